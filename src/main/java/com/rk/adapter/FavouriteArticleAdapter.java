/*
 * Feeds a list with one row per DataTable row, showing its title and addtime and an optional
 * checkbox. The table, the checkbox flag and the per-position checked list can each be replaced
 * through a setter, which calls notifyDataSetChanged so the list redraws. getView reads all three
 * on every bind. While the checkbox is shown, the checked list must hold a Boolean for every
 * position, because getView indexes it by position.
 */
package com.rk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rk.R;
import com.rk.data.DataRow;
import com.rk.data.DataTable;

import java.util.ArrayList;

public class FavouriteArticleAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private DataTable dataTable;
	private int layoutId;
	/**
	 * Indexed by list position. Only the reference is stored, so later changes the caller makes to
	 * the list show up on the next redraw.
	 */
	private ArrayList<Boolean> checkedStates;
	private boolean showCheckbox;

	public FavouriteArticleAdapter(Activity activity, DataTable dataTable,
			int layoutId, boolean showCheckbox) {
		super();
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

	/**
	 * The id is the row object's hash code, not its position.
	 */
	public long getItemId(int position) {
		return dataTable.get(position).hashCode();

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder viewHolder;
		// A layout is inflated only when the list offers no recycled view. The child views are
		// cached in a holder kept as the view's tag, so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new ArticleViewHolder();
			convertView = inflater.inflate(layoutId, null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.item_favourite_article_title);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.item_favourite_article_date);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_favourite_article_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArticleViewHolder) convertView.getTag();
		}

		DataRow row = dataTable.getDataRow(position);

		viewHolder.titleView.setText(row.getString("title"));
		viewHolder.dateView.setText(row.getString("addtime"));

		// Visibility is set in both branches because a recycled row may still carry the previous
		// row's checkbox state.
		if (showCheckbox) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(checkedStates.get(position));
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ArticleViewHolder {
		TextView titleView;
		TextView dateView;
		CheckBox checkBox;
	}
}
