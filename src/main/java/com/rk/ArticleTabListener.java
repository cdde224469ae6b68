/*
 * Switches the collection page to its article tab when the bound view is clicked.
 */
package com.rk;

import android.view.View;

class ArticleTabListener implements View.OnClickListener {
	final CollectActivity activity;
	ArticleTabListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.selectArticleTab();
	} 
}
