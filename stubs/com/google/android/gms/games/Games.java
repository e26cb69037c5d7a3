// Stand-in for Play Games services, which can't be had here. It logs each call, keeps what it
// was sent on the client it is handed, and draws no screen: its intents are plain intents.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    private static final String TAG = "Games";

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            Log.i(TAG, "unlock " + id);
            client.unlocked.add(id);
        }

        public static void setSteps(GoogleApiClient client, String id, int steps) {
            Log.i(TAG, "setSteps " + id + " " + steps);
            client.steps.put(id, steps);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient client, String id, long score) {
            Log.i(TAG, "submitScore " + id + " " + score);
            client.scores.put(id, score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }
}
