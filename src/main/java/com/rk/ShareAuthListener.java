/*
 * Receives the social SDK's authorization callbacks for the account screen. Start, error and
 * cancel are only logged, so the bind state changes only on completion. Completion toasts the
 * bind-success message and refreshes the platform with false, the same call AccountHandler makes
 * for code 1.
 */
package com.rk;

import android.os.Bundle;
import android.util.Log;

import com.rk.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final AccountManagerActivity activity;

    ShareAuthListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.i("info", "start ");
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        Log.i("info", "error");
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        Log.i("info", "bundle=" + bundle);
        ToastUtil.show(activity, activity.getText(R.string.msg_share_bind_ok).toString());
        activity.updateBindState(platform, false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Log.i("info", "cancle");
    }
}
