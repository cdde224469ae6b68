/*
 * Deletes the collection page's currently selected items when the bound view is clicked.
 */
package com.rk;

import android.view.View;

class DeleteSelectedListener implements View.OnClickListener {
	final CollectActivity activity;
	DeleteSelectedListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.deleteSelected();
	} 
}
