/*
 * Click handler that flips the fragment's sliding menu between shown and hidden.
 */
package com.rk.ui.news;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener {

	final NewsCategoryFragment fragment;
	MenuToggleClickListener(NewsCategoryFragment fragment){
		this.fragment=fragment;
		
	}
	@Override
	public void onClick(View v) {
		fragment.slidingMenu.toggle();
	}

}
