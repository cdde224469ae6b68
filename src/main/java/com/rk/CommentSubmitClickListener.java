/*
 * Validates a typed comment before it is sent: a logged-out user goes to login tagged "AddPL",
 * empty text gets a toast, and otherwise the text goes to sendComment and the comment board is
 * hidden.
 */
package com.rk;

import android.view.View;

import com.rk.util.ActivityUtils;
import com.rk.util.StringUtils;
import com.rk.util.ToastUtil;

class CommentSubmitClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    CommentSubmitClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        // AppContext.isLoggedIn is the shared login flag that LogoutClickListener clears.
        if (!AppContext.isLoggedIn) {
            ActivityUtils.startLoginActivity(activity, "AddPL");
        } else {
            String content = activity.commentEdit.getText().toString();
            if (StringUtils.isEmpty(content)) {
                ToastUtil.show(activity, activity.getText(R.string.msg_plz_input_sth).toString());
            } else {
                activity.sendComment(content);
                activity.hideCommentBoard();
            }
        }
    }
}
