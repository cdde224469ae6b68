/*
 * Handles the confirm button of the single-item delete dialog. It dismisses the dialog, then
 * deletes the comment whose relaID is stored in the captured row, for the current platform user.
 * Next it removes that position from the activity's selection list so that the list stays aligned
 * with the rows. Finally it reloads the list.
 */
package com.rk;

import android.app.Dialog;
import android.view.View;

import com.rk.dao.CommentDao;
import com.rk.data.DataRow;

class GtDeleteConfirmClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final DataRow row;
	private final int position;

	final GtItemLongClickListener owner;

	GtDeleteConfirmClickListener(GtItemLongClickListener owner, Dialog dialog,
			DataRow row, int position) {
		this.owner = owner;
		this.dialog = dialog;
		this.row = row;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CommentDao.deleteComment(owner.activity, AppContext.platform,
				row.getString("relaID"));
		owner.activity.selectedItems.remove(position);
		owner.activity.loadGtList();
	}
}
