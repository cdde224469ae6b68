/*
 * Polls a MyHorizontalScrollView's offset after a touch ends, rescheduling itself every 5 ms while
 * the offset differs from the stored one and notifying the listener on every poll.
 */
package com.rk.ui.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final MyHorizontalScrollView scrollView;

	ScrollHandler(MyHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		int scrollX = scrollView.getScrollX();

		if (scrollView.scrollX != scrollX) {
			scrollView.scrollX = scrollX;
			scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5);
		}

		if (scrollView.scrollListener != null) {
			scrollView.scrollListener.onScrollChanged(scrollX);
		}
	}
}
