/*
 * Click handler that toggles the given CityFragment's sliding menu open or closed.
 */
package com.rk.ui.news;

import android.view.View;

class ToggleMenuListener implements View.OnClickListener {

	// 引用CityFragment
	final CityFragment city;

	ToggleMenuListener(CityFragment city) {
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		city.slidingMenu.toggle();
	}

}
