/*
 * Click handler tied to a ListViewWithHeadAndFoot; its onClick takes no action on the view.
 */
package com.rk.widget;

import android.view.View;

class HeadClickListener implements View.OnClickListener
{
	final ListViewWithHeadAndFoot listView;

	HeadClickListener(ListViewWithHeadAndFoot listView)
	{
		this.listView = listView;
	}

	public void onClick(View v)
	{
	}
}
