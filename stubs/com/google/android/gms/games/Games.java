// Stand-in for the games service (leaderboards, achievements). The sign-in stand-in is never
// signed in, so the app never reaches these; each refuses as the service does when not connected.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
