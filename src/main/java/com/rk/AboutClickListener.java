/*
 * Closes the about page with its animation whenever the bound view is clicked.
 */
package com.rk;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.closeWithAnimation();
	}
}
