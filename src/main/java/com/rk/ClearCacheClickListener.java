/*
 * Asks the user to confirm before the cache is cleared; only the positive button hands off to
 * ClearCacheConfirmListener, which does the clearing.
 */
package com.rk;

import android.app.AlertDialog;
import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity owner;

    ClearCacheClickListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
        builder.setTitle("清除缓存");
        builder.setMessage("确实要清除缓存吗?");
        builder.setPositiveButton("确定", new ClearCacheConfirmListener(this));
        // A null listener only closes the dialog, so cancelling leaves both caches untouched.
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
