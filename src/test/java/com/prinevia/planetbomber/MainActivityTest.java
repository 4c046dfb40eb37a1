/*
 * Robolectric tests take MainActivity from its menu into the game, then set DrawView's public and
 * static fields by hand and check how the game reacts. Each test gets a fresh activity in start,
 * and exit destroys it unless the test already did. play clicks a menu button and waits until
 * DrawView.sound3 is set. freeze sets the shared MainActivity.paused flag so the running loop
 * stops changing state while a test calls coldet or update itself. Because the loop and vibration
 * run off the test thread, checks poll with waitFor or sleep.
 */
package com.prinevia.planetbomber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    DrawView view;

    @Before
    public void start() {
        // The MediaPlayer shadow needs media info for the raw sounds before setup creates any
        // player from them.
        Launch.registerSounds();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void exit() {
        // exitStopsThreadsRecyclesArtAndReleasesPlayers destroys the activity itself, so this
        // guard keeps it from being destroyed twice.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Clicks a play button, lets the game's loop start and its view lay out, and draws once so the art is loaded. */
    void play(int button) throws InterruptedException {
        activity.findViewById(button).performClick();
        waitFor(() -> DrawView.sound3 != null);
        // Idling the main looper runs the layout pass, which gives the view the screenWidth and
        // screenHeight that tests use to place taps.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.drawView;
        Launch.draw(view);
    }

    /** Holds the loop still as leaving the app does, so fields can be set and stepped by hand. */
    void freeze() throws InterruptedException {
        MainActivity.paused = true;
        // The 60 ms sleep gives the loop time to see the flag before the test starts changing
        // fields; the test counts on this timing.
        Thread.sleep(60);
    }

    void touch(float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds, then asserts, so a timeout fails as
        // an assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    /** Puts the dome's shot on the ship. */
    void shotOnShip() {
        // The shot sits ten pixels right of the ship's left edge and one pixel below its top,
        // inside the ship box when boxsizex is over ten.
        view.ractive = true; view.rx = 100; view.shoot = true; view.shotx = 110; view.shoty = view.ry + 1;
    }

    /** Puts a falling bomb on the dome, just above the ground line. */
    void bombOnDome() {
        // Clearing the shot makes the dome the only thing the bomb can hit.
        view.shoot = false; view.bomb = true; view.bombx = view.domex; view.bomby = view.domey - 5;
    }

    @Test
    public void menuShowsAdBannerAndPlayButtons() {
        WebView banner = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(banner).getLastLoadData().data.contains("show_app_ad.js"));
        assertEquals("Play with sound", ((Button) activity.findViewById(R.id.button1)).getText().toString());
        assertEquals("Play without sound", ((Button) activity.findViewById(R.id.button2)).getText().toString());
    }

    @Test
    public void playWithSoundLoopsMusicAndSoundsTheBomb() throws Exception {
        play(R.id.button1);
        assertEquals(activity.findViewById(android.R.id.content), view.getParent());
        waitFor(() -> DrawView.sound3.isPlaying());
        assertTrue(DrawView.sound3.isLooping());
        // A tap two pixels above the bottom lies below the speed strip, which starts at
        // screenHeight / 12 * 10, so it drops a bomb.
        touch(10, view.screenHeight - 2);
        assertTrue(DrawView.sound1.isPlaying());
    }

    @Test
    public void playWithoutSoundKeepsEverySoundOff() throws Exception {
        play(R.id.button2);
        // The wait gives the music time to start, so isPlaying being false shows the sound is
        // really off.
        Thread.sleep(100);
        assertFalse(DrawView.sound3.isPlaying());
        touch(10, view.screenHeight - 2);
        assertTrue(view.bomb);
        assertFalse(DrawView.sound1.isPlaying());
    }

    @Test
    public void gameScreenMovesShipAndShotAndDrawsDomeStripAndShip() throws Exception {
        play(R.id.button1);
        int rx = view.rx, shoty = view.shoty;
        Thread.sleep(200);
        assertNotEquals(rx, view.rx);
        assertNotEquals(shoty, view.shoty);
        freeze();
        view.rx = 100;
        Bitmap screen = Launch.draw(view);
        assertEquals(Color.LTGRAY, screen.getPixel(view.domex - view.domesize / 2, view.domey - 3));
        // Middle row of the speed strip: for a screen height of 480, 40 * 10 + 20 = 420.
        int ciry = view.screenHeight / 12 * 10 + view.screenHeight / 24;
        assertEquals(Color.RED, screen.getPixel(view.screenWidth / 12, ciry));
        assertEquals(Color.BLUE, screen.getPixel(view.screenWidth / 12 * 2, ciry));
        assertEquals(Color.YELLOW, screen.getPixel(1, ciry));
        int shipx = view.rx + view.boxsizex / 2, shipy = view.ry + view.boxsizey / 2;
        int frame = screen.getPixel(shipx, shipy);
        // The ship's pixel differs from the background, so the ship is drawn there.
        assertNotEquals(DrawView.resizedbgBitmap.getPixel(shipx, shipy), frame);
        Launch.draw(view); Launch.draw(view);
        // After three more draws the same pixel changes, so drawing steps through the ship's
        // frames.
        assertNotEquals(frame, Launch.draw(view).getPixel(shipx, shipy));
    }

    @Test
    public void tapInSpeedStripSetsShipSpeedAndColumnZeroCountsAsOne() throws Exception {
        play(R.id.button1);
        // Each strip column is screenWidth / 12 wide; with a width of 480, x = 202 falls in column
        // 5.
        float stripy = view.screenHeight / 12 * 10 + 5, column = view.screenWidth / 12;
        touch(column * 5 + 2, stripy);
        assertEquals(5, view.shipspeed);
        touch(2, stripy);
        assertEquals(1, view.shipspeed);
    }

    @Test
    public void tapBelowStripDropsOneBombFromShipBottomCentre() throws Exception {
        play(R.id.button1);
        freeze();
        view.rx = 100; view.rdir = -1;
        touch(10, view.screenHeight - 2);
        assertTrue(view.bomb);
        // The bomb starts at the bottom centre of the ship and takes the ship's direction.
        assertEquals(100 + view.boxsizex / 2, view.bombx);
        assertEquals(view.ry + view.boxsizey, view.bomby);
        assertEquals(-1, view.bombdir);
        view.rx = 50;
        touch(10, view.screenHeight - 2);
        // With a bomb already in the air, a second tap leaves it where it is, even though the ship
        // has moved.
        assertEquals(100 + view.boxsizex / 2, view.bombx);
    }

    @Test
    public void hitsCostALifeOrScoreAKillWithExplosionSoundAndVibration() throws Exception {
        play(R.id.button1);
        freeze();
        shotOnShip();
        view.coldet();
        // One hit takes the ship from four lives to three and removes both the ship and the shot.
        assertEquals(3, view.lives);
        assertFalse(view.ractive || view.shoot);
        assertEquals(1, view.explode);
        assertTrue(DrawView.sound2.isPlaying());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The ship hit asks for 100 ms of vibration; the dome hit below asks for 1000 ms.
        waitFor(() -> shadowOf(vibrator).getMilliseconds() == 100);
        view.level = 1; view.kills = 2;
        bombOnDome();
        view.coldet();
        // At level 1 with two kills left, a bomb on the dome adds 250 and leaves one kill.
        assertEquals(250, view.score);
        assertEquals(1, view.kills);
        assertFalse(view.bomb);
        waitFor(() -> shadowOf(vibrator).getMilliseconds() == 1000);
    }

    @Test
    public void bombMeetingShotScoresAndRemovesBoth() throws Exception {
        play(R.id.button1);
        freeze();
        view.shoot = true; view.shotx = 50; view.shoty = 200;
        view.bomb = true; view.bombx = 51; view.bomby = 201;
        view.coldet();
        // A bomb meeting the shot scores 25.
        assertEquals(25, view.score);
        assertFalse(view.bomb || view.shoot);
    }

    @Test
    public void lastKillMovesToNextLevelAndTheFifthWrapsToTheFirst() throws Exception {
        play(R.id.button1);
        freeze();
        int first = DrawView.bgBitmap.getPixel(0, 0);
        bombOnDome();
        view.coldet();
        // After the last kill, the loop moves to level 1 with two kills to go, clears the ship and
        // swaps the background.
        waitFor(() -> view.kills == 2 && !view.ractive);
        assertEquals(1, view.level);
        assertNotEquals(first, DrawView.bgBitmap.getPixel(0, 0));
        view.level = 4; view.ractive = true;
        Thread.sleep(30); // the game thread sees level 4 before the kills that make it step
        // Level 4 wraps back to level 0 with one kill to go and the first background.
        view.kills = 0;
        waitFor(() -> view.kills == 1 && !view.ractive);
        assertEquals(0, view.level);
        assertEquals(first, DrawView.bgBitmap.getPixel(0, 0));
    }

    @Test
    public void gameOverRestartsOnlyOnATouchAfterTheDelay() throws Exception {
        play(R.id.button1);
        freeze();
        view.lives = 1;
        shotOnShip();
        view.coldet();
        waitFor(() -> view.delay);
        // The touch handler acts only while the game is unpaused. The first touch after the delay
        // sets gameoverflag, the ship stays frozen with no lives, and a second touch restarts at
        // four lives.
        MainActivity.paused = false;
        touch(160, 100);
        assertTrue(view.gameoverflag);
        waitFor(() -> MainActivity.resumed);
        int rx = view.rx;
        Thread.sleep(100);
        assertEquals(rx, view.rx);
        assertEquals(0, view.lives);
        touch(160, 100);
        assertEquals(4, view.lives);
        assertEquals(0, view.score);
        assertEquals(0, view.level);
        assertFalse(MainActivity.resumed || view.gameoverflag);
    }

    @Test
    public void pauseMutesAndFreezesAndResumeWaitsForATouch() throws Exception {
        play(R.id.button1);
        controller.pause();
        // Pausing turns sound off and stops the music looping. Resuming turns sound back on, but
        // the ship moves again only after a touch.
        assertFalse(DrawView.soundon);
        Thread.sleep(60);
        int rx = view.rx;
        Thread.sleep(100);
        assertEquals(rx, view.rx);
        assertFalse(DrawView.sound3.isLooping());
        controller.resume();
        assertTrue(DrawView.soundon);
        Thread.sleep(100);
        assertEquals(rx, view.rx);
        touch(160, 100);
        Thread.sleep(100);
        assertNotEquals(rx, view.rx);
    }

    @Test
    public void pendingVibrationPlaysOnceOnTheVibrator() throws Exception {
        play(R.id.button1);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        view.vibrate(300);
        // vibrate stores the length in MainActivity.vib, and another thread plays it and sets vib
        // back to 0, so it plays once.
        waitFor(() -> MainActivity.vib == 0);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void exitStopsThreadsRecyclesArtAndReleasesPlayers() throws Exception {
        play(R.id.button1);
        MediaPlayer music = DrawView.sound3;
        long began = System.currentTimeMillis();
        controller.pause().stop().destroy();
        // All of destroy, including stopping both threads, must finish within 1.5 s.
        assertTrue(System.currentTimeMillis() - began < 1500);
        assertTrue(DrawView.threaddead && activity.vibthreaddead);
        assertTrue(DrawView.bgBitmap.isRecycled() && DrawView.resizedexpBitmap4.isRecycled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void shipTurnsAtEdgesAndBombLeavingScreenIsCleared() throws Exception {
        play(R.id.button1);
        freeze();
        // At the right edge the ship turns left, and fully past the left edge it turns right.
        view.ractive = true; view.rx = view.screenWidth; view.rdir = 1;
        view.update();
        assertEquals(-1, view.rdir);
        view.rx = -view.boxsizex - 1;
        view.update();
        assertEquals(1, view.rdir);
        // A bomb past the right edge, or one that reaches the top of the speed strip, is removed.
        view.bomb = true; view.bombx = view.screenWidth + 1; view.bomby = 100;
        view.update();
        assertFalse(view.bomb);
        view.bomb = true; view.bombx = 100; view.bomby = view.screenHeight / 12 * 10;
        view.update();
        assertFalse(view.bomb);
    }
}
