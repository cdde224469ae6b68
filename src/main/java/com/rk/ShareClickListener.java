/*
 * Opens the share panel for the current screen, or shows a notice when shareUrl is null;
 * configureShare is called before openShare, and the popup closes either way.
 */
package com.rk;

import android.view.View;

import com.rk.util.ToastUtil;

class ShareClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    ShareClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.shareUrl == null) {
            ToastUtil.showNotice(activity, "抱歉,不支持分享");
        } else {
            activity.configureShare();
            activity.shareService.openShare(activity, false);
        }
        activity.popupWindow.dismiss();
    }
}
