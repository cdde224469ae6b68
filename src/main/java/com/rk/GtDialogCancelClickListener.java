/*
 * Closes the delete dialog without deleting anything. It is the cancel button's handler, created
 * alongside the confirm handler.
 */
package com.rk;

import android.app.Dialog;
import android.view.View;

class GtDialogCancelClickListener implements View.OnClickListener {

	private final Dialog dialog;

	final GtItemLongClickListener owner;

	GtDialogCancelClickListener(GtItemLongClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
