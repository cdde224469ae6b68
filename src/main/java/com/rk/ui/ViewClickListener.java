/*
 * Callback that AdvViewPager uses to report a tap, passing the pager itself as the view.
 */
package com.rk.ui;

import android.view.View;

public interface ViewClickListener {
	public void onViewClick(View v);
}
