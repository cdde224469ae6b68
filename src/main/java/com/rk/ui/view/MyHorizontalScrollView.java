/*
 * A horizontal scroll view that reports its horizontal offset to scrollListener on every touch
 * event and, once the finger lifts, hands off to ScrollHandler, which keeps polling every 5 ms
 * until the offset stops changing. scrollX is shared with that handler as the last offset
 * reported.
 */
package com.rk.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
	ScrollListener scrollListener;

	Handler scrollHandler = new ScrollHandler(this);

	int scrollX;

	/**
	 * Always returns false, so touches keep reaching the child views; the superclass still sees
	 * each event first.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return false;
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(scrollListener!=null){
			scrollListener.onScrollChanged(scrollX=getScrollX());
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// keep polling the scroll position until the fling settles
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);

			break;
		}

		return super.onTouchEvent(ev);
	}

	public static interface ScrollListener {
		void onScrollChanged(int scrollX);
	}

}
