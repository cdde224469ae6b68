/*
 * ViewPager for image browsing that catches the IllegalArgumentException the parent's touch
 * interception can raise during multi-touch zoom, and treats that event as not intercepted.
 */
package com.rk.widget.picbrowse;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager，缩放图片时的多点触控不会使其出错
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 缩放后的页面会给出越界的触点序号
			return false;
		}
	}
}
