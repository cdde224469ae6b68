/*
 * Shows the feedback board on the setting screen; it stays open until HideFeedbackClickListener or
 * a successful submit hides it.
 */
package com.rk;

import android.view.View;

class ShowFeedbackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShowFeedbackClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.messageBoard.setVisibility(View.VISIBLE);
    }
}
