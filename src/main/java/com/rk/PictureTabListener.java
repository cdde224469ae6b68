/*
 * Switches the collection page to its picture tab when the bound view is clicked.
 */
package com.rk;

import android.view.View;

class PictureTabListener implements View.OnClickListener {
	final CollectActivity activity;
	PictureTabListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.selectPictureTab();
	} 
}
