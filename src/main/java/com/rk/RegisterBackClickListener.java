/*
 * Back button on the registration screen; it delegates to closeActivity rather than calling finish
 * directly.
 */
package com.rk;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegeditActivity activity;

    RegisterBackClickListener(RegeditActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
