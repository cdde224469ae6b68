/*
 * Cancel-button handler holding its GTActivity. It keeps no state and leaves all edit-mode
 * bookkeeping to the activity.
 */
package com.rk;

import android.view.View;

class GtCancelClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtCancelClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Leaves edit mode, the same call as the toggle's exit branch.
		activity.exitEditMode();
	}

}
