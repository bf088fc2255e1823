/*
 * Runs MyActivity from its launcher on Robolectric and checks what reaches the native side, the
 * services and the system. Messages go through the activity's handler and dialogs are clicked,
 * each followed by idling the main looper so effects land before asserting. Update ticks come from
 * a separate timer thread, so those checks sleep in real time and count "update tick" lines in the
 * native log. The After step pauses every game that is still running so its timer thread does not
 * run on into later tests.
 */
package net.ixsafen.forever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.renrenor.game.top.best.paid.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The paid listing's address, which share, rate and open-URL all use.
	 */
	private static final String PAID = "https://market.android.com/details?id=com.renrenor.game.top.best.paid";

	private ActivityController<MyActivity> controller;
	private MyActivity game;

	@Before
	public void launch() {
		controller = Host.launch();
		game = controller.get();
	}

	@After
	public void stopTimer() {
		// Only the back-then-yes test finishes the game, and it has already driven pause through
		// destroy itself.
		if (!game.isFinishing())
			controller.pause();
	}

	private void send(int what, int arg1, int arg2) {
		Message.obtain(game.mHandler, what, arg1, arg2).sendToTarget();
		// The handler runs on the main looper, so idling delivers the message before the caller
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Ticks come from a real thread, so the window has to be real time; countTicks is cumulative,
	 * hence the difference.
	 */
	private static int ticksIn(long millis) throws InterruptedException {
		int before = countTicks();
		Thread.sleep(millis);
		return countTicks() - before;
	}

	private static int countTicks() {
		int ticks = 0;
		for (String line : Host.nativeReports())
			if (line.startsWith("update tick"))
				ticks++;
		return ticks;
	}

	private MediaPlayer[] players() {
		// MusicPlayer's private array of players, indexed by its MUSIC_ constants.
		return ReflectionHelpers.getField(game.musicPlayer, "player");
	}

	private void click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling lets the button's listener finish, start activities or dismiss before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOpened(String url) {
		// Takes the next started activity off the queue, so two calls check two separate launches.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
	}

	@Test
	public void launcherOpensTheGameScreen() throws InterruptedException {
		assertTrue(Host.launcher.isFinishing());
		ViewGroup content = game.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof MySurfaceView);
		// The surface view must draw with the activity's own renderer, the one that forwards to
		// the native side.
		assertSame(game.render, ReflectionHelpers.getField(content.getChildAt(0), "mRenderer"));
		assertNull(game.findViewById(R.id.layout_ad));
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		// Each track was given media info by Host.launch, so creation leaves it prepared but not
		// playing.
		for (MediaPlayer player : players())
			assertEquals(State.PREPARED, shadowOf(player).getState());
		// Ticks after resume prove the update loop starts without further calls.
		assertTrue(ticksIn(200) > 0);
	}

	@Test
	public void pauseStopsTheUpdateLoopAndResumeStartsIt() throws InterruptedException {
		game.musicPlayer.playMusic(MusicPlayer.MUSIC_PLAYSCENE, true, true);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		ShadowSensorManager sensors = shadowOf(game.getSystemService(SensorManager.class));
		controller.pause();
		assertFalse(players()[MusicPlayer.MUSIC_PLAYSCENE].isPlaying());
		assertFalse(wakeLock.isHeld());
		// Lets a tick already under way log before the silent window starts.
		Thread.sleep(50);
		assertEquals(0, ticksIn(200));
		// Pausing must unregister the accelerometer listener; resuming registers exactly one
		// again.
		assertTrue(sensors.getListeners().isEmpty());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, sensors.getListeners().size());
		assertTrue(ticksIn(200) > 0);
		for (int i = 0; i < 3; i++)
			controller.pause().resume(); // quicker than one tick
		// After three quick pause and resume pairs, only one timer thread is still alive after 500
		// ms, so each pause ends the loop it started.
		assertEquals(1, updateLoopsAfter(500));
	}

	private static long updateLoopsAfter(long millis) throws InterruptedException {
		Thread.sleep(millis);
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void touchAndTiltReachTheNativeSide() {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		SensorManager sensors = game.getSystemService(SensorManager.class);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 1, 2, 9.8f }).build());
		// The touch at x 10, y 20 shows up as the fourth and fifth values.
		assertTrue(Host.nativeReports().contains("input 1 0 0 10 20 0"));
		assertTrue(Host.nativeReports().contains("input 5 0 0 1 2 9.8"));
	}

	@Test
	public void rendererHandsTheSurfaceToTheNativeSide() {
		// MyRender ignores its GL arguments and only forwards, so null is enough here.
		game.render.onSurfaceCreated(null, null);
		game.render.onSurfaceChanged(null, 800, 480);
		game.render.onDrawFrame(null);
		List<String> reports = Host.nativeReports();
		assertTrue(reports.contains("surface created"));
		assertTrue(reports.contains("surface changed 800 x 480"));
		assertTrue(reports.contains("draw frame"));
	}

	@Test
	public void backThenYesEndsTheGame() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// Finishing alone releases nothing; destroy releases every player and ends the process,
		// which ShadowProcess records instead of exiting.
		controller.pause().stop().destroy();
		for (MediaPlayer player : players())
			assertEquals(State.END, shadowOf(player).getState());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backThenNoKeepsPlaying() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void savedDataOutlivesTheActivity() {
		game.setIntData("level", 7);
		game.setLongData("best", 1L << 40);
		// Only created, never resumed: enough to read the stored values back.
		MyActivity next = Robolectric.buildActivity(MyActivity.class).create().get();
		assertEquals(7, next.getIntData("level"));
		// 1L << 40 is 1099511627776, beyond int range, so a truncating store would fail this
		// check.
		assertEquals(1L << 40, next.getLongData("best"));
		// Keys never written read back as 0.
		assertEquals(0, next.getIntData("never"));
		assertEquals(0, next.getLongData("never"));
	}

	@Test
	public void leaderboardMessagesReachTheService() {
		// arg1 becomes the board or achievement id and arg2 the score; the show messages ignore
		// both.
		send(MyActivity.MSG_SENDLEADERBOARD, 7, 1234);
		send(MyActivity.MSG_SENDACHEVEMENT, 12, 0);
		send(MyActivity.MSG_SHOWLEADERBOARD, 0, 0);
		send(MyActivity.MSG_SHOWACHEVEMENT, 0, 0);
		assertEquals(List.of("submit board 7 score 1234 text null", "unlock achievement 12",
				"open leaderboards", "open dashboard"), Host.reports("Leaderboards"));
	}

	@Test
	public void shareOffersTheListingText() {
		send(MyActivity.MSG_SHOWSHARE, 0, 0);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The subject is empty, and the text ends with the listing address.
		assertEquals("", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" at " + PAID));
	}

	@Test
	public void rateOpensThePaidListingOnYesOnly() {
		send(MyActivity.MSG_RATE, 0, 0);
		// No leaves nothing started; only yes opens the listing.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(game).getNextStartedActivity());
		send(MyActivity.MSG_RATE, 0, 0);
		click(DialogInterface.BUTTON_POSITIVE);
		assertOpened(PAID);
	}

	@Test
	public void openUrlOpensThePaidListing() {
		send(MyActivity.MSG_OPENURL, 0, 0);
		assertOpened(PAID);
	}

	@Test
	public void adsShowNothingWithoutAds() {
		send(MyActivity.MSG_SHOWAD, 0, 0);
		send(MyActivity.MSG_HIDEAD, 0, 0);
		ViewGroup content = game.findViewById(android.R.id.content);
		// Without ads, show and hide leave the content holding only the surface view.
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof MySurfaceView);
	}

	@Test
	public void musicRewindsOnReplayAndResumesOtherwise() {
		MusicPlayer music = game.musicPlayer;
		MediaPlayer scene = players()[MusicPlayer.MUSIC_PLAYSCENE];
		music.playMusic(MusicPlayer.MUSIC_PLAYSCENE, true, false);
		assertTrue(scene.isLooping());
		// Advancing the main looper's clock moves the shadow player's position by the same 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		music.pauseMusic(MusicPlayer.MUSIC_PLAYSCENE);
		assertEquals(500, scene.getCurrentPosition());
		music.resumeMusic(MusicPlayer.MUSIC_PLAYSCENE);
		assertTrue(scene.isPlaying());
		// Pauses only what is playing; the fruit-die track, never started, stays prepared.
		music.pasueAll();
		assertEquals(State.PAUSED, shadowOf(scene).getState());
		assertEquals(State.PREPARED, shadowOf(players()[MusicPlayer.MUSIC_FRUITDIE]).getState());
		// With the third flag false the track resumes at 500 ms and only its looping changes.
		music.playMusic(MusicPlayer.MUSIC_PLAYSCENE, false, false);
		assertFalse(scene.isLooping());
		assertEquals(500, scene.getCurrentPosition());
		// With the third flag true the track starts again from 0.
		music.playMusic(MusicPlayer.MUSIC_PLAYSCENE, false, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, scene.getCurrentPosition());
		music.release();
		for (MediaPlayer player : players())
			assertEquals(State.END, shadowOf(player).getState());
	}
}
