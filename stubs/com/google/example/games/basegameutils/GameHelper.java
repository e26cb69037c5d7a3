// Stand-in for the Play Games sample sign-in helper (BaseGameUtils), which can't be had here.
package com.google.example.games.basegameutils;

public class GameHelper {
    /** No automatic sign-in is ever tried here, so there is nothing for the cap to limit. */
    public void setMaxAutoSignInAttempts(int max) {
    }
}
