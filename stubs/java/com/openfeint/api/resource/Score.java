// Stand-in for the leaderboard service's SDK, which is not rebuilt: reports each submitted score
// through android.util.Log under the tag "Leaderboards", and answers nothing.
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	private final long score;
	private final String text;

	public Score(long score, String text) {
		this.score = score;
		this.text = text;
	}

	public void submitTo(Leaderboard leaderboard, Object callback) {
		Log.i("Leaderboards", "submit board " + leaderboard.id + " score " + score + " text " + text);
	}
}
