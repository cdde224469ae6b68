/*
 * Checks the feedback board before sending: blank text gets a toast, a logged-out user is taken to
 * LoginActivity, and only then is the text sent on the app thread pool through
 * FeedbackSubmitRunnable.
 */
package com.rk;

import android.content.Intent;
import android.view.View;

import com.rk.util.ToastUtil;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FeedbackSubmitClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as blank.
        String content = activity.messageEdit.getText().toString().trim();
        if (content == null || content.equals("")) {
            ToastUtil.show(activity, "请先输入您的意见!");
        } else if (!AppContext.isLoggedIn) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            activity.app.threadPool.submit(new FeedbackSubmitRunnable(this, content));
        }
    }
}
