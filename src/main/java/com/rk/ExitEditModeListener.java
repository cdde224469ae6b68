/*
 * Leaves edit mode on the collection page when the bound view is clicked.
 */
package com.rk;

import android.view.View;

class ExitEditModeListener implements View.OnClickListener {
	final CollectActivity activity;
	ExitEditModeListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.exitEditMode();
	} 
}
