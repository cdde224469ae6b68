/*
 * Shows setting-screen results on the UI thread. Codes 1 to 3 come from FeedbackSubmitRunnable: 1
 * hides the feedback board and thanks the user, 2 reports failure, and 3 asks the user to check
 * the network. Code 4 comes from ClearCacheConfirmListener after both caches are cleared.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.messageBoard.setVisibility(View.GONE);
                Toast.makeText(activity, "感谢您的支持", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity, "操作失败", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(activity, "清除成功!", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
