/*
 * Handles a long press on a list row. Outside edit mode, the press opens a two-button dialog whose
 * upper button deletes that row and whose lower button cancels. The row and its position are
 * captured at press time and handed to the confirm handler, which acts on exactly that row. In
 * edit mode the press does nothing but is still consumed.
 */
package com.rk;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.rk.data.DataRow;
import com.rk.util.ActivityUtils;

class GtItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final GTActivity activity;

	GtItemLongClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 不是编辑状态时执行删除
		if (!activity.editMode) {
			final DataRow row = (DataRow) adapterView.getItemAtPosition(position);
			// The dialog uses a vertical two-button layout. Both buttons are found by id in this
			// layout, so the ids must belong to it.
			Dialog dialog = ActivityUtils.showDialog(activity,
					R.layout.dialog_two_button_vertical,
					R.style.alertdialog_style_one, 0, null);
			Button deleteButton = (Button) dialog
					.findViewById(R.id.btn_dialog_2v_up);
			deleteButton.setText(activity.getText(R.string.gt_delete_this));
			deleteButton.setOnClickListener(new GtDeleteConfirmClickListener(
					this, dialog, row, position));
			dialog.findViewById(R.id.btn_dialog_2v_down).setOnClickListener(
					new GtDialogCancelClickListener(this, dialog));
		}
		// The long press is consumed, so the finger's release opens no item behind the dialog.
		return true;
	}
}
