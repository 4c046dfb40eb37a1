package com.prinevia.planetbomber;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: Robolectric hosts MainActivity as Android would. Run it with mvn -B test -Dtest=Launch;
 * it writes target/menu.png and target/game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The host's part: tells Robolectric's MediaPlayer about the three raw sounds and their lengths in ms. */
    static void registerSounds() {
        int[][] sounds = { { R.raw.shot, 150 }, { R.raw.boom1, 400 }, { R.raw.bgmusic, 2400 } };
        for (int[] sound : sounds)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.prinevia.planetbomber/" + sound[0]),
                    new ShadowMediaPlayer.MediaInfo(sound[1], 0));
    }

    /** Draws a view onto a bitmap of its size, as the screen would. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void save(Bitmap bitmap, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launch() throws Exception {
        registerSounds();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        save(draw(activity.getWindow().getDecorView()), "target/menu.png");

        activity.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = null;
        for (int frame = 0; frame < 160; frame++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen = draw(activity.drawView);
            Thread.sleep(25);
        }
        save(screen, "target/game.png");
        controller.pause().stop().destroy();
    }
}
