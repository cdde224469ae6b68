package com.a.a.b.f;

import android.view.View;

import com.a.a.b.a.FailReason;

/**
 * Stand-in for Universal Image Loader's SimpleImageLoadingListener under the app's package. The
 * real loader's onLoadingStarted reaches the shrunk a(String, View), and its onLoadingFailed
 * reaches the overload that takes com.a.a.b.a.FailReason; onLoadingComplete is the real one.
 */
public class SimpleImageLoadingListener
		extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	/** onLoadingStarted */
	public void a(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		onLoadingFailed(imageUri, view, new FailReason(failReason));
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
}
