/*
 * Binds comment rows from a DataTable to list item views for PingLunActivity, and reuses inflated
 * rows through a ViewHolder kept in each view's tag. While the table is empty, the adapter reports
 * five placeholder rows, so the list still shows items with the default avatar and no text.
 * setData swaps the table, recomputes that flag and asks the list to redraw.
 */
package com.rk.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.PingLunActivity;
import com.rk.R;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.util.DateUtils;

public class CommentAdapter extends BaseAdapter {

	private PingLunActivity activity;
	private LayoutInflater inflater;
	private DataTable data;
	private int layoutId;
	/**
	 * Set at construction and in setData. getCount, getItem and getItemId read this flag instead
	 * of the table, so the table must only be replaced through setData.
	 */
	private boolean empty;

	public CommentAdapter(PingLunActivity activity, DataTable data,
			int layoutId) {
		this.activity = activity;
		this.data = data;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(activity);

		empty = (data.getRowCount() == 0);
	}

	public void setData(DataTable data) {
		this.data = data;
		empty = (this.data.getRowCount() == 0);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With zero rows the count is 5, so getView is called for positions 0 to 4 against an
		// empty table.
		return empty ? 5 : data.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		// In the empty case the item is the boxed Integer 5, not a DataRow, so callers must not
		// cast it blindly.
		return empty ? 5 : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return empty ? 5 : data.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("info", "position=" + position);
		ViewHolder viewHolder = null;
		// Only a fresh inflation looks up the child views. Recycled views bring their holder back
		// through getTag, which works only because setTag runs before the view is returned.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(layoutId, null);
			viewHolder.userImage = (ImageView) convertView
					.findViewById(R.id.item_pl_userimage);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.item_pl_username);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.item_pl_time);
			viewHolder.city = (TextView) convertView
					.findViewById(R.id.item_pl_city);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.item_pl_content);
			viewHolder.praise = (TextView) convertView
					.findViewById(R.id.item_pl_ding);
			viewHolder.praise.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The avatar is reset on every bind, before any image request. This way a recycled row
		// starts from the default drawable, and placeholder rows show only it.
		viewHolder.userImage.setImageDrawable(activity.getResources()
				.getDrawable(R.drawable.user));

		// This checks the table directly rather than the empty flag; either way, placeholder rows
		// skip all text binding. The avatar URL is the row's logofile appended to a fixed path.
		if (data.getRowCount() != 0) {
			DataRow row = data.get(position);
			viewHolder.content.setText(row.getString("content"));
			viewHolder.userName.setText(row.getString("username"));
			String time = DateUtils.toRelativeTime(row.getString("addtime"));
			viewHolder.time.setText(time);
			String imgUrl = "http://cms.example/rkcms/preview/News/"
					+ row.getString("logofile");
			ImageLoader.getInstance().displayImage(imgUrl, viewHolder.userImage,
					activity.application.displayOptions);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView userImage;
		TextView userName;
		TextView time;
		TextView city;
		TextView content;
		TextView praise;
	}
}
