/*
 * Supplies image-only rows for a list of NewsData. Each row is a full-width ImageView 200 dp tall,
 * showing the news logo file or MainActivity's default bitmap when the logo path is null or empty.
 * The constructor casts the context to MainActivity, and getView uses its displayMetrics, app and
 * defaultBitmap, so the context must be a MainActivity. addNews appends and insertNews prepends,
 * both skipping items already in the list. Neither calls notifyDataSetChanged, so a redraw needs a
 * separate call.
 */
package com.rk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.MainActivity;
import com.rk.data.NewsData;

import java.util.List;

public class NewsImageAdapter extends BaseAdapter {
	private List<NewsData> newsList;
	private MainActivity activity;

	public NewsImageAdapter(Context context, List<NewsData> newsList) {
		this.activity = (MainActivity) context;
		this.newsList = newsList;
	}

	public int getCount() {
		return newsList.size();
	}

	public NewsData getNews(int position) {

		return newsList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public List<NewsData> getNewsList() {
		return this.newsList;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		NewsData news = getNews(position);
		if (convertView == null) {
			ImageView imageView = new ImageView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					Math.round(200.0f * activity.displayMetrics.density));
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView = imageView;
			// The view is its own tag, so the cast below works the same for fresh and recycled
			// views.
			convertView.setTag(imageView);
		}

		ImageView imageView = (ImageView) convertView.getTag();
		if (news.getLogofile() == null || news.getLogofile().equals("")) {
			imageView.setImageBitmap(activity.defaultBitmap);
		} else {
			// Only logo paths containing upload are fetched, appended to a fixed preview prefix.
			// Any other non-empty path starts no load.
			if (news.getLogofile().indexOf("upload") != -1) {
				String imgUrl = "http://cms.example/preview/site/"
						+ newsList.get(position).getLogofile();
				ImageLoader.getInstance().displayImage(imgUrl, imageView,
						activity.app.displayOptions);
			}
		}

		return convertView;
	}

	public void addNews(List<NewsData> list) {
		for (NewsData news : list) {
			if (!newsList.contains(news)) {
				newsList.add(news);
			}
		}
	}

	/**
	 * The index grows after each insert so the batch keeps its order at the head: inserting [x, y]
	 * into [a] gives [x, y, a]. A skipped duplicate does not advance the index.
	 */
	public void insertNews(List<NewsData> list) {
		int index = 0;
		for (NewsData news : list) {
			if (!newsList.contains(news)) {
				newsList.add(index, news);
				index++;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

}
