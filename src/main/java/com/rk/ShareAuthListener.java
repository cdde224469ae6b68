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
    public void onStart(SHARE_MEDIA share_media) {
        Log.i("info", "start ");
    }

    @Override
    public void onError(SocializeException socializeexception, SHARE_MEDIA share_media) {
        Log.i("info", "error");
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        Log.i("info", (new StringBuilder("bundle=")).append(bundle).toString());
        ToastUtil.show(activity, activity.getText(R.string.msg_share_bind_ok).toString());
        activity.updateBindState(share_media, false);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.i("info", "cancle");
    }
}
