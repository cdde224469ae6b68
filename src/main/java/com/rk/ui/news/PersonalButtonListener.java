/*
 * Click handler for the right header button that shows the owning NewsFragment's secondary sliding
 * menu.
 */
package com.rk.ui.news;

import android.view.View;

class PersonalButtonListener implements View.OnClickListener {
	final NewsFragment owner;

	PersonalButtonListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.slidingMenu.showSecondaryMenu();
	}
}
