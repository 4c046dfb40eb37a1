/*
 * Runs a simple arcade game inside a custom View: a background thread ticks roughly every 25 ms,
 * moving the ship, the dome's shot and the player's bomb, testing hits, asking for a redraw and
 * checking level and game-over state. onDraw paints everything from the same fields, so both
 * threads share all game state without locks. The static MainActivity.paused and resumed flags
 * gate the tick, and touches steer ship speed, drop bombs and restart after game over.
 * onSizeChanged must supply the screen size before the sizes derived in initvars mean anything,
 * and release stops the loop before freeing bitmaps and players.
 */
package com.prinevia.planetbomber;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DrawView extends View implements View.OnTouchListener {

    /**
     * Keeps the worker loop alive; release clears it, and threaddead is set once the loop has
     * exited so release can wait for it.
     */
    static volatile boolean running;
    static volatile boolean threaddead;

    /**
     * Static so release can free them. The originals are decoded on the first onDraw and the
     * resized copies are what gets drawn.
     */
    static Bitmap 		bgBitmap = null;
    static Bitmap 		resizedbgBitmap = null;

    static Bitmap 		myBitmap = null;
    static Bitmap 		resizedBitmap = null;
    static Bitmap 		myBitmap1 = null;
    static Bitmap 		resizedBitmap1 = null;
    static Bitmap 		myBitmap2 = null;
    static Bitmap 		resizedBitmap2 = null;
    static Bitmap 		expBitmap1 = null;
    static Bitmap 		resizedexpBitmap1 = null;
    static Bitmap 		expBitmap2 = null;
    static Bitmap 		resizedexpBitmap2 = null;
    static Bitmap 		expBitmap3 = null;
    static Bitmap 		resizedexpBitmap3 = null;
    static Bitmap 		expBitmap4 = null;
    static Bitmap 		resizedexpBitmap4 = null;

    int 				domesize;
    int 				domex;
    int 				domey;
    /**
     * Pixels per tick for each unit of ship speed, tied to screen width so crossing time does not
     * depend on the device; at width 800 it is 2.0.
     */
    float				shipspeedscale;
    int 				boxsizex;
    int 				boxsizey;
    int 				liney;
    int					shotsize;
    int					shotx;
    int					shoty;
    int					rx;
    int					ry;
    int 				rdir;
    int 				expx;
    int 				expy;
    /**
     * Dome hits still needed to finish the level; checknextlevel sets it to level+1 and the number
     * is drawn on the dome.
     */
    int					kills;
    int					level;
    int					lives;
    int					score;

    Matrix 				matrix;
    int 				screenHeight;
    int 				screenWidth;
    List<Point> 		points = new ArrayList<Point>();

    Point 				point = new Point();

    int 				xpos = 0;
    int 				cycle = 0;
    boolean 			shoot = false;
    boolean 			ractive = false;
    int 				shipspeed = 1;
    float 				shotyspeed;
    float 				shotyadd;
    int 				speed;
    /**
     * Keeps the fractional part of ship movement between ticks. With scale 1.5 and speed 1, the
     * first tick moves 1 px and keeps 0.5, and the next moves 2, so the average is 1.5.
     */
    float 				sssadd = 0.000f;
    float 				bombxspeed;
    float 				bombxadd;
    float 				bombyspeed;
    float 				bombyadd;
    int					bombx;
    int					bomby;
    int     			bombdir;
    boolean 			bomb = false;
    int 				rotate = 0;
    int 				explode = 0;
    boolean 			gameoverflag;
    /**
     * When true, the next onDraw decodes and scales every bitmap; a restart from game over sets it
     * again.
     */
    Boolean 			firsttime = true;
    Paint 				paint = new Paint();
    int 				lastrandnum = 1;
    boolean 			pauseflag;
    boolean 			delay;

    MediaPlayer 		mediaPlayer = new MediaPlayer();


    static MediaPlayer 	sound1 = null;
    static MediaPlayer 	sound2 = null;
    static MediaPlayer 	sound3 = null;
    static boolean 		soundon = true;

    public DrawView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);

        // Game loop thread. It sets the sizes with initvars and creates the three players before
        // looping.
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                MainActivity.bitmapmode = true;
                initvars();
                initsound1( getContext()) ; initsound2( getContext()) ; initsound3( getContext());
                while (running) {
                    // Motion and collisions run only when neither paused nor resumed is set, and
                    // the background music restarts if it has stopped.
                    if (	(!MainActivity.paused && !MainActivity.resumed) ) {
                        restartsound3();
                        update(); coldet();
                    }
                    // Stops looping while paused so the music ends after the current pass.
                    if ( MainActivity.paused ) unloopsound3();

                    // Asks for a repaint from this non-UI thread, even while paused, so the last
                    // frame stays visible.
                    postInvalidate();
                    checknextlevel();
                    checkgameover();

                    try						{ Thread.sleep(25); }
                    catch (InterruptedException e) 	{ e.printStackTrace(); }
                } threaddead = true;
            }
        });
        running = true;
        threaddead = false;
        thread.start();
    }
    /**
     * Resets layout sizes and all game counters from screenWidth and screenHeight. It is called
     * again from initialize when the size is known and from onTouch after game over.
     */
    public void initvars() {
        boxsizex	= 	screenWidth / 12;
        boxsizey	= 	screenHeight / 12;
        liney 		= 	screenHeight- (boxsizey*2);
        shotsize    = screenWidth / 100;
        shoot 		= 	false;
        rx          = 0; ry = 100;
        rdir        = 1;
        domex       = screenWidth /2;
        // The dome sits on the top edge of the ground band, which covers rows 10 and 11 of a
        // 12-row grid.
        domey       = screenHeight /12 * 10;
        domesize	= screenWidth /20;
        shipspeedscale = screenWidth / 400.0f;
        kills		= 1;
        level		= 0;
        lives		= 4;
        score		= 0;
        gameoverflag= false;
        shipspeed   = 1;
        delay		= false;
        bomb		= false;
    }



    /**
     * Busy-waits until the loop has finished, so no tick is still using the bitmaps when they are
     * recycled. The players are released and nulled, and the null checks in the play and stop
     * methods then skip them.
     */
    static void release() {
        running = false;
        while (!threaddead) { };
        bgBitmap.recycle();  resizedbgBitmap.recycle();
        myBitmap.recycle();  resizedBitmap.recycle();
        myBitmap1.recycle(); resizedBitmap1.recycle();
        myBitmap2.recycle(); resizedBitmap2.recycle();
        expBitmap1.recycle(); resizedexpBitmap1.recycle();
        expBitmap2.recycle(); resizedexpBitmap2.recycle();
        expBitmap3.recycle(); resizedexpBitmap3.recycle();
        expBitmap4.recycle(); resizedexpBitmap4.recycle();
        if (sound1 != null) {sound1.pause(); sound1.seekTo(0); sound1.release(); sound1 = null; }
        if (sound2 != null) {sound2.pause(); sound2.seekTo(0); sound2.release(); sound2 = null; }
        if (sound3 != null) { sound3.setLooping(false) ; sound3.pause(); sound3.seekTo(0); sound3.release(); sound3 = null; }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    public void checkpause() { pauseflag = false; if (MainActivity.paused) pauseflag = true; }

    public void checknextlevel() {
        // Runs once the dome's hits reach zero. The level wraps after five backgrounds: level 4
        // becomes 5, then 0, with kills 1.
        if (kills==0) {  level += 1; if (level == 5) level = 0;
            bgBitmap.recycle(); System.gc();
            switch (level) {
                case 0 : bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background); kills=1; break;
                case 1 : bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background2);kills=2; break;
                case 2 : bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background3);kills=3; break;
                case 3 : bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background4);kills=4; break;
                case 4 : bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background5);kills=5; break;
                default  : break;
            }
            // Scales the new background to exactly fill the screen. Ship speed and all actors are
            // then reset for the new level.
            matrix = new Matrix(); int width = bgBitmap.getWidth();  int height = bgBitmap.getHeight();
            int newWidth = screenWidth; int newHeight = screenHeight;
            float scaleWidth = ((float) newWidth) / width;  float scaleHeight = ((float) newHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            resizedbgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, width, height, matrix, true);
            shipspeed   = 1; ractive = false; shoot = false; bomb = false;
        }
    }

    /**
     * Sleeps 500 ms with delay set so touches in that window cannot restart the game. Then resumed
     * halts updates until a touch; while it is set the delay does not run again.
     */
    public void checkgameover() {
        // Runs once per game over: resumed stays set until a touch clears it, and gameoverflag is
        // cleared only by initvars.
        if (gameoverflag && !MainActivity.resumed) {
            delay = true;
            unloopsound3();
            try { Thread.sleep(500) ;} catch (InterruptedException e) { e.printStackTrace();  }
            delay = false;
            MainActivity.resumed =true;
        }
    }

    public void update() {
        // Shot movement uses the same fractional accumulation as the ship. When the shot passes
        // the top, the next line relaunches it from the dome centre in the same tick, so the dome
        // fires without pause.
        if (shoot ){ shotyadd+=shotyspeed; speed = (int)shotyadd; shotyadd-=speed; shoty-=speed; 	if (shoty<=0 ) shoot = false; }
        if (!shoot) { shoty = domey; shotx = domex; shotyspeed = screenHeight/100; shoot = true; }
        // The ship bounces between fully off the left edge (-boxsizex) and the right edge. When
        // inactive it respawns off the left edge moving right.
        if (ractive) { sssadd += shipspeedscale *(rdir*shipspeed); speed = (int)sssadd; sssadd-=speed;  rx+= speed;
            if (rx >= screenWidth) rdir = -1; if (rx <= 0-boxsizex) rdir = 1;
        } else { ractive = true; rx = 0-boxsizex;  rdir = 1; }

        // The bomb falls until it reaches the ground line (row 10) or leaves the screen sideways,
        // using separate fractional accumulators for x and y.
        if (bomb) { if (bomby >= screenHeight/12 * 10) { bomb = false; stopsound1(); } else {


            bombxadd+=bombxspeed; speed = (int)bombxadd; bombxadd-=speed; bombx+= (bombdir*speed);
            bombyadd+=bombyspeed; speed = (int)bombyadd; bombyadd-=speed; bomby+= speed;
            } }
        if (bombx > screenWidth || bombx < 0) { bomb = false; stopsound1(); }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Every sprite and explosion frame is scaled with a matrix built from spaceship1's size,
        // with that size as the source region, so these images must be at least that large.
        if (firsttime) { firsttime = false;
            bgBitmap 		 = BitmapFactory.decodeResource(getResources(), R.drawable.background);
            myBitmap 		 = BitmapFactory.decodeResource(getResources(), R.drawable.spaceship1);
            myBitmap1 		 = BitmapFactory.decodeResource(getResources(), R.drawable.spaceship2);
            myBitmap2 		 = BitmapFactory.decodeResource(getResources(), R.drawable.spaceship3);
            expBitmap1		 = BitmapFactory.decodeResource(getResources(), R.drawable.explode1);
            expBitmap2		 = BitmapFactory.decodeResource(getResources(), R.drawable.explode2);
            expBitmap3		 = BitmapFactory.decodeResource(getResources(), R.drawable.explode3);
            expBitmap4		 = BitmapFactory.decodeResource(getResources(), R.drawable.explode4);
            matrix   		 = new Matrix(); int width = bgBitmap.getWidth();  int height = bgBitmap.getHeight();
            int newWidth 	 = screenWidth; int newHeight = screenHeight;
            float scaleWidth = ((float) newWidth) / width;  float scaleHeight = ((float) newHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            resizedbgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, width, height, matrix, true);
            matrix  		= new Matrix();
            width 			= myBitmap.getWidth();
            height 			= myBitmap.getHeight();
            newWidth 		= boxsizex;
            newHeight 		= boxsizey;
            scaleWidth 		= ((float) newWidth) / width;
            scaleHeight 	= ((float) newHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            resizedBitmap 	= Bitmap.createBitmap(myBitmap, 0, 0, width, height, matrix, true);
            resizedBitmap1 	= Bitmap.createBitmap(myBitmap1, 0, 0, width, height, matrix, true);
            resizedBitmap2 	= Bitmap.createBitmap(myBitmap2, 0, 0, width, height, matrix, true);
            resizedexpBitmap1 = Bitmap.createBitmap(expBitmap1, 0, 0, width, height, matrix, true);
            resizedexpBitmap2 = Bitmap.createBitmap(expBitmap2, 0, 0, width, height, matrix, true);
            resizedexpBitmap3 = Bitmap.createBitmap(expBitmap3, 0, 0, width, height, matrix, true);
            resizedexpBitmap4 = Bitmap.createBitmap(expBitmap4, 0, 0, width, height, matrix, true);
        }
        if (resizedbgBitmap != null) canvas.drawBitmap(resizedbgBitmap, 0, 0, null);
        // cycle runs 1 to 11, so the shot flashes through every palette entry except transparent.
        cycle++; if (cycle > 11) cycle = 1;
        if (shoot ) { setcolor(cycle);
            canvas.drawCircle(shotx, shoty,shotsize,paint);
        }
        // rotate goes 1 to 8 and then 0, showing each of the three ship frames for three draws in
        // turn.
        if (ractive) { rotate++; if (rotate==9) rotate = 0;
            switch (rotate) {
                case 0 : case 1 : case 2 : if (resizedBitmap != null)  {  canvas.drawBitmap(resizedBitmap, rx, ry, null); }; break;
                case 3 : case 4 : case 5 : if (resizedBitmap1 != null) { canvas.drawBitmap(resizedBitmap1, rx, ry, null); }; break;
                case 6 : case 7 : case 8 : if (resizedBitmap2 != null) { canvas.drawBitmap(resizedBitmap2, rx, ry, null); }; break;
                default : break;
            }
        }
        if (bomb) { setcolor(10); canvas.drawCircle(bombx,bomby,shotsize,paint); }
        setcolor(7); canvas.drawCircle(domex,domey,domesize,paint);

        // coldet sets explode to 1. Draws 2 to 8 show frames 1,2,3,4,3,2,1, and at 9 it returns to
        // 0.
        if (explode > 0) {
            explode++; if (explode == 9) explode = 0;
            switch (explode) { case 2 :
                if (resizedexpBitmap1 != null)  {  canvas.drawBitmap(resizedexpBitmap1, expx, expy, null);  } ; break;
                case 3 :
                    if (resizedexpBitmap2 != null)  { canvas.drawBitmap(resizedexpBitmap2, expx, expy, null); } ; break;
                case 4 :
                    if (resizedexpBitmap3 != null)  { canvas.drawBitmap(resizedexpBitmap3, expx, expy, null); }; break;
                case 5 :
                    if (resizedexpBitmap4 != null)  { canvas.drawBitmap(resizedexpBitmap4, expx, expy, null); }; break;
                case 6 :
                    if (resizedexpBitmap3 != null)  {  canvas.drawBitmap(resizedexpBitmap3, expx, expy, null);} ; break;
                case 7 :
                    if (resizedexpBitmap2 != null)  {  canvas.drawBitmap(resizedexpBitmap2, expx, expy, null);}  ; break;
                case 8 :
                    if (resizedexpBitmap1 != null)  {  canvas.drawBitmap(resizedexpBitmap1, expx, expy, null);} ; break;
                default : break;
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(screenHeight/32); setcolor(1);
        canvas.drawText(""+kills, domex, domey, paint);

        // Yellow ground band from row 10 to the bottom. Row 10 to 11 holds the speed dots and row
        // 11 down is the bomb button.
        setcolor(11); canvas.drawRect(0, (screenHeight /12 )* 10, screenWidth, screenHeight , paint) ;

        // Dots are centred in the speed band, sized to half its height but no more than half a
        // column. For a 720x1200 screen the band is 100 px, the cap is 30, and the dots get radius
        // 30 at y 1050.
        int ciry = ( ((screenHeight/12)*11-(screenHeight/12 )* 10)/2) + (screenHeight/12 )* 10 ;
        int circsize = ((screenHeight/12)*11-(screenHeight/12 )* 10)/2;
        if (circsize > ((screenWidth/12)/2))  circsize = ((screenWidth/12)/2);

        for (int loop =1; loop != 12 ; loop++ ) {
            // Dots up to shipspeed are red and the rest blue; with shipspeed 3, dots 1 to 3 are
            // red.
            setcolor(9);  if (loop >= (shipspeed+1) ) setcolor(2);
            canvas  .drawCircle( loop*(screenWidth/12) ,ciry ,circsize ,paint);
        }
        setcolor(1); canvas.drawLine(0, (screenHeight/12)*11, screenWidth, (screenHeight/12)*11, paint);
        paint.setTextAlign(Paint.Align.CENTER); paint.setTextSize(screenHeight/16);
        paint.setAntiAlias(true);
        canvas.drawText("Drop bomb", (screenWidth/20)*10, screenHeight-5 , paint);
        paint.setTextAlign(Paint.Align.LEFT);

        setcolor(9); paint.setTextAlign(Paint.Align.LEFT); paint.setTextSize(screenHeight/16); paint.setAntiAlias(true);
        canvas.drawText("Lives "+lives, 0, (screenHeight/12)*1 , paint);
        paint.setTextAlign(Paint.Align.LEFT);


        setcolor(9); paint.setTextAlign(Paint.Align.RIGHT); paint.setTextSize(screenHeight/16); paint.setAntiAlias(true);
        canvas.drawText("Score "+score, screenWidth, (screenHeight/12)*1 , paint);
        paint.setTextAlign(Paint.Align.LEFT);
        if (lives==0)  {
            setcolor(9); paint.setTextAlign(Paint.Align.CENTER); paint.setTextSize(screenHeight/16); paint.setAntiAlias(true);
            canvas.drawText("Game Over", (screenWidth/20)*10, (screenHeight/12)*5 , paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Palette index 0 to 11. Values above 11 become transparent, and negative values leave the
     * paint colour unchanged.
     */
    public void setcolor(int color) { if (color > 11) color = 0;
        switch (color) {
            case 0 :  paint.setColor(Color.TRANSPARENT); 	break;
            case 1 :  paint.setColor(Color.BLACK); 		break;
            case 2 :  paint.setColor(Color.BLUE); 		break;
            case 3 :  paint.setColor(Color.CYAN); 		break;
            case 4 :  paint.setColor(Color.DKGRAY); 		break;
            case 5 :  paint.setColor(Color.GRAY); 		break;
            case 6 :  paint.setColor(Color.GREEN); 		break;
            case 7 :  paint.setColor(Color.LTGRAY); 		break;
            case 8 :  paint.setColor(Color.MAGENTA); 		break;
            case 9 :  paint.setColor(Color.RED); 			break;
            case 10 : paint.setColor(Color.WHITE); 		break;
            case 11 : paint.setColor(Color.YELLOW); 		break;
            default : break;
        }
    }


    /**
     * Three tests run each tick: shot against the ship box, bomb against the dome, and bomb
     * against the shot.
     */
    public void coldet() {
        if (shoot && ractive )
            if ( (shotx <= (rx + boxsizex)) && (shotx >= rx) && (shoty <= ry + boxsizey) && (shoty >= ry) ) {
                // When the dome's shot hits the ship, the player loses a life and the explosion is
                // drawn where the ship was.
                ractive = false; shoot = false; playsound2(); vibrate(100) ; expx = rx; expy = ry; explode = 1; lives -=1;
                if (lives==0) gameoverflag = true;
            }
        // A bomb scores on the dome when it is within domesize horizontally and within 10 px of
        // the ground line.
        if (bomb && bombx >  (domex-domesize) &&  bombx < (domex+domesize) && bomby >= (screenHeight/12 * 10)-10  ) {
            stopsound1() ; playsound2(); vibrate(1000) ;
            bomb = false; expx = domex-domesize; expy = domey-domesize; explode = 1;
            kills -=1; score+= 250;
        }
        // A bomb and shot within two shot sizes of each other on both axes cancel out for 25
        // points.
        if (bomb && shoot && bombx > shotx-(shotsize*2) && bombx < shotx+(shotsize*2) && bomby > shoty-(shotsize*2) && bomby < shoty+(shotsize*2) ) {
            shoot=false ; bomb = false; stopsound1(); score+= 25; }

    }

    /**
     * Only records the requested duration in the shared static MainActivity.vib.
     */
    public void vibrate(int time) {
        MainActivity.vib = time;
    }



    /**
     * Returns a value from 1 to MAX inclusive and remembers it in lastrandnum; Random.nextInt
     * throws if MAX is not positive.
     */
    public int Randnum(int MAX) { Random generator = new Random(); int select = generator.nextInt((MAX) ) + 1 ; lastrandnum = select; return select; }


    public boolean onTouch(View v, MotionEvent event) {
        point.x = event.getX(); point.y = event.getY();
        // Any touch clears resumed so ticks continue. During game over, a touch after the 500 ms
        // delay resets the game and reloads bitmaps.
        if (MainActivity.resumed) MainActivity.resumed = false;
        if (gameoverflag && !delay) { initvars(); firsttime = true; }
        // A touch in the speed band picks speed by column. At width 1200 columns are 100 px wide
        // and x 350 gives speed 3; column 0 is raised to 1.
        if ( point.y > (screenHeight/12 )* 10 && point.y <(screenHeight/12 )* 11 ) shipspeed = (int)(point.x / (screenWidth/12));
        if (shipspeed==0) shipspeed = 1;
        // A touch below row 11 drops one bomb at a time from the ship's bottom centre. It drifts
        // in the ship's direction at shipspeed/4 px per tick and falls at screenHeight/150.
        if (point.y > (screenHeight/12 )* 11 ) { if (!bomb ) { bombx=rx + (boxsizex/2); bomby=ry+boxsizey; bombxspeed = shipspeed/4.0f; bombxadd = 0; bombdir =rdir;
            bombyspeed = screenHeight/150; bombyadd=0; bomb = true; playsound1(); }  }
        return true;
    }



    public void initsound1(Context cont) {   sound1 = MediaPlayer.create(cont, R.raw.shot);}
    /**
     * Stopping and rewinding first makes a repeated trigger restart the effect from its beginning.
     */
    public void playsound1() { if (soundon) if (sound1 != null) { stopsound1(); sound1.start();  }}
    public void stopsound1() { if (sound1 != null) {if (sound1.isPlaying()) { sound1.pause(); sound1.seekTo(0); } }   }


    public void initsound2(Context cont) {   sound2 = MediaPlayer.create(cont, R.raw.boom1);}
    public void playsound2() { if (soundon) if (sound2 != null) { stopsound2(); sound2.start();  }}
    public void stopsound2() { if (sound2 != null) { if (sound2.isPlaying()) { sound2.pause(); sound2.seekTo(0);  }  } }

    public void initsound3(Context cont) {   sound3 = MediaPlayer.create(cont, R.raw.bgmusic);}
    /**
     * Background music loops. restartsound3 starts it only when not already playing, and
     * unloopsound3 lets the current pass finish.
     */
    public void playsound3() { if (soundon) if (sound3 != null) { sound3.setLooping(true) ;  sound3.start();   }}
    public void stopsound3() { if (sound3 != null) { if (sound3.isPlaying()) { sound3.pause(); sound3.seekTo(0);  }  } }
    public void restartsound3() { if (sound3 != null) { if (!sound3.isPlaying()) { playsound3();	}   } }
    public void unloopsound3()  { sound3.setLooping(false); }

    /**
     * A size change sets new dimensions and calls initvars, which also resets lives, score and
     * level.
     */
    @Override public void onSizeChanged(int width_new, int height_new, int width_old, int height_old){
        super.onSizeChanged(width_new, height_new,width_old, height_old);  initialize(width_new, height_new);}
    public void initialize( int screen_width, int screen_height){
        screenWidth = screen_width; screenHeight = screen_height;  initvars();
    }
}
