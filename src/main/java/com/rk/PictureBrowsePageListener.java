/*
 * Keeps the picture screen in step with the page that is shown. For the selected index, it records
 * pageIndex, which the download handler later reads. It also updates the caption, the position
 * counter and the image offered for sharing.
 */
package com.rk;

import android.support.v4.view.ViewPager;

import com.umeng.socialize.media.UMImage;

class PictureBrowsePageListener implements ViewPager.OnPageChangeListener {

	final PictureBrowseActivity activity;

	PictureBrowsePageListener(PictureBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		activity.pageIndex = index;
		String info = activity.pictures.get(index).getInfo();
		// A caption that is the literal text "null" is shown as blank.
		activity.contentView.setText("null".equals(info) ? "" : info);
		// The counter is 1-based: index 0 out of 5 pictures shows "1/5".
		activity.indexView.setText(index + 1 + "/" + activity.pictures.size());
		// The picture on screen is the one to share.
		activity.shareImage = new UMImage(activity, activity.pictures.get(index).getPath());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
