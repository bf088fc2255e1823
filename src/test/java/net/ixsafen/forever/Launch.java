package net.ixsafen.forever;

import android.view.ViewGroup;

import com.renrenor.game.top.best.paid.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: opens the launcher on Robolectric, follows it into MyActivity,
 * keeps the game resumed for a second and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws InterruptedException {
		ActivityController<MyActivity> controller = Host.launch();
		MyActivity game = controller.get();
		System.out.println("GodBubble finished: " + Host.launcher.isFinishing() + ", opened "
				+ game.getLocalClassName() + " (" + game.getString(R.string.library)
				+ " loaded)");
		ViewGroup content = game.findViewById(android.R.id.content);
		System.out.println("Content: " + content.getChildAt(0).getClass().getSimpleName());
		Thread.sleep(1000);
		controller.pause();
		List<String> reports = Host.nativeReports();
		System.out.println("Native side, after 1 s resumed: " + reports.size() + " reports, last: "
				+ reports.get(reports.size() - 1));
	}
}
