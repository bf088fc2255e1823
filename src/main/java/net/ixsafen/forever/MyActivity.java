/*
 * Hosts the game: it loads the native library named by a string resource and shows the rendering
 * surface. Touches and accelerometer readings go to native code through nativeInputMessage, while
 * a timer drives nativeUpdateData. onResume starts the timer, sensor listener and wake lock, and
 * onPause stops them, so they run only while the screen is in front. Other classes reach the
 * activity through getInstance(), and code off the UI thread posts MSG_ codes to mHandler to open
 * leaderboards, achievements, sharing, ads, store pages or the rating dialog. Int and long values
 * persist in a private preferences file.
 */
package net.ixsafen.forever;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrenor.game.top.best.paid.R;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.Timer;
import java.util.TimerTask;

import net.ixsafen.util.ShareFunction;

public class MyActivity extends Activity {
	
	/**
	 * These are the msg.what values that mHandler understands.
	 */
	public static final int MSG_SHOWLEADERBOARD = 0;
	public static final int MSG_SHOWACHEVEMENT = 1;
	public static final int MSG_SENDLEADERBOARD = 2;
	public static final int MSG_SENDACHEVEMENT = 3;
	public static final int MSG_SHOWSHARE = 4;
	public static final int MSG_SHOWAD = 5;
	public static final int MSG_HIDEAD = 6;
	public static final int MSG_OPENURL = 7;
	public static final int MSG_RATE = 8;

	private static MyActivity myActivity = null;		
	/**
	 * First argument of nativeInputMessage, telling native code which kind of input follows.
	 */
	private static int KEYMESSAGE = 0;
	private static int TOUCHMESSAGE = 1;
	private static int SENSORMESSAGE = 5;
	/**
	 * While this is false, the surface fills the screen and showAd and hideAd do nothing.
	 */
	private static boolean USE_ADS = false;
	/**
	 * Picks which edition's store page rate() and ShowShare() point at.
	 */
	private static boolean isFreeVersion =false;
	
	/**
	 * Name of the private preferences file used by the get and set data methods.
	 */
	private static String FR_DATA = "fruitrolldata";	
	private static boolean isLoadOpenfeint = false;
	
	public FrameLayout mLayout;	
	public MusicPlayer musicPlayer;

	private Sensor sensor;
	private SensorManager sensorMgr;
	private SensorEventListener lsn;
	private TimerTask task;
	private Timer timer;

	private PowerManager.WakeLock wakeLock;
	private boolean stopTimer = false;

	// rendering
	private MySurfaceView mySurfaceView;
	MyRender render;

	// for resume
	private void acquireWakeLock() {
		// The null check keeps a second resume from acquiring another lock; releaseWakeLock nulls
		// the field so the next resume makes a fresh one.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm
					.newWakeLock(
							PowerManager.SCREEN_DIM_WAKE_LOCK,
							this.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	public static MyActivity getInstance() {
		return myActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before anything here can reach the native methods, such as the sensor listener
		// registered below.
		System.loadLibrary(getString(R.string.library)); // load library
		
		// initialization		
		myActivity = this;
		mySurfaceView = new MySurfaceView(this);
		render = new MyRender();
		mySurfaceView.setRenderer(render);
				
		if(USE_ADS){
			setContentView(R.layout.main);
			FrameLayout frameLayout = this.findViewById(R.id.layout_main);
			mLayout = this.findViewById(R.id.layout_ad);
			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			// The ad container is pinned to the bottom centre and hidden until MSG_SHOWAD arrives;
			// the surface goes in at index 0 so it is drawn beneath the ads.
			fParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			mLayout.setLayoutParams(fParams);
			mLayout.setVisibility(View.GONE);
			frameLayout.addView(mySurfaceView, 0);		

		}
		else{
			setContentView(mySurfaceView);
		}
				
		// Volume keys then adjust the music stream, the one AudioPlayer's tracks play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		registerSensorEvent();
		
		// Created after myActivity is set, because initMusics reads the context through
		// getInstance().
		musicPlayer = new MusicPlayer();
		musicPlayer.initMusics();
	}
	
	public native static void nativeUpdateData();
	
	/**
	 * Calls the native update every 16 ms, about 60 times a second, on the timer thread rather
	 * than the UI thread. Each resume makes a new Timer and onPause cancels it; a task that sees
	 * stopTimer cancels only its own Timer, never one that a later resume made.
	 */
	private void startTimer() {		
		timer = new Timer();
		final Timer ownTimer = timer;
		task = new TimerTask() {			
			public void run() {
				nativeUpdateData();			
				if(stopTimer)
					ownTimer.cancel();
			}
		};
		// The first run happens at once, then every 16 ms counted from the end of the previous
		// run, so a slow update delays later ones instead of bunching them up.
		timer.schedule(task, 0, 16);
	}
	
	public void popAlertDialog(){
		// Yes hands the exit to the renderer; No just closes the dialog.
		new AlertDialog.Builder(this)
		.setTitle("RenreNor")
		.setMessage("Are you sure you want to exit Fruit Roll?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			  render.exitGame();
		  }
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		  }
		})
		.create()
		.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity isn't finished unless the player
		// confirms in the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popAlertDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action code goes in lParam and the coordinates in the float slots. Returning true
		// keeps the later move and up events of the gesture coming here.
		nativeInputMessage(TOUCHMESSAGE, 0, event.getAction(), event.getX(),
				event.getY(), 0);
		return true;
	}
	
	private native static void nativeInputMessage(int what, int wParam,
			int lParam, float fParam1, float fParam2, float fParam3);

	// for sensor registration
	public void registerSensorEvent() {
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		lsn = new SensorEventListener() {
			public void onSensorChanged(SensorEvent e) {
				// The three acceleration axes pass straight through as the float parameters.
				nativeInputMessage(SENSORMESSAGE, 0, 0, e.values[0],
						e.values[1], e.values[2]);
			}

			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelled here too: a quick resume may clear the flag before the timer thread reads it.
		stopTimer = true;
		timer.cancel();
		musicPlayer.pasueAll();
		// Unregistering stops sensor input from reaching native code while the activity is in the
		// background.
		sensorMgr.unregisterListener(lsn);
		releaseWakeLock();
		mySurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before startTimer, so the new task doesn't cancel its own timer on its first
		// run.
		stopTimer = false;
		startTimer();
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
		acquireWakeLock();
		mySurfaceView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer = true;
		musicPlayer.release();
		// Ends the whole process after freeing the music players, so a later launch starts with a
		// freshly loaded native library and reset static fields.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
	}

	@Override
	public boolean onSearchRequested() {
		return false; // Don't open the search dialog
	}

	public void setIntData(String key, int data) {
		// commit() writes synchronously, so the value is stored by the time this returns.
		SharedPreferences.Editor sharedata = getSharedPreferences(FR_DATA, MODE_PRIVATE).edit();
	    sharedata.putInt(key, data);
	    sharedata.commit();
	}

	public int getIntData(String key) {
		// A missing key reads as 0.
		return this.getSharedPreferences(FR_DATA, MODE_PRIVATE).getInt(key, 0);
	}

	public void setLongData(String key, long data) {
		SharedPreferences.Editor sharedata = getSharedPreferences(FR_DATA, MODE_PRIVATE).edit();
	    sharedata.putLong(key, data);
	    sharedata.commit();
	}
	
	public long getLongData(String key) {
		return this.getSharedPreferences(FR_DATA, MODE_PRIVATE).getLong(key, 0);
	}
	
	
	/**
	 * No callback is passed, so the outcome of the submission isn't reported here.
	 */
	public void CommitLeaderboard(String id, long score, String text) {
		Score s = new Score(score, text);
		Leaderboard l = new Leaderboard(id);
		s.submitTo(l, null);
	}
	public void CommitAchivement(String id) {
		new Achievement(id).unlock(null);
	}
	
	public void ShowAchevement(){
		Dashboard.open();
	}
	
	public void rate()
	{
		new AlertDialog.Builder(this)
		.setTitle("RenreNor")
		.setMessage("Enjoy this game? If you give a 5-star review, it will be helpful for our future updates!")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
				  String content;
				  // Chooses the free or paid edition's store page, which is shown by whichever app
				  // handles ACTION_VIEW for it.
				  if(isFreeVersion)
					  content = "https://market.android.com/details?id=com.renrenor.game.top.best.free";
				  else
					  content = "https://market.android.com/details?id=com.renrenor.game.top.best.paid";
				  Uri uri = Uri.parse(content);  
				  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				  myActivity.startActivity(intent);	  
			  }
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
			  }
			})
			.create()
			.show();
	}
	public void ShowShare(){
		
		String subject ="";
		String content ;
		// The subject and image path are empty, so ShareFunction.share receives only this text.
		if(isFreeVersion)
	    	 content = "Hey,playing #Fruit Roll# at https://market.android.com/details?id=com.renrenor.game.top.best.free";
		else
	    	 content = "Hey,playing #Fruit Roll# at https://market.android.com/details?id=com.renrenor.game.top.best.paid";
	    String imagePath = "";
	    
	    ShareFunction.share(this, subject, content, imagePath);
	}
	
	public void ShowLeaderboard(){
		Dashboard.openLeaderboards();
	}
	
	public void hideAd()
    {
		if(USE_ADS)
		{
			mLayout.setVisibility(View.GONE);
		}
        
    }
	public void showAd()
	{
		if(USE_ADS)
			mLayout.setVisibility(View.VISIBLE);
        
    }
	public void linkPaid() {

		Uri uri = Uri.parse("https://market.android.com/details?id=com.renrenor.game.top.best.paid");  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        startActivity(intent); 
		
	}
	
	 /**
	  * Created with the activity on the main thread, so handleMessage runs on the UI thread even
	  * when messages come from the timer or native code.
	  */
	 public Handler mHandler = new Handler() {
	      @Override
	     public void handleMessage(Message msg) {
	    	  switch(msg.what)
	    	  {
	    	  case MSG_SHOWLEADERBOARD:
	    		  ShowLeaderboard();
	    		  break;
	    	  case MSG_SHOWACHEVEMENT:
	    		  ShowAchevement();
	    		  break; 
	    	  case MSG_SENDLEADERBOARD:
	    		  // arg1 becomes the leaderboard id as decimal text and arg2 the score: arg1 3 and
	    		  // arg2 1500 submit 1500 to board "3".
	    		  myActivity.CommitLeaderboard(String.valueOf(msg.arg1), msg.arg2, null);
	    		  break;
	    	  case MSG_SENDACHEVEMENT:
	    		  myActivity.CommitAchivement(String.valueOf(msg.arg1)); 
	    		  break;
	    	  case MSG_SHOWSHARE:
	    		  myActivity.ShowShare();
	    		  break;
	    	  case MSG_SHOWAD:
	    		  myActivity.showAd();
	    		  break;
	    	  case MSG_HIDEAD:
	    		  myActivity.hideAd();
	    		  break;
	    	  case MSG_OPENURL:
	    		  // Opens the paid edition's store page; the message itself carries no URL.
	    		  myActivity.linkPaid();
	    		  break;
	    	  case MSG_RATE:
	    		  myActivity.rate();
	    		  break;
 
	    	  }
	    }
	 };
}
