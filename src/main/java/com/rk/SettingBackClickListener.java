/*
 * Back button on the setting screen; it finishes the screen straight away, with no check for
 * unsent feedback or an open dialog.
 */
package com.rk;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
