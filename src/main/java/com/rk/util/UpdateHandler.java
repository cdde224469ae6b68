/*
 * Turns the numeric messages posted by the update workers into UI on the handler's thread: 0 is
 * the install prompt, 1 a failure toast, 2 the update offer, 3 a progress step and 4 the
 * up-to-date notice.
 */
package com.rk.util;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
	final UpdateManager manager;
	
	UpdateHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
        	manager.showInstallDialog();
            break;
        case 1:
        	// a failed download also closes its progress dialog, which cannot be cancelled
        	if (UpdateManager.progressDialog != null) {
        		UpdateManager.progressDialog.cancel();
        	}
            Toast.makeText(manager.context, "程序更新失败!", Toast.LENGTH_SHORT).show();
            break;
        case 2:
            manager.showUpdateDialog();
            break;
        case 3:
        	// Each step adds 10 to a 0–100 bar, so ten steps fill it; DownloadTask posts one step
        	// per tenth of the content length.
        	manager.progress += 10;
        	UpdateManager.progressDialog.setProgress(manager.progress);
        	break;
        case 4:
        	Builder builder = new AlertDialog.Builder(manager.context);
			builder.setTitle("软件更新");
			builder.setMessage("亲，已是最新版本哦!");
			builder.setPositiveButton("好的", new DismissOkListener(this));
			Dialog noticeDialog = builder.create();
			noticeDialog.show();
        default:
            break;
        }
    }
}
