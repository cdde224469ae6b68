/*
 * Exits from the splash screen: it finishes the activity, then ends the whole process with
 * System.exit(0).
 */
package com.rk;

import android.view.View;

class SplashExitClickListener implements View.OnClickListener {
    final Splash splash;

    SplashExitClickListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View view) {
        splash.finish();
        System.exit(0);
    }
}
