/*
 * Shows a start screen with a web view and two buttons; each button swaps the layout for a new
 * DrawView, one with sound on and one with sound off. A background thread polls the static vib
 * field every 20 ms and, when it is nonzero, vibrates for that many milliseconds. The static
 * paused and resumed flags and DrawView.soundon carry lifecycle state: onPause mutes and marks
 * paused, and onResume restores sound only once a game has started. onDestroy stops the polling
 * thread and waits for it before finishing.
 */
package com.prinevia.planetbomber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class MainActivity extends Activity {
	
	/**
	 * Stays true until a button starts a game, so onResume leaves state alone on the start screen.
	 */
	boolean init = true;
	
	DrawView drawView;
	static boolean paused;
	static boolean resumed;
	/**
	 * Vibration length in milliseconds; zero means nothing is pending.
	 */
	static int vib = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init = true;
		setContentView(R.layout.activity_main);

		// Insert code for leadbolt
		WebView wv = (WebView) findViewById(R.id.webview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setBackgroundColor(0);
		String data = "<html><body style='margin:0;padding:0;'><script type='text/javascript' src='https://ad.leadboltads.net/show_app_ad.js?section_id=YOUR_SECTION_ID'></script></body></html>";
		wv.loadData(data, "text/html", "utf-8");

		addListenerOnButton();// mode

		// Vibrator
		
		
		vibrunning = true;
		vibthreaddead = false;
		// A request can wait up to 20 ms to be served, and the loop ends within one sleep after
		// vibrunning is cleared.
		new Thread(new Runnable() {
			public void run() {
				while (vibrunning) {

					if (vib!=0)
					{
						vibrate();
					}
					
					try {
						
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				vibthreaddead = true;
			}
		}).start();
		
	}

	Button button;

	public void addListenerOnButton() {

		button = (Button) findViewById(R.id.button1);
		final Context activity = this;
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paused=false;
				init = false;
				resumed=false;
				DrawView.soundon=true;
				// Builds a fresh view on each click; requestFocus lets it receive key input.
				drawView = new DrawView(activity);

				setContentView(drawView);
				drawView.requestFocus();

			}

		});

		button = (Button) findViewById(R.id.button2);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paused=false;
				init = false;
				resumed=false;
				DrawView.soundon=false;
				drawView = new DrawView(activity);

				setContentView(drawView);
				drawView.requestFocus();

			}

		});

	}

	static boolean bitmapmode = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (bitmapmode)
			DrawView.release();
		// drawView is still null if no button was pressed.
		if (drawView != null) drawView.mediaPlayer.release();
		drawView = null;

		// Spins until the thread sets vibthreaddead, so the thread stops calling vibrate once
		// teardown begins.
		vibrunning=false;
		// make sure all the thread dead.
		while (vibthreaddead==false)
		{
			
		}
		
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		init = true;

	}
	boolean savedsoundon;
	/**
	 * volatile so the polling thread and the UI thread see each other's writes.
	 */
	volatile boolean vibrunning;
	volatile boolean vibthreaddead;
	@Override
	protected void onPause() {
		super.onPause();

		// Sound is muted while paused; savedsoundon keeps the setting for onResume.
		savedsoundon = DrawView.soundon;
		DrawView.soundon = false;
		paused = true;
		resumed=false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (init == false) {
			paused = false;
			resumed=true;
			DrawView.soundon = savedsoundon;
		}
	}
	public void vibrate() { 
		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		v.vibrate(vib);
		// Clearing vib stops one request from firing again on the next poll.
		vib = 0;
	}

}
