/*
 * Uses the check-all button's own label as the toggle state. When it reads 全选, the click selects
 * every row and switches the label; any other label deselects every row and switches it back.
 */
package com.rk;

import android.view.View;

class GtSelectAllClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtSelectAllClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkAllButton.getText().toString().equals("全选")) {
			activity.checkAllButton.setText("全不选");
			activity.selectAll();
		} else {
			activity.checkAllButton.setText("全选");
			activity.deselectAll();
		}
	}

}
