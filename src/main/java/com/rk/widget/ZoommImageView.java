/*
 * An ImageView subclass whose two constructors pass straight to ImageView; it holds a zoomStep of
 * 0.01f and defines no methods.
 */
package com.rk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoommImageView extends ImageView {

	private float zoomStep = 0.01f;

	public ZoommImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZoommImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
