/*
 * Click handler that toggles the sliding menu of its SubjectFragment owner, reading the owner's
 * slidingMenu field at click time.
 */
package com.rk.ui.news;

import android.view.View;

class SlideMenuToggleListener implements View.OnClickListener {
	final SubjectFragment owner;

	SlideMenuToggleListener(SubjectFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.slidingMenu.toggle();
	}
	
}
