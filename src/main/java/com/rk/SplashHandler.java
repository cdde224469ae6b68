/*
 * On any message, whatever its code, loads splashUrl into the splash screen's welcome image on the
 * UI thread. The options are rebuilt each time, with memory caching on and a 0 ms fade-in, so the
 * image appears at once.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

class SplashHandler extends Handler {
    final Splash activity;

    SplashHandler(Splash splash) {
        this.activity = splash;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
        ImageLoader.getInstance().displayImage(activity.splashUrl, activity.welcomeImage,
                activity.imageOptions);
    }
}
