/*
 * Leaves the splash screen: starts MainActivity, then finishes the splash so that back does not
 * return to it.
 */
package com.rk;

import android.content.Intent;

class SplashToMainRunnable implements Runnable {
    final Splash activity;

    SplashToMainRunnable(Splash splash) {
        this.activity = splash;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
