/*
 * Runs on the main thread and dispatches the picture screen's work by message code. Code 1 toggles
 * the controls. Code 2 saves the loaded group and shows the pictures. Code 3 reports a network
 * problem, code 4 writes the comment count onto its button, and codes 5 and 6 report the result of
 * submitting a comment.
 */
package com.rk;

import android.os.Handler;
import android.os.Message;

import com.rk.dao.PictureBodyDao;
import com.rk.util.ToastUtil;

class PictureBrowseHandler extends Handler {

	final PictureBrowseActivity activity;

	PictureBrowseHandler(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.toggleControls();
			break;
		case 2:
			// 进行图片资源保存
			if (activity.dataTable != null && activity.dataTable.getRowCount() != 0) {
				PictureBodyDao.saveGroupBody(activity, activity.dataTable, "JSZT");
			}
			// showPictures runs even when dataTable is null or empty; only the save is skipped.
			activity.showPictures();
			break;
		case 3:
			ToastUtil.show(activity, R.string.msg_net_not_good);
			break;
		case 4:
			String count = (String) msg.obj;
			// obj must be a String. For example, 5 produces "  5评论  " on the button.
			activity.commentButton.setText("  " + count + "评论  ");
			break;
		case 5:
			ToastUtil.show(activity, activity.getText(R.string.msg_comment_submit_ok).toString());
			break;
		case 6:
			ToastUtil.show(activity, activity.getText(R.string.msg_comment_submit_faile).toString());
			break;
		}
	}

}
