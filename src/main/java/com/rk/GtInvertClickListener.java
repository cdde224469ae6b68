/*
 * Invert-selection handler holding its GTActivity. It keeps no state, so each click acts on
 * whatever the activity has checked at that moment.
 */
package com.rk;

import android.view.View;

class GtInvertClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtInvertClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Flips each item's checked state through GTActivity.invertSelection.
		activity.invertSelection();
	}
}
