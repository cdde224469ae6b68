package com.rk.widget;

import android.view.View;

/**
 * Keeps the list view it is built with; clicks change nothing.
 */
class HeadClickListener implements View.OnClickListener
{
	final ListViewWithHeadAndFoot listView;

	HeadClickListener(ListViewWithHeadAndFoot paramListViewWithHeadAndFoot)
	{
		this.listView = paramListViewWithHeadAndFoot;
	}

	public void onClick(View paramView)
	{
	}
}
