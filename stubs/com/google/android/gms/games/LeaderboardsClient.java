// Stand-in for the Google Play Games leaderboards service: it keeps each score
// it is given, by leaderboard id, instead of sending it anywhere.
package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

	public static final Map<String, Long> submitted = new HashMap<String, Long>();

	public void submitScore(String leaderboardId, long score) {
		// Each later score overwrites the stored one here, whereas Play Games keeps the player's
		// best.
		submitted.put(leaderboardId, score);
	}
}
