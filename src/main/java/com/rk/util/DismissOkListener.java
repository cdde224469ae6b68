/*
 * Positive-button handler for the "already latest" notice; it only closes that dialog.
 */
package com.rk.util;

import android.content.DialogInterface;

class DismissOkListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;
	
	DismissOkListener(UpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
