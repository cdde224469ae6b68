/*
 * Click handler that opens the secondary menu of the fragment's sliding menu.
 */
package com.rk.ui.news;

import android.view.View;

class MenuOpenClickListener implements View.OnClickListener {

	final NewsCategoryFragment fragment;

	MenuOpenClickListener(NewsCategoryFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.slidingMenu.showSecondaryMenu();
	}


}
