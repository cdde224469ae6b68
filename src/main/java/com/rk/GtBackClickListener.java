/*
 * Back-button handler bound to one GTActivity for its whole life, with no state of its own.
 */
package com.rk;

import android.view.View;

class GtBackClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtBackClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes GTActivity through its animated finish on any click.
		activity.finishWithAnimation();
	}

}
