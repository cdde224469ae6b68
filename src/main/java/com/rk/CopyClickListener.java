/*
 * Copies the text of the selected comment to the clipboard, and always closes the comment menu,
 * whether or not anything was copied.
 */
package com.rk;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.rk.util.ToastUtil;

class CopyClickListener implements View.OnClickListener {
    final PingLunActivity activity;

    CopyClickListener(PingLunActivity pingLunActivity) {
        this.activity = pingLunActivity;
    }

    @Override
    public void onClick(View view) {
        // selectedRow must be set and have columns; otherwise nothing is copied and no toast
        // appears.
        if ((activity.selectedRow != null) && (activity.selectedRow.getColumnCount() != 0)) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setText(activity.selectedRow.getString("content"));
            ToastUtil.show(activity, activity.getText(R.string.msg_copy_ok).toString());
        }
        activity.commentMenuWindow.dismiss();
    }
}
