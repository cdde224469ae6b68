/*
 * A ListView that measures to the full height of its rows, for nesting in a scroll view.
 */
package com.rk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	 
	     // MAX_VALUE >> 2 fits in the 30 size bits left beside the two mode bits.
	     int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);  
          super.onMeasure(widthMeasureSpec, expandSpec); 
	}
}
