/*
 * Back button for popup screens: it steps back through the web view's history while there is any,
 * and closes the screen once there is none or no web view exists.
 */
package com.rk;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    WebBackClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.webView != null) && (activity.webView.canGoBack())) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
