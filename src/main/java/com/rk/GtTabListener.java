/*
 * Switches the collection page to its Gt tab when the bound view is clicked.
 */
package com.rk;

import android.view.View;

class GtTabListener implements View.OnClickListener {
	final CollectActivity activity;
	GtTabListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.selectGtTab();
	} 
}
