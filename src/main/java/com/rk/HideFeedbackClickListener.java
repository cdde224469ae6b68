/*
 * Hides the feedback board on the setting screen; ShowFeedbackClickListener reopens it, and a
 * successful submit also hides it.
 */
package com.rk;

import android.view.View;

class HideFeedbackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    HideFeedbackClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.messageBoard.setVisibility(View.GONE);
    }
}
