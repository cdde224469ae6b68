/*
 * Positive-button handler for the update offer: it starts the download, which shows its own
 * progress dialog, and leaves this dialog for AlertDialog to dismiss after the click.
 */
package com.rk.util;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	StartDownloadListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.startDownload();
	}
}
