/*
 * Positive-button handler for the install prompt: it asks the manager to launch the package
 * installer, then closes the prompt.
 */
package com.rk.util;

import android.content.DialogInterface;

class InstallListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	InstallListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.installApk();
		dialog.cancel();
	}
}
