package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.f.SimpleImageLoadingListener;

/**
 * Stand-in for Universal Image Loader's ImageLoader under the app's unshortened name. It hands on
 * to the real com.nostra13.universalimageloader singleton, the same one that d_2 initialises.
 */
public class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void displayImage(String uri, ImageView imageView, c_2 options) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(uri, imageView, c_2.real(options));
	}

	public void displayImage(String uri, ImageView imageView, c_2 options,
			SimpleImageLoadingListener listener) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(uri, imageView, c_2.real(options), listener);
	}
}
