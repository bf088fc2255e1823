// Stand-in for the leaderboard service's SDK, which is not rebuilt: reports which page would open
// through android.util.Log under the tag "Leaderboards", and shows nothing.
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	public static void open() {
		Log.i("Leaderboards", "open dashboard");
	}

	public static void openLeaderboards() {
		Log.i("Leaderboards", "open leaderboards");
	}
}
