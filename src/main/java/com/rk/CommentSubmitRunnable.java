package com.rk;

import com.rk.dao.CommentDao;
import com.rk.data.DataTable;
import com.rk.data.DataTableUtil;
import com.rk.util.StringUtils;

class CommentSubmitRunnable implements Runnable {
    final PopBaseActivity activity;
    private final String content;

    CommentSubmitRunnable(PopBaseActivity popBaseActivity, String s) {
        this.activity = popBaseActivity;
        this.content = s;
    }

    @Override
    public void run() {
        String result;
        if (activity.pendingText != null) {
            result = CommentDao.postComment(activity, activity.pendingText, content, AppContext.platform, "Article");
        } else {
            result = CommentDao.postComment(activity, activity.pictureId, content, AppContext.platform, "Picture");
        }

        if (result.contains("网络异常")) {
            activity.handler.sendEmptyMessage(4);

        } else if (!StringUtils.isEmpty(result)) {
            // drop the 18-character response prefix and wrap the rest as a one-row array
            result = "[" + result.substring(18) + "]";
            DataTable jsonArray = DataTableUtil.string2DataTable(result);
            if (jsonArray != null && jsonArray.getRowCount() != 0) {
                if (jsonArray.get(0).getString("result").equals("true")) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.handler.sendEmptyMessage(4);
                }
            } else activity.handler.sendEmptyMessage(4);

        }
    }
}
