/*
 * Runs a full-screen holiday greeting screen: a background image, a randomly animated figure,
 * falling snow, a looping song and a live countdown to a fixed date. Swipes step through numbered
 * background and figure drawables, and a double tap picks both at random; showPage is the one
 * place that loads the images and restarts the animation. A background thread sends a message each
 * second to the UI-thread handler, which redraws the countdown text. The song's on/off state lives
 * in shared preferences, so the menu, onStart and the toggle all read the same flag.
 */
package com.zenbenix.ado.chinesenewyear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public class ChineseNewYearActivity extends Activity {
	private static final String TAG = "ChineseNewYearActivity";
	SharedPreferences prefs;
	public static final String PREF_FIRST_TIME = "PREF_FIRST_TIME";
	public static final String PREF_SONG_OFF = "PREF_SONG_OFF";

	
	int max_of_snowman;
	int max_of_backgrounds;
	int max_of_snowflakes;
	/**
	 * Declared here but not read by any code in this class.
	 */
	int[] xpos = {480,220,480,220,480};
	
	/**
	 * The current* indexes are 1-based and wrap within 1..max_of_*, because drawables are named
	 * background1, snowman1 and so on.
	 */
	int currentSnowman = 1;
	int currentBackground = 1;
	int currentSnowflake = 1;
	
	int startX = 0;
	int startY = 0;
	/**
	 * Time of the last ACTION_DOWN in milliseconds, or -1 once a double tap has been consumed.
	 */
	long lastTouchTime = -1;
	ImageView myBackgroundView;
	ImageView mySnowmanView;

	
	RelativeLayout myRLayout;

	SnowFallView snowFallView;
	
	MediaPlayer mp;
	
	PowerManager.WakeLock wakeLock;
	
	private Integer[] myAnimRIDs = { 				
			R.anim.alpha,
			R.anim.alpha1,
			R.anim.rotate,
			R.anim.rotate1,
			R.anim.scale,
			R.anim.scale1,
			R.anim.translate,
			R.anim.translate_y,
			R.anim.translate1};
	/**
	 * Must equal the length of myAnimRIDs, since PlayAnimation draws an index from 0 to
	 * max_of_anims - 1.
	 */
	private Integer max_of_anims = 9;	

	

	Date newYearDate;
	TextView countdownDaysText;
	Thread changeCountdownThread;
	boolean changeCountdownThreadRequested = true;
	/**
	 * Built with no Looper argument on the thread that runs onCreate, so handleMessage runs on the
	 * UI thread, where views may be changed.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			changeCountdownText();
		}	
	};	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

	
		
	    prefs = getSharedPreferences("USER_PREFERENCE",Context.MODE_PRIVATE);
		// The flag is cleared before AboutActivity starts, so the about screen opens automatically
		// only on the first launch.
		boolean isFirst = isFirstTime();
		if (isFirst) {

			setNotFirstTime();
			
			Intent intent = new Intent(ChineseNewYearActivity.this, AboutActivity.class);
	    	startActivityForResult(intent,0);			
		}

		
		// The counts are read from string resources; a value that is not a plain integer makes
		// parseInt throw and ends onCreate.
		String maxTemp = getString(R.string.max_snowman);
		max_of_snowman = Integer.parseInt(maxTemp);
		
		maxTemp = getString(R.string.max_background);
		max_of_backgrounds = Integer.parseInt(maxTemp);
		
		maxTemp = getString(R.string.max_snowflake);
		max_of_snowflakes = Integer.parseInt(maxTemp);
		
		myBackgroundView = (ImageView) findViewById(R.id.backgroundImage);
		mySnowmanView = (ImageView) findViewById(R.id.centerImage);
		
		myRLayout = (RelativeLayout) findViewById(R.id.rootLayout);

		snowFallView = new SnowFallView(this);	
		myRLayout.addView(snowFallView);

		mp = new MediaPlayer();
	
		newYearDate = getNewYearDate();
		countdownDaysText = (TextView) findViewById(R.id.countdownTextView);
		
		// Each loop posts a message and then sleeps one second. The loop ends after onDestroy
		// clears changeCountdownThreadRequested, at most one sleep later.
		changeCountdownThread = new Thread() {
			public void run() {
				while(changeCountdownThreadRequested) {
					Message message = new Message();
					message.obj = null;
					handler.sendMessage(message);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		changeCountdownThread.start();
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on, at least dimmed, while the activity is visible; acquired in
		// onStart and released in onStop.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		

	}
	
	@Override
	public void onPause() {
		super.onPause();
        Log.d(TAG, "onPause");

        if (mp.isPlaying()) 
        	mp.pause();
	}

	@Override
	public void onStart() {
		super.onStart();
		 Log.d(TAG, "onStart");
		wakeLock.acquire();
		// Runs on every start, so the images and animation are redrawn when the activity becomes
		// visible again.
		showPage(currentBackground, currentSnowman);	
		// The player is rebuilt from scratch on each start, then started unless the saved
		// preference has the song off.
		playVoiceInit();
		playVoice();
		
	}
	@Override
	public void onStop() {
		super.onStop();
		wakeLock.release();
	}
	@Override
    protected void onDestroy() {
         Log.d(TAG, "onDestroy");

        super.onDestroy();

        mp.release();
        // The player is released here, after which it must not be used again.
        changeCountdownThreadRequested = false; // stop countdown thread
    }
    

	/**
	 * Builds names such as "background3" and "snowman12" and looks them up as drawables in this
	 * package. Their ids are passed to the two image views.
	 */
	private void showPage( int c_background, int c_snowman ) {
	    
		//set background bitmap
		Integer imageID = 
			    getResources().getIdentifier("background"+c_background, "drawable", "com.zenbenix.ado.chinesenewyear");
		myBackgroundView.setImageResource(imageID);
		
		//set snowman bitmap
		Integer snowmanID = 
		    getResources().getIdentifier("snowman"+c_snowman, "drawable", "com.zenbenix.ado.chinesenewyear");
		mySnowmanView.setImageResource(snowmanID);
		
		PlayAnimation();
	
		
	}
	
	private void PlayAnimation() {
		Random generator = new Random();
		// nextInt(9) yields 0..8, one index into myAnimRIDs.
		int currentAnim = generator.nextInt(max_of_anims);
		Animation myAnim = AnimationUtils.loadAnimation(this, myAnimRIDs[currentAnim]);
		mySnowmanView.startAnimation(myAnim);
	}

	public boolean onTouchEvent(MotionEvent event) { 
		switch(event.getAction()) {
			// Two downs less than 250 ms apart count as a double tap. Resetting lastTouchTime to
			// -1 keeps a third quick tap from counting as a second double tap.
			case MotionEvent.ACTION_DOWN:
				// check double tap event
				long thisTime = System.currentTimeMillis();
				if (thisTime - lastTouchTime < 250) {
			    	lastTouchTime = -1;
			        Log.i(TAG, "double tap");
			        Random generator = new Random();
			        // nextInt(n) + 1 gives a value in 1..n, matching the 1-based drawable names.
			        currentSnowman = generator.nextInt(max_of_snowman) + 1;
			        currentBackground = generator.nextInt(max_of_backgrounds) + 1;
			        showPage(currentBackground, currentSnowman);
			        break;
			   }
			   
				startX = (int)event.getX();
				startY = (int)event.getY();
				lastTouchTime = thisTime;
				// Returning true from the down and other events keeps this view receiving the rest
				// of the gesture, so ACTION_UP arrives here.
				return true;
			
			case MotionEvent.ACTION_UP:
				break;
			default:
			
				return true;
		}
		
		// The swipe is measured from the position saved at the down event to the position at
		// release.
		int endX = (int)event.getX();
		int endY = (int)event.getY();

		int diffX = endX-startX;
		int diffY = endY-startY;

		
		String direction = getDirection(diffX, diffY);
		if ( direction.equals("left") ) {

			currentBackground -= 1;
			// Wraps backward: with 7 backgrounds, stepping down from 1 gives 0, which becomes 7.
			if ( currentBackground == 0 ) {
				currentBackground = max_of_backgrounds;
			}
			showPage(currentBackground, currentSnowman);
		}
		else if ( direction.equals("right") ) {
			currentBackground += 1;
			if ( currentBackground == max_of_backgrounds+1 ) {
				currentBackground = 1;
			}
			showPage(currentBackground, currentSnowman);
		}
		else if ( direction.equals("up") ) {
			currentSnowman += 1;
			if ( currentSnowman == max_of_snowman+1 ) {
				currentSnowman = 1;
			}
			showPage(currentBackground, currentSnowman);
		}
		else if ( direction.equals("down") ) {

			currentSnowman -= 1;
			if ( currentSnowman == 0 ) {
				currentSnowman = max_of_snowman;
			}
			showPage(currentBackground, currentSnowman);
	
		}

		return true;
	}
	
	//calculate direction
	private String getDirection(int diffX, int diffY) {	

	     int absX = Math.abs(diffX);
	     int absY = Math.abs(diffY);

	     boolean useX;

	     // Integer arithmetic: absY=5 gives 15/4 = 3, so a drag is treated as vertical only when
	     // three quarters of its Y movement still exceeds its X movement.
	     int discriminant = (3*absY/4);
	       
	     if (discriminant > absX) {
	        useX = false;
	     } else {
	        useX = true;
	     }

	     if (useX) {
	    	 if (diffX > 20) {
	    		 return "left"; }
	    	 if (diffX < -20) {
	    		 return "right";
	    	 }
	     } else {
	    	 if (diffY > 30) {
	    		 return "up";
			 }
	    	 if (diffY < -30) {
	    		 return "down";
			 }

		 }
		return "";
	}
		
	private boolean isFirstTime() {
		// Defaults to true, so a missing key means the app has not been opened before.
		return prefs.getBoolean(PREF_FIRST_TIME, true);
	}
	private void setNotFirstTime() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_FIRST_TIME, false);
		editor.commit();
	}
	private boolean getSongOff() {
		Log.i(TAG, "get PREF_SONG_OFF = " + prefs.getBoolean(PREF_SONG_OFF, false));
		return prefs.getBoolean(PREF_SONG_OFF, false);
	}
	private void setSongOff() {
		Log.i(TAG, "set PREF_SONG_OFF = true");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_SONG_OFF, true);
		editor.commit();
	}
	private void setSongOn() {
		Log.i(TAG, "set PREF_SONG_OFF = false");
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_SONG_OFF, false);
		editor.commit();
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is shown, so item 0's icon and title offer the opposite of the
		// saved song state.
		if ( !getSongOff() ) {
			menu.findItem(0).setIcon(android.R.drawable.ic_lock_silent_mode);
			menu.findItem(0).setTitle(R.string.name_song_off);		
		} else {
			menu.findItem(0).setIcon(android.R.drawable.ic_lock_silent_mode_off);
			menu.findItem(0).setTitle(R.string.name_song_on);		
		}

		return super.onPrepareOptionsMenu(menu);
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Item ids 0 to 3 are the keys onOptionsItemSelected switches on.
		menu.add(Menu.NONE, 0, 0, R.string.name_song);

		menu.add(Menu.NONE,1,1,R.string.name_lyrics).setIcon(android.R.drawable.ic_menu_agenda);
		menu.add(Menu.NONE,2,2,R.string.name_about).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(Menu.NONE,3,3,R.string.name_exit).setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent;
        switch (item.getItemId()) {
		case 0:
			// Flips the saved flag first, so playVoice then reads the new state and starts or
			// pauses the player.
			if ( !getSongOff() ) {
				setSongOff();
			} else {
				setSongOn();
			}
			playVoice();
			break;
		case 1:
			Log.i(TAG, "click lyrics item");
			intent = new Intent(this, LyricsActivity.class);
	    	startActivityForResult(intent,0);
			break;
		case 2:
			Log.i(TAG, "click about item");
			intent = new Intent(this, AboutActivity.class);
	    	startActivityForResult(intent,0);
			break;
		case 3:
			finish();
			break;
		default:
			return false;
		}
		return true;
    }
       
    private int get_snowman_x(int c_background) {
    	int x = 200;
    	
		switch ( c_background ) {
		case 2:
		case 4:
			x = 150;
			break;
		case 6:
			x = 250;
		case 1:
		case 3:
		case 5:
		case 7:
		default:
			break;

		}
		return x;
    	
    }

	private void playVoiceInit() {
		// reset returns the player to its idle state, the only state in which setDataSource may be
		// called, so it works on later starts as well. Errors while loading are logged and leave
		// the player unprepared.
		mp.reset();
	    int myRID = getResources().getIdentifier("snowman", "raw", "com.zenbenix.ado.chinesenewyear");
	    // Builds an android.resource URI from the package name and the numeric id of raw resource
	    // "snowman".
	    Uri myURI = Uri.parse("android.resource://com.zenbenix.ado.chinesenewyear/"+myRID);    
		try {   
			mp.setDataSource(getBaseContext(), myURI);
			mp.setLooping(true);
			mp.prepare();
		}
		catch (IllegalArgumentException e){
			e.printStackTrace();
		}
		catch (SecurityException e){
			e.printStackTrace();
		}
		catch (IllegalStateException e){
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		}	
	}
	
	private void playVoice() {
		// Pauses only while playing; otherwise it starts the player, which resumes from its last
		// position after a pause.
		if ( getSongOff() ) {
			if ( mp.isPlaying() ) {
				mp.pause();
			}
		} else {
			mp.start();
				
		}
	}
	    
	private void changeCountdownText() {
		Date today = new Date();
		// Milliseconds left until the target date; zero or less switches to the greeting, enlarged
		// to 36 pixels with a span.
		long diff = newYearDate.getTime() - today.getTime();
		if ( diff <= 0 ) {
			countdownDaysText.setText("Happy Chinese New Year of Tiger!", TextView.BufferType.SPANNABLE);
			Spannable str = (Spannable)countdownDaysText.getText();
             str.setSpan(new AbsoluteSizeSpan(36), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {
			// Splits the remainder field by field. Example: diff = 90,061,000 ms gives 1 day
			// (86,400,000), and the rest of 3,661,000 gives 1 hour, 1 minute and 1 second.
			long days = diff/(60*60*1000*24);
			long hours = (diff-days*(60*60*1000*24))/(60*60*1000);
			long minutes = (diff-days*(60*60*1000*24)-hours*(60*60*1000))/(60*1000);
			long seconds = (diff-days*(60*60*1000*24)-
					hours*(60*60*1000)-minutes*(60*1000))/1000;
			String hoursStr = hours + " ";
			String secondsStr = seconds + " ";
			String minutesStr = minutes + " ";
			String daysStr = days + " ";
			countdownDaysText.setText(daysStr + getString(R.string.str_days) + hoursStr
									  + getString(R.string.str_hours) + minutesStr
									  + getString(R.string.str_minutes) + secondsStr
									  + getString(R.string.str_seconds),
						TextView.BufferType.SPANNABLE);
		}
	}
	

    
    private Date getNewYearDate() {
		Date today = new Date();	
		// Date.getYear counts from 1900, so 1900 is added to get the calendar year.
		int year = today.getYear() + 1900;
		// The target is 14 February of the current year at local midnight. Once past, the
		// greeting shows for the rest of the year.
		return (new GregorianCalendar(year, Calendar.FEBRUARY, 14, 0, 0, 0)).getTime();
    }  
}
