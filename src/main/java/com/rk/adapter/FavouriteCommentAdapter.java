/*
 * Binds comment rows from a DataTable, each with a type label, the title of a related item, the
 * content, a relative date and an optional checkbox. The same adapter serves two screens and reads
 * different columns depending on which activity constructed it: for CollectActivity it reads prop1
 * and FavoritesID, and for GTActivity it reads type, content and relaID. For any other context
 * only the checkbox is bound. Setters replace the table, the checkbox flag or the checked list and
 * call notifyDataSetChanged.
 */
package com.rk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rk.CollectActivity;
import com.rk.GTActivity;
import com.rk.R;
import com.rk.dao.ArticleDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.util.DateUtils;

import java.util.ArrayList;

public class FavouriteCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private DataTable dataTable;
	private int layoutId;
	private ArrayList<Boolean> checkedStates;
	private boolean showCheckbox;
	/**
	 * Kept so getView can pick the column set by activity type and pass a context to the title
	 * lookup.
	 */
	private Context context;

	public FavouriteCommentAdapter(Activity activity, DataTable dataTable,
			int layoutId, boolean showCheckbox) {
		super();
		context = activity;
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
		CommentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = inflater.inflate(layoutId, null);
			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.item_fav_pl_type);
			viewHolder.relatedTitleView = (TextView) convertView
					.findViewById(R.id.item_fav_pl_relatitle);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.item_fav_pl_content);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.item_fav_pl_date);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_fav_pl_checkbox);
			// Bold is applied once at inflation, and recycled views keep it.
			viewHolder.typeView.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		// In these rows prop1 holds a one-letter code: A selects the text label, P the picture
		// label, and anything else M. The column must not be null, because equals is called on it.
		// Content is cleared since these rows carry none. The related title is looked up by
		// FavoritesID together with the raw code.
		if (context instanceof CollectActivity) {
			DataRow row = dataTable.get(position);
			String type = row.getString("prop1");

			if (type.equals("A")) {
				viewHolder.typeView.setText("文：");
			} else if (type.equals("P")) {
				viewHolder.typeView.setText("图：");
			} else {
				viewHolder.typeView.setText("M：");
			}

			viewHolder.contentView.setText("");

			String date = row.getString("addtime");
			// The stored addtime is turned into relative time before display.
			date = DateUtils.toRelativeTime(date);

			viewHolder.dateView.setText(date);

			viewHolder.relatedTitleView.setText(ArticleDao.getArticleTitle(
					context, row.getString("FavoritesID"), type));
		}

		// The same layout is filled from full type names: Article, Picture, and anything else M.
		// This branch shows the content column and looks up the related title by relaID and the
		// type name.
		if (context instanceof GTActivity) {
			DataRow row = dataTable.get(position);
			String type = row.getString("type");

			if (type.equals("Article")) {
				viewHolder.typeView.setText("文：");
			} else if (type.equals("Picture")) {
				viewHolder.typeView.setText("图：");
			} else {
				viewHolder.typeView.setText("M：");
			}

			viewHolder.contentView.setText(row.getString("content"));

			String date = row.getString("addtime");
			date = DateUtils.toRelativeTime(date);

			viewHolder.dateView.setText(date);

			viewHolder.relatedTitleView.setText(ArticleDao.getArticleTitle(
					context, row.getString("relaID"), type));
		}

		// Whenever showCheckbox is true, the checked list must cover every position.
		if (showCheckbox) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(checkedStates.get(position));
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	class CommentViewHolder {
		TextView typeView;
		TextView relatedTitleView;
		TextView contentView;
		TextView dateView;
		CheckBox checkBox;
	}
}
