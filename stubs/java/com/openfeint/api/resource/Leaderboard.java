// Stand-in for the leaderboard service's SDK, which is not rebuilt: names a leaderboard by its id.
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
