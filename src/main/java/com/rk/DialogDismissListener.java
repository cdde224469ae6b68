package com.rk;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
	final CollectItemLongClickListener adapter;
	private final Dialog dialog;
	DialogDismissListener(CollectItemLongClickListener adapter,
			Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// This only closes the dialog; nothing is deleted and adapter is not used.
		dialog.dismiss();
	}
}
