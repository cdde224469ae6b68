/*
 * Binds picture favourites from a DataTable. Each row shows a title, a picture count, up to three
 * thumbnails and an optional checkbox. The images column is a comma-separated list of URIs:
 * getView splits it, loads the first three entries through the shared ImageLoader, and shows the
 * length as the count. Display options come from the CollectActivity passed in, which is why the
 * constructor takes that type. Setters replace the table, the checkbox flag or the checked list
 * and redraw the list.
 */
package com.rk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rk.CollectActivity;
import com.rk.R;
import com.rk.data.DataRow;
import com.rk.data.DataTable;

import java.util.ArrayList;

public class FavouritePictureAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private DataTable dataTable;
	private int layoutId;
	private ArrayList<Boolean> checkedStates;
	private boolean showCheckbox;
	/**
	 * Needed for activity.application.displayOptions, which is why the constructor accepts only a
	 * CollectActivity.
	 */
	private CollectActivity activity;

	public FavouritePictureAdapter(CollectActivity activity,
			DataTable dataTable, int layoutId, boolean showCheckbox) {
		super();
		this.activity = activity;
		this.dataTable = dataTable;
		this.layoutId = layoutId;
		this.showCheckbox = showCheckbox;
		inflater = LayoutInflater.from(activity);
	}

	public void setData(DataTable dataTable, boolean showCheckbox) {
		this.dataTable = dataTable;
		this.showCheckbox = showCheckbox;
		notifyDataSetChanged();
	}

	public void setCheckedStates(ArrayList<Boolean> checkedStates) {
		this.checkedStates = checkedStates;
		notifyDataSetChanged();
	}

	public void setShowCheckbox(boolean showCheckbox) {
		this.showCheckbox = showCheckbox;
		notifyDataSetChanged();
	}

	public int getCount() {

		return dataTable.getRowCount();
	}

	public Object getItem(int position) {

		return dataTable.get(position);
	}

	public long getItemId(int position) {
		return dataTable.get(position).hashCode();

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PictureViewHolder();
			convertView = inflater.inflate(layoutId, null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.item_fav_pic_title);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.item_fav_pic_imageconut);
			viewHolder.commentView = (TextView) convertView
					.findViewById(R.id.item_fav_pic_pl);
			viewHolder.image1 = (ImageView) convertView
					.findViewById(R.id.item_fav_pic_image1);
			viewHolder.image2 = (ImageView) convertView
					.findViewById(R.id.item_fav_pic_image2);
			viewHolder.image3 = (ImageView) convertView
					.findViewById(R.id.item_fav_pic_image3);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_fav_pic_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PictureViewHolder) convertView.getTag();
		}

		DataRow row = dataTable.getDataRow(position);

		String images = row.getString("images");

		// For example, "a.jpg,b.jpg" splits into two entries: image1 and image2 load, image3 keeps
		// the placeholder, and the count reads 2.
		String[] imgArray = images.split(",");

		// Only the first three entries are drawn. Each slot gets the placeholder before its load
		// starts, so a recycled row does not show the old picture while loading; slots this row
		// has no picture for keep the placeholder, as in a new row.
		viewHolder.image2.setImageResource(R.drawable.loading_listview_bg);
		viewHolder.image3.setImageResource(R.drawable.loading_listview_bg);
		// The i checks draw only indexes 0 to 2. Entries beyond the third are not drawn but are
		// still counted in imgArray.length.
		for (int i = 0; i < imgArray.length; i++) {
			if (i == 0) {
				viewHolder.image1.setImageResource(R.drawable.loading_listview_bg);
				ImageLoader.getInstance().displayImage(imgArray[i], viewHolder.image1,
						activity.application.displayOptions);
			}
			if (i == 1) {
				viewHolder.image2.setImageResource(R.drawable.loading_listview_bg);
				ImageLoader.getInstance().displayImage(imgArray[i], viewHolder.image2,
						activity.application.displayOptions);
			}
			if (i == 2) {
				viewHolder.image3.setImageResource(R.drawable.loading_listview_bg);
				ImageLoader.getInstance().displayImage(imgArray[i], viewHolder.image3,
						activity.application.displayOptions);
			}
		}

		viewHolder.titleView.setText(row.getString("title"));
		// The count is the number of comma-separated entries, not the number of thumbnails drawn,
		// so five entries show three images next to a count of 5.
		viewHolder.countView.setText(imgArray.length + "幅图");

		// While the checkbox is shown, the checked list must have an entry for this position.
		if (showCheckbox) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(checkedStates.get(position));
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	class PictureViewHolder {
		TextView titleView;
		TextView countView;
		TextView commentView;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		CheckBox checkBox;
	}
}
