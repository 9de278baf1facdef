// Stand-in for the games sign-in base activity: the sign-in service can't be had here, so the
// player is never signed in and every sign-in attempt fails.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    public static class GameHelper {
        private final GoogleApiClient mApiClient = new GoogleApiClient();

        public boolean isSignedIn() {
            return false;
        }
    }

    protected final GameHelper mHelper = new GameHelper();

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    protected GoogleApiClient getApiClient() {
        return mHelper.mApiClient;
    }

    protected void beginUserInitiatedSignIn() {
        onSignInFailed();
    }

    protected void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
