/*
 * Negative-button handler for the install prompt: it only cancels the dialog and leaves the
 * downloaded file in place.
 */
package com.rk.util;

import android.content.DialogInterface;

class CancelInstallListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	CancelInstallListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
