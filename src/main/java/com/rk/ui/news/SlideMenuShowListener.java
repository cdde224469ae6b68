/*
 * Click listener that opens the owning fragment's sliding menu on its secondary side each time the
 * view is tapped.
 */
package com.rk.ui.news;

import android.view.View;

/**
 * The menu is looked up through the owner at click time, not stored.
 */
class SlideMenuShowListener implements View.OnClickListener {
	final SubjectFragment owner;

	SlideMenuShowListener(SubjectFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.slidingMenu.showSecondaryMenu();
	}
}
