/*
 * Logs the user out: it clears the shared login flag, resets AppContext.platform to "Android" (the
 * name sent with comments and feedback), restores the menu's login tip and closes the screen.
 */
package com.rk;

import android.view.View;

import com.rk.ui.news.RightMenuFragment;

class LogoutClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    LogoutClickListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override
    public void onClick(View view) {
        AppContext.isLoggedIn = false;
        AppContext.platform = "Android";
        RightMenuFragment.getLoginTip().setText(R.string.str_login_tip);
        activity.closeWithAnimation();
    }
}
