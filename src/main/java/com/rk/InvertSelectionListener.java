/*
 * Inverts which items are selected on the collection page when the bound view is clicked.
 */
package com.rk;

import android.view.View;

class InvertSelectionListener implements View.OnClickListener {
	final CollectActivity activity;
	InvertSelectionListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.invertSelection();
	} 
}
