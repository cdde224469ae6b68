/*
 * Finds the splash image on a worker thread. When an advert comes back, its first image URL is
 * used and cached in preferences under splashImageUrl; without one, the last cached URL is reused.
 * Code 1 goes to SplashHandler only when some URL was found, so with neither an advert nor a
 * cached URL nothing is sent.
 */
package com.rk;

import com.rk.data.ADData;
import com.rk.util.HttpUtils;
import com.rk.util.ResponseParser;

class SplashAdRunnable implements Runnable {
    final Splash activity;

    SplashAdRunnable(Splash splash) {
        this.activity = splash;
    }

    @Override
    public void run() {
        String response = HttpUtils.postRequest(activity, "http://cms.example/api/dataservice/getdata?password=YOUR_API_PASSWORD&datatype=advertise&positionid=343");
        ADData adData = ResponseParser.parseAd(response);
        RKApplication application = ((RKApplication) activity.getApplication());
        if (adData != null) {
            activity.splashUrl = adData.getImages().get(0).getImgPath();
            application.preferences.edit().putString("splashImageUrl", activity.splashUrl).commit();
        } else {
            activity.splashUrl = application.preferences.getString("splashImageUrl", null);
        }
        if (activity.splashUrl != null) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
