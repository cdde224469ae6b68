/*
 * Applies comment-screen results on the UI thread. Code 2 carries a page from CommentLoadThread,
 * which is appended to the activity's dataTable and pushed to the adapter. Code 3 toasts the text
 * in obj, and 4 reloads the comments. 1003 and 1004 toast the success or failure reported by
 * CommentSubmitRunnable, and 1005 shows the empty view when the first page had nothing. The
 * listView tag records whether more pages may follow.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rk.data.DataTable;
import com.rk.util.ToastUtil;

class PingLunHandler extends Handler {
    final PingLunActivity activity;

    PingLunHandler(PingLunActivity pingLunActivity) {
        this.activity = pingLunActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                activity.zdView.setVisibility(View.INVISIBLE);
                DataTable table = (DataTable) message.obj;
                // With commentIndex still 0, the empty view replaces the list; otherwise the list
                // has ended, so the tag becomes 1001 and the rows already loaded stay shown.
                if (table == null || table.getRowCount() == 0) {
                    if (PingLunActivity.commentIndex == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.INVISIBLE);
                    } else {
                        activity.listView.setTag(Integer.valueOf(1001));
                        activity.adapter.setData(activity.dataTable);
                        activity.emptyView.setVisibility(View.INVISIBLE);
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.listView.resetFooter();
                    }
                } else {
                    // 1002: a full page came back and more may follow; 1001: end of the list
                    if (table.getRowCount() != 12) {
                        activity.listView.setTag(Integer.valueOf(1001));
                    } else {
                        activity.listView.setTag(Integer.valueOf(1002));
                    }
                    // Rows are appended, not replaced, so each page adds to what earlier pages
                    // loaded.
                    for (int i = 0; i < table.getRowCount(); i++)
                        activity.dataTable.insertRow(table.get(i));

                    activity.adapter.setData(activity.dataTable);
                    activity.emptyView.setVisibility(View.INVISIBLE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.listView.resetFooter();
                }
                break;
            case 3:
                ToastUtil.show(activity, (String) message.obj);
                break;
            case 4:
                activity.loadComments();
                break;
            case 1003:
                ToastUtil.show(activity, activity.getText(R.string.msg_comment_submit_ok).toString());
                break;
            case 1004:
                ToastUtil.show(activity, activity.getText(R.string.msg_comment_submit_faile).toString());
                break;
            case 1005:
                // 1005 also stops the progress bar, since no list will be shown.
                activity.progressBar.setVisibility(View.GONE);
                activity.zdView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
