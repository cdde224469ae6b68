/*
 * Pages through PictureInformation items in a ViewPager, one PhotoView per page, with a progress
 * bar shown while the image loads. A tap on a picture is forwarded to the Handler given at
 * construction. Each page's load listener gets the page position, so it can compare it with the
 * activity's pageIndex. instantiateItem inflates and adds a page and returns the inflated layout.
 * That layout is the key that isViewFromObject compares and destroyItem removes.
 */
package com.rk.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.PictureBrowseActivity;
import com.rk.R;
import com.rk.data.PictureInformation;
import com.rk.widget.picbrowse.PhotoView;

import java.util.List;

public class PictureBrowseAdapter extends PagerAdapter {
	private List<PictureInformation> pictures;
	PictureBrowseActivity activity;
	Handler handler;
	private LayoutInflater layoutInflater;

	public PictureBrowseAdapter(PictureBrowseActivity activity,
			List<PictureInformation> pictures, Handler handler) {

		this.activity = activity;
		this.pictures = pictures;
		layoutInflater = LayoutInflater.from(activity);

		this.handler = handler;
	}

	/**
	 * The object is the layout that instantiateItem returned for this position.
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		Log.i("info", "remove:" + position + "1");
	}

	public int getCount() {
		return pictures.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	public Object instantiateItem(View container, final int position) {

		PictureInformation picture = pictures.get(position);
		View imageLayout = layoutInflater.inflate(R.layout.item_picture_image,
				null);
		PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.item_picture_pagerimage);
		final ProgressBar progressBar = (ProgressBar) imageLayout
				.findViewById(R.id.item_picture_loading);

		String path = picture.getPath();

		photoView.setOnClickListener(new PictureBrowseClickListener(this));
		photoView.setImageURI(null); // 此句重置image
		// The listener gets the page position so that, once the image arrives, it can check
		// whether this page is the one on screen.
		ImageLoader.getInstance().displayImage(path, photoView,
				activity.application.displayOptions, new PictureLoadingListener(this, progressBar, position));

		((ViewPager) container).addView(imageLayout, 0);

		return imageLayout;
	}
}
