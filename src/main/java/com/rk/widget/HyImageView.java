/*
 * An ImageView with state fields for touch-driven transforms: start and end points, finger
 * distances and scales, a midpoint, and a nine-slot buffer matching the 3x3 image matrix.
 */
package com.rk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HyImageView extends ImageView {
	

	public HyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Matrix scale type makes the view draw its bitmap through the image matrix instead of
		// fitting it to the view.
		setScaleType(ScaleType.MATRIX);
	}
	
	
	float startX = 0;
	float startY = 0;
	float startDistance = 0;
	float startScale = 0;
	
	float endX = 0;
	float endY = 0;
	float endDistance = 0;
	float endScale = 0;

	float currentScale = 0;
	Transform transform = new Transform();
	
	float[] matrixValues = new float[9];
	PointF midPoint = new PointF();
	float midX = 0;
	float midY = 0;
	
	int touchMode = 3;
	String imageUrl = null;
	float rotation = 0;
	boolean dragging = false;
	Bitmap bitmap = null;
	boolean initialized = false;	
	float minZoomDistance = 50;
	float lastX=0,lastY=0;

	private class Transform{
	}

	}
