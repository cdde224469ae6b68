/*
 * Item-click handler for PingLunActivity's comment list that stores the clicked row in selectedRow
 * and shows commentMenuWindow under that row.
 */
package com.rk;

import android.view.View;
import android.widget.AdapterView;

import com.rk.data.DataRow;

/**
 * 点击评论，在该条评论下显示顶、回复、复制菜单
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final PingLunActivity activity;

	CommentItemClickListener(PingLunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// This is assigned before the null check, so a click on a row without a DataRow leaves
		// selectedRow null.
		activity.selectedRow = (DataRow) adapterView.getItemAtPosition(position);
		// The load-more footer carries no comment, so it gets no menu.
		if (activity.selectedRow != null) {
			activity.commentMenuWindow.showAsDropDown(view);
		}
	}
}
