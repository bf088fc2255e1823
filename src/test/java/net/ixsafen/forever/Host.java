/*
 * Prepares Robolectric so MyActivity can start as on a device, and reads back what the game
 * logged. launch gives each raw track a 10-second media entry and adds an accelerometer, then runs
 * the launcher and builds MyActivity from the intent it sent. reports and nativeReports read
 * ShadowLog by tag, in logging order.
 */
package net.ixsafen.forever;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renrenor.game.top.best.paid.GodBubble;
import com.renrenor.game.top.best.paid.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part on Robolectric: codecs for the three raw tracks and an accelerometer, then the
 * launcher started as a user starts it.
 */
class Host {
	/**
	 * Kept so tests can check that the launcher finished once the game started.
	 */
	static GodBubble launcher;

	static ActivityController<MyActivity> launch() {
		// Without media info ShadowMediaPlayer cannot prepare these resource URIs, and the game's
		// players would never reach the prepared state.
		for (int id : new int[] { R.raw.fruitdie, R.raw.playscene, R.raw.readygo })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(10000, 0));
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Without a registered accelerometer, getDefaultSensor has nothing to return for the game
		// to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setupActivity takes the launcher to resumed, and the game activity it starts is
		// recorded, not run.
		launcher = Robolectric.setupActivity(GodBubble.class);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// setup runs create, start and resume, so the game's update loop is running when this
		// returns.
		return Robolectric.buildActivity(MyActivity.class, next).setup();
	}

	/** What a stand-in reported under its tag, oldest first. */
	static List<String> reports(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	static List<String> nativeReports() {
		// The native game's reports are logged under this tag.
		return reports("NativeGame");
	}
}
