/*
 * Applies background results to the account screen on its handler thread: code 1 refreshes the
 * bind state of the platform carried in obj, and code 2 hides zdView.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class AccountHandler extends Handler {
    final AccountManagerActivity activity;

    AccountHandler(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            // false is the same flag ShareAuthListener passes after a successful bind.
            activity.updateBindState((SHARE_MEDIA) message.obj, false);
        }
        if (message.what == 2) {
            activity.zdView.setVisibility(View.GONE);
        }
    }
}
