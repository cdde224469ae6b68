/*
 * Extends ViewPager so that a tap, meaning a touch that ends less than 5 pixels from where it
 * began, is reported to a ViewClickListener, while drags keep paging as usual. While the pager
 * holds more than one child, down and move events ask the parent not to intercept, so an enclosing
 * scrollable view does not take the swipe. The listener is set with setListener; while it is null,
 * taps are dropped.
 */
package com.rk.ui;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AdvViewPager extends ViewPager {
	/**
	 * Position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
	 * drag.
	 */
	private PointF touchStart = new PointF();
	private ViewClickListener listener;

	public AdvViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStart.x = ev.getX();
			touchStart.y = ev.getY();
			// With a single child there is nothing to swipe, so the parent keeps its own
			// scrolling.
			if (this.getChildCount() > 1) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Straight-line distance moved. For example, a down at (10,10) and an up at (13,14)
			// give 5, which is not below 5 and so is not a click.
			float moveSize = PointF.length(ev.getX() - touchStart.x,
					ev.getY() - touchStart.y);
			// treat a near-stationary touch as a click
			if (moveSize < 5) {
				dispatchClick(this);
				// Returning here skips super, so the pager does not also handle the up event of a
				// tap.
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.getChildCount() > 1) {
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void dispatchClick(View v) {
		if (listener != null) {
			listener.onViewClick(v);
		}
	}
	
	public void setListener(ViewClickListener listener){
		this.listener = listener;
	}
}
