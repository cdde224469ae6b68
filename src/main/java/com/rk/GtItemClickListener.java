/*
 * Reacts to a tap on a list row in two ways, depending on the activity's editMode. In edit mode,
 * the tap flips that row's entry in selectedItems and pushes the whole list to the adapter.
 * Otherwise, the row's type and relaID choose a local lookup, and a found article or picture group
 * opens its detail screen.
 */
package com.rk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rk.dao.ArticleDao;
import com.rk.dao.PictureDao;
import com.rk.data.DataRow;

class GtItemClickListener implements AdapterView.OnItemClickListener {

	final GTActivity activity;

	GtItemClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position indexes selectedItems directly, so that list must hold one entry per row in the
		// same order.
		if (activity.editMode) {
			// 是否选中当前项
			activity.selectedItems
					.set(position, !activity.selectedItems.get(position));
			// 重置选中状态缓存
			activity.gtAdapter.setCheckedStates(activity.selectedItems);
		} else {
			// 点击原文类型跳到操作详细功能
			DataRow row = (DataRow) adapterView.getItemAtPosition(position);
			// Only the types "Article" and "Picture" lead anywhere; a row of any other type does
			// nothing.
			String type = row.getString("type");
			if (type.equals("Article")) {
				// The article is read by its relaID through the local ArticleDao. A null result
				// means no screen opens and no message is shown.
				DataRow articleRow = ArticleDao.getArticle(activity,
						row.getString("relaID"));
				if (articleRow != null) { // 跳到原文详细页
					Intent intent = new Intent(activity, ArticActivity.class);
					intent.putExtra("id", articleRow.getString("ID"));
					intent.putExtra("ArticleTitle",
							articleRow.getString("Title"));
					intent.putExtra("ArticlePublishDate",
							articleRow.getString("PublishDate"));
					activity.startActivity(intent);
				}
			} else if (type.equals("Picture")) {
				// The same pattern applies to picture groups. The group is looked up by relaID,
				// and nothing happens if none is found.
				DataRow pictureRow = PictureDao.getGroup(activity,
						row.getString("relaID"));
				if (pictureRow != null) {// 跳到图片浏览页面
					Intent intent = new Intent(activity,
							PictureBrowseActivity.class);
					intent.putExtra("PictureID", pictureRow.getString("ID"));
					intent.putExtra("PictureTitle", pictureRow.getString("Title"));
					activity.startActivity(intent);
				}
			}
		}
	}

}
