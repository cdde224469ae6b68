package com.rk;

import android.view.View;

class GtOptionClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtOptionClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Deletes the checked items through GTActivity.deleteSelected.
		activity.deleteSelected();
	}

}
