// Stand-in for the leaderboard service's SDK, which is not rebuilt: reports each unlock through
// android.util.Log under the tag "Leaderboards", and answers nothing.
package com.openfeint.api.resource;

import android.util.Log;

public class Achievement {
	private final String id;

	public Achievement(String id) {
		this.id = id;
	}

	public void unlock(Object callback) {
		Log.i("Leaderboards", "unlock achievement " + id);
	}
}
