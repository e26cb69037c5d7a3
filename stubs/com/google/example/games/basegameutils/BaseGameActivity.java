// Stand-in for the Play Games sample sign-in helper (BaseGameUtils), which can't be had here.
// There is no Google account: a screen starts signed out and tries no automatic sign-in;
// beginUserInitiatedSignIn() signs it in and reports the success.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private final GameHelper gameHelper = new GameHelper();
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private boolean signedIn = false;

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        signedIn = true;
        onSignInSucceeded();
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
