/*
 * Binds NewsData items into the item_news row: title, summary, comment count with a suffix, id,
 * and a preview image that is hidden when the item has no logo file. Images load through the
 * shared ImageLoader with MainActivity's display options, and the constructor casts the context to
 * MainActivity, so the context must be one. addNews appends only items not already in the list,
 * while insertNews prepends the whole batch unchecked. Neither notifies the list.
 */
package com.rk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.MainActivity;
import com.rk.R;
import com.rk.data.NewsData;

import java.util.List;

public class NewsItemAdapter extends BaseAdapter {
	private List<NewsData> newsList;
	private MainActivity activity;

	public NewsItemAdapter(Context context, List<NewsData> newsList) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsData news = getNews(position);
		NewsViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.item_news, null);

			holder = new NewsViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.ivPreview);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.reviewView = (TextView) convertView
					.findViewById(R.id.tvReview);
			holder.itemIdView = (TextView) convertView
					.findViewById(R.id.tvItemId);
			convertView.setTag(holder);

		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// A null or empty logo hides the image view, and a row with a logo shows it again. Both
		// cases are set because row views are recycled.
		if (news.getLogofile() == null || news.getLogofile().equals("")) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
		}

		if (news.getLogofile() == null || news.getLogofile().equals("")) {
			holder.imageView.setImageBitmap(activity.defaultBitmap);
		} else {
			// The path is appended to a fixed preview prefix. Only paths containing upload are
			// fetched.
			if (news.getLogofile().indexOf("upload") != -1) {
				String imgUrl = "http://cms.example/preview/site/"
						+ newsList.get(position).getLogofile();
				ImageLoader.getInstance().displayImage(imgUrl, holder.imageView,
						activity.app.displayOptions);
			}
		}

		holder.titleView.setText(news.getTitle());

		String content = news.getSummary();
		// The summary can arrive as the literal text null, which is shown as empty.
		if ("null".equals(content))// 判断是否为空
		{
			content = "";
		}
		holder.contentView.setText(content);

		holder.reviewView.setText(news.getCommentcount() + "跟帖");
		holder.itemIdView.setText(news.getId() + "");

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
	 * Unlike addNews, this adds the batch at the head in its own order with no contains check, so
	 * an item already in the list can appear twice.
	 */
	public void insertNews(List<NewsData> list) {
		newsList.addAll(0, list);
	}

	public List<NewsData> getNewsList() {
		return this.newsList;
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	public static class NewsViewHolder {
		ImageView imageView;
		TextView titleView;
		TextView contentView;
		TextView reviewView;
		TextView itemIdView;
	}

}
