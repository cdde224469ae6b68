/*
 * Posts a comment on a worker thread and reports the outcome to the owning screen's handler. The
 * target is the article when articleId is set and the picture otherwise, with AppContext.platform
 * as the user name. A reply whose first parsed row has result "true" sends the success code. A
 * network-error text, an unparseable reply or any other result sends the failure code, and an
 * empty reply sends nothing.
 */
package com.rk;

import com.rk.dao.CommentDao;
import com.rk.data.DataTable;
import com.rk.data.DataTableUtil;
import com.rk.util.StringUtils;

class CommentSubmitRunnable implements Runnable {
    final PopBaseActivity activity;
    private final String content;

    CommentSubmitRunnable(PopBaseActivity popBaseActivity, String content) {
        this.activity = popBaseActivity;
        this.content = content;
    }

    @Override
    public void run() {
        // Each screen's handler reads a submit result under its own codes: ok, then ok + 1.
        int ok = activity instanceof PingLunActivity ? 1003 : activity instanceof PictureBrowseActivity ? 5 : 3;
        String result;
        if (activity.articleId != null) {
            result = CommentDao.postComment(activity, activity.articleId, content, AppContext.platform, "Article");
        } else {
            result = CommentDao.postComment(activity, activity.pictureId, content, AppContext.platform, "Picture");
        }

        if (result.contains("网络异常")) {
            activity.handler.sendEmptyMessage(ok + 1);

        } else if (!StringUtils.isEmpty(result)) {
            // drop the 18-character response prefix and wrap the rest as a one-row array
            result = "[" + result.substring(18) + "]";
            DataTable jsonArray = DataTableUtil.string2DataTable(result);
            if (jsonArray != null && jsonArray.getRowCount() != 0) {
                if (jsonArray.get(0).getString("result").equals("true")) {
                    activity.handler.sendEmptyMessage(ok);
                } else {
                    activity.handler.sendEmptyMessage(ok + 1);
                }
            } else activity.handler.sendEmptyMessage(ok + 1);

        }
    }
}
