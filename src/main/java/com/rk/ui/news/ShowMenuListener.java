/*
 * Click handler that opens the secondary menu of the given CityFragment's sliding menu.
 */
package com.rk.ui.news;

import android.view.View;

class ShowMenuListener implements View.OnClickListener {

	final CityFragment city;

	ShowMenuListener(CityFragment city) {
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		city.slidingMenu.showSecondaryMenu();
	}

}
