package com.rk;

import android.os.Handler;
import android.os.Message;

import com.a.a.b.c.b;
import com.a.a.b.d_2;

class SplashHandler extends Handler {
    final Splash activity;

    SplashHandler(Splash splash) {
        this.activity = splash;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.imageOptions = new com.a.a.b.c_2.a()
                .b(true)
                .a(new b(0))
                .a();
        d_2.a().a(activity.splashUrl, activity.welcomeImage, activity.imageOptions);
    }
}
