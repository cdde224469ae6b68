package com.rk.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.media.UMImage;

/**
 * Links one page's load callbacks to that page's own progress bar.
 */
class PictureLoadingListener extends SimpleImageLoadingListener {
	final PictureBrowseAdapter adapter;

	private final ProgressBar progressBar;
	private final int position;

	PictureLoadingListener(PictureBrowseAdapter adapter, ProgressBar progressBar, int position) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Shows the bar until a later callback hides it.
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The loaded picture becomes the activity's shareImage only while its page is on screen; a
	 * neighbouring page that the pager loads ahead leaves it alone.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		if (position == adapter.activity.pageIndex) {
			adapter.activity.shareImage = new UMImage(adapter.activity,
					loadedImage);
		}
	}

}
