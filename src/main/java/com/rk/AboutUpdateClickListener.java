/*
 * Click handler for AboutActivity that builds a fresh UpdateManager on every click. The cast means
 * the activity's application must be an RKApplication.
 */
package com.rk;

import android.view.View;

import com.rk.util.UpdateManager;

class AboutUpdateClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutUpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts an update check on RKApplication's shared thread pool.
	 */
	@Override
	public void onClick(View v) {
		// 检查更新
		new UpdateManager(activity,
				((RKApplication) activity.getApplication()).threadPool)
				.checkUpdate(true);
	}

}
