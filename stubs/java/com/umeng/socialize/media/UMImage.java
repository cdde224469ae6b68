package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng social's share image. The stand-in service shares nowhere and shows text
 * only, so the image's source is taken and not kept.
 */
public class UMImage implements UMediaObject {
	public UMImage(Context context, int imageRes) {
	}

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, Bitmap bitmap) {
	}
}
