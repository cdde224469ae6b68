/*
 * Loads one page of comments for plId off the UI thread and posts it to PingLunHandler; the static
 * commentIndex is the page counter that both of them read.
 */
package com.rk;

import android.os.Message;

import com.rk.dao.CommentDao;
import com.rk.data.DataTable;

class CommentLoadThread extends Thread {
    final PingLunActivity activity;

    CommentLoadThread(PingLunActivity pingLunActivity) {
        this.activity = pingLunActivity;
    }

    @Override
    public void run() {
        DataTable table = CommentDao.getComments(activity.plId, PingLunActivity.commentIndex);
        // An empty first page sends 1005, which shows the empty view; an empty later page still
        // goes out as code 2, which the handler reads as the end of the list.
        if ((table == null || table.getRowCount() == 0) && PingLunActivity.commentIndex == 0) {
            activity.handler.sendEmptyMessage(1005);
        } else {
            PingLunActivity.commentIndex = PingLunActivity.commentIndex + 1;
            Message message = new Message();
            message.what = 2;
            message.obj = table;
            activity.handler.sendMessage(message);
        }
    }
}
