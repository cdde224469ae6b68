package com.a.a.b;

import android.widget.ImageView;

/**
 * Stand-in for the shrunk name of Universal Image Loader's ImageLoader. It hands on to the real
 * com.nostra13.universalimageloader singleton, the same one that com.a.a.b.ImageLoader uses.
 */
public class d_2 {
	private static final d_2 INSTANCE = new d_2();

	public static d_2 a() {
		return INSTANCE;
	}

	/** init */
	public void a(e_2 config) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.config);
	}

	/** clearMemoryCache */
	public void b() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}

	/** clearDiskCache */
	public void c() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
	}

	/** displayImage */
	public void a(String uri, ImageView imageView, c_2 options) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(uri, imageView, c_2.real(options));
	}
}
