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
		// The load-more footer has no row: selectedRow is then null and copy does nothing.
		activity.selectedRow = (DataRow) adapterView.getItemAtPosition(position);
		activity.popupWindow2.showAsDropDown(view);
	}
}
