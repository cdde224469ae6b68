/*
 * Click handler for a ListViewWithHeadAndFoot; its onClick does nothing with the click.
 */
package com.rk.widget;

import android.view.View;

class FootClickListener implements View.OnClickListener
{
	final ListViewWithHeadAndFoot listView;

	FootClickListener(ListViewWithHeadAndFoot listView)
	{
		this.listView = listView;
	}

	public void onClick(View v)
	{
	}
}
