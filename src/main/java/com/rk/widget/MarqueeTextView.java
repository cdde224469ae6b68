/*
 * A TextView that always reports itself focused, so marquee-ellipsized text keeps scrolling
 * without real focus.
 */
package com.rk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
