package com.rk.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.a.a.b.a.FailReason;
import com.a.a.b.f.SimpleImageLoadingListener;
import com.umeng.socialize.media.UMImage;

/**
 * Links one page's load callbacks to that page's own progress bar.
 */
class PictureLoadingListener extends SimpleImageLoadingListener {
	final PictureBrowseAdapter adapter;

	private final ProgressBar progressBar;

	PictureLoadingListener(PictureBrowseAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void a(String imageUri, View view) {
		// Shows the bar until a later callback hides it.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The last picture to finish loading becomes the activity's shareImage, whichever page is on
	 * screen.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		adapter.activity.shareImage = new UMImage(adapter.activity,
				loadedImage);
	}

}
