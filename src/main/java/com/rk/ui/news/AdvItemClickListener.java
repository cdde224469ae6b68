/*
 * Opens the article screen for the advert image the pager is showing, and passes along details
 * read from that image's comma-separated tag.
 */
package com.rk.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rk.ArticActivity;
import com.rk.ui.AdvViewPager;
import com.rk.ui.ViewClickListener;

import java.util.List;

class AdvItemClickListener implements ViewClickListener {
	private final List imageViews;
	private final AdvViewPager viewPager;
	final NewsCategoryFragment.AdvLoadTask task;
	AdvItemClickListener(NewsCategoryFragment.AdvLoadTask task,List imageViews,AdvViewPager viewPager){
		this.task=task;
		this.imageViews=imageViews;
		this.viewPager=viewPager;
	}
	
	
	@Override
	public void onViewClick(View view) {
		// The pager's current index is used to pick the image from the list, so the list must keep
		// the pager's page order.
		ImageView currentImg = (ImageView) imageViews.get(viewPager.getCurrentItem());
		Intent intent = new Intent(task.owner.getActivity(), ArticActivity.class);
		if (currentImg.getTag() != null) {
			String[] message = currentImg.getTag().toString().split(",");
			intent.putExtra("id", message[0]);
			intent.putExtra("currentUrl", message[1].replace("www.", "wap."));
			intent.putExtra("summary", "");
			intent.putExtra("imageUrl", message[2]);
		}
		task.owner.startActivity(intent);
	}


}
