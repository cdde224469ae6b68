/*
 * Removes one favorite picked from a long-press dialog. It closes the dialog, deletes the row
 * under the type matching the current tab, drops its position from the selection and redraws the
 * list.
 */
package com.rk;

import android.app.Dialog;
import android.view.View;

import com.rk.dao.FavoritesDao;
import com.rk.data.DataRow;

class FavoriteDeleteListener implements android.view.View.OnClickListener {
	final CollectItemLongClickListener owner;
	private final Dialog dialog;
	private final DataRow row;
	private final int position;
	FavoriteDeleteListener(CollectItemLongClickListener owner, Dialog dialog, DataRow row, int position) {
		this.owner = owner;
		this.dialog = dialog;
		this.row = row;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (owner.activity.currentTab==0) {
			// Tabs 0 and 1 delete by the row's ID column and reload their table from storage
			// before redrawing, so the shown list matches the stored favorites.
			FavoritesDao.removeFavorite(owner.activity, "Article", row.getString("ID"), AppContext.platform);
			owner.activity.selectedItems.remove(position);
			owner.activity.articleTable = FavoritesDao.getArticleFavorites(owner.activity, AppContext.platform);
			owner.activity.showArticleList();
		} else if(owner.activity.currentTab==1) {
			FavoritesDao.removeFavorite(owner.activity, "Picture", row.getString("ID"), AppContext.platform);
			owner.activity.selectedItems.remove(position);
			owner.activity.pictureTable = FavoritesDao.getPictureFavorites(owner.activity, AppContext.platform);
			owner.activity.showPictureList();
		} else {
			// Any tab other than 0 and 1 lands here, deleting type PL by the row's FavoritesID
			// column instead of ID.
			FavoritesDao.removeFavorite(owner.activity, "PL", row.getString("FavoritesID"), AppContext.platform);
			owner.activity.selectedItems.remove(position);
			owner.activity.showGtList();
		}
	}
}
