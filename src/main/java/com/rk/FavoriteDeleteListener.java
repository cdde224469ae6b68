package com.rk;

import android.app.Dialog;
import android.view.View;

import com.rk.dao.FavoritesDao;
import com.rk.data.DataRow;

class FavoriteDeleteListener implements android.view.View.OnClickListener {
	final CollectItemLongClickListener adapter;
	private final Dialog dialog;
	private final DataRow row;
	private final int position;
	FavoriteDeleteListener(CollectItemLongClickListener adapter, Dialog dialog, DataRow row, int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.row = row;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The dialog is closed first. Tab 0 is articles and tab 1 pictures; any other tab uses
		// type PL, keyed by FavoritesID instead of ID.
		dialog.dismiss();
		if (adapter.activity.currentTab==0) {
			FavoritesDao.removeFavorite(adapter.activity, "Article", row.getString("ID"), AppContext.platform);
			adapter.activity.selectedItems.remove(position);
			adapter.activity.articleTable = FavoritesDao.getArticleFavorites(adapter.activity, AppContext.platform);
			// The list for the current tab is redrawn after the favourite and the selection entry
			// are removed.
			adapter.activity.showArticleList();
		} else if(adapter.activity.currentTab==1) {
			FavoritesDao.removeFavorite(adapter.activity, "Picture", row.getString("ID"), AppContext.platform);
			adapter.activity.selectedItems.remove(position);
			adapter.activity.pictureTable = FavoritesDao.getPictureFavorites(adapter.activity, AppContext.platform);
			adapter.activity.showPictureList();
		} else {
			FavoritesDao.removeFavorite(adapter.activity, "PL", row.getString("FavoritesID"), AppContext.platform);
			adapter.activity.selectedItems.remove(position);
			adapter.activity.showGtList();
		}
	}
}
