/*
 * Handles the social SDK's reply to removing a platform binding. Only status 200 counts as
 * success: it toasts the unbind message and refreshes the stored platform with true. Any other
 * status, and onStart, do nothing.
 */
package com.rk;

import com.rk.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareBindClientListener implements SocializeListeners.SocializeClientListener {
    final AccountManagerActivity activity;
    private final SHARE_MEDIA media;

    ShareBindClientListener(AccountManagerActivity accountManagerActivity, SHARE_MEDIA platform) {
        this.activity = accountManagerActivity;
        this.media = platform;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        if (status == 200) {
            ToastUtil.show(activity, activity.getText(R.string.msg_share_cancel_bind_ok).toString());
            activity.updateBindState(media, true);
        }
    }
}
