/*
 * Delete-button handler holding its GTActivity. Which items count as checked, and how they are
 * removed, is decided by the activity.
 */
package com.rk;

import android.view.View;

class GtDeleteClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtDeleteClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Deletes the checked items through GTActivity.deleteSelected.
		activity.deleteSelected();
	}

}
