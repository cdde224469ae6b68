package com.rk;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
	final CollectItemLongClickListener owner;
	private final Dialog dialog;
	DialogDismissListener(CollectItemLongClickListener owner,
			Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// This only closes the dialog; nothing is deleted and owner is not used.
		dialog.dismiss();
	}
}
