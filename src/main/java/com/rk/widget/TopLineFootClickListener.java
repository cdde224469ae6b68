/*
 * Click handler tied to a ListViewWithHeadAndFootForTopLine; its onClick takes no action on the
 * view.
 */
package com.rk.widget;

import android.view.View;

class TopLineFootClickListener implements View.OnClickListener {
	final ListViewWithHeadAndFootForTopLine listView;

	TopLineFootClickListener(
			ListViewWithHeadAndFootForTopLine listView) {
		this.listView = listView;
	}

	public void onClick(View v) {
	}
}
