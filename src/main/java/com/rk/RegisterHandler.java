/*
 * Shows registration results on the UI thread: 1 reports success and closes the screen, 2 says the
 * user name or email already exists, and 3 reports a network problem and hides zdView.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rk.util.ToastUtil;

class RegisterHandler extends Handler {
    final RegeditActivity activity;

    RegisterHandler(RegeditActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                ToastUtil.show(activity, "注册成功");
                activity.finish();
                break;
            case 2:
                ToastUtil.show(activity, "已经存在的用户名或Email");
                break;
            case 3:
                ToastUtil.show(activity, "网络不给力，请稍候尝试");
                // Only the network-failure code hides zdView; code 1 finishes the screen instead.
                activity.zdView.setVisibility(View.INVISIBLE);
                break;
        }

    }
}
