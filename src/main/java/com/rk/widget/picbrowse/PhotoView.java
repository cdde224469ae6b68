/*
 * Zoomable, draggable image view that only forwards its inflation constructor to the PhotoView
 * library class.
 */
package com.rk.widget.picbrowse;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可双指缩放、拖动的图片控件
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
