/*
 * A pull-to-refresh list that decides interception with a GestureDetector: it intercepts only
 * moves that are mostly vertical and gives up for the rest of the gesture after a sideways one.
 * The interceptEnabled flag is shared by onInterceptTouchEvent and the inner listener.
 */
package com.rk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TopLineListView extends ListViewWithHeadAndFootForTopLine {

	private GestureDetector gestureDetector;
	private Context context;
	boolean interceptEnabled = true;

	public TopLineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gestureDetector = new GestureDetector(new GestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 每次按下重新判断方向
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			interceptEnabled = true;
		}
		if (interceptEnabled) {
			// 结果不用，只让父类处理事件
			super.onInterceptTouchEvent(ev);
		}
		// The detector's answer decides interception: a down event returns false, and later moves
		// return true only while onScroll sees vertical movement with interceptEnabled set.
		return gestureDetector.onTouchEvent(ev);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// The first horizontal scroll turns interception off for the rest of that gesture; the
			// next touch down or a fling turns it back on.
			if (interceptEnabled) {
				// Equal distances count as vertical, so a perfectly diagonal move is still
				// intercepted.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					return true;
					// 纵向滑动返回true，listview动
				} else {
					// 侧向滑动返回false，Listview不动
					interceptEnabled = false;
				}
			}
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			interceptEnabled = true;
			return super.onFling(e1, e2, velocityX, velocityY);
		}

	}
}
