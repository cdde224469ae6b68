/*
 * Click handler for the left header button that toggles the owning NewsFragment's sliding menu
 * open or closed.
 */
package com.rk.ui.news;

import android.view.View;

class NewButtonListener implements View.OnClickListener {
	final NewsFragment owner;

	NewButtonListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.slidingMenu.toggle();
	}
}
