/*
 * Negative-button handler for the update offer dialog: it just cancels the dialog, so no download
 * starts.
 */
package com.rk.util;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	CancelUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
