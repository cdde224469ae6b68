package com.rk.ui.news;

import android.view.View;

/**
 * Attached to the bPersonal button. Needs slidingMenu to be set.
 */
class MenuOpenClickListener implements View.OnClickListener {

	final NewsFragment2 fragment;

	MenuOpenClickListener(NewsFragment2 fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showSecondaryMenu();
	}


}
