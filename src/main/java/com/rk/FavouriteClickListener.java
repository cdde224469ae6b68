package com.rk;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.rk.dao.FavoritesDao;
import com.rk.util.ActivityUtils;
import com.rk.util.ToastUtil;

class FavouriteClickListener implements View.OnClickListener {
    final PopBaseActivity activity;

    FavouriteClickListener(PopBaseActivity popBaseActivity) {
        this.activity = popBaseActivity;
    }

    @Override
    public void onClick(View view) {
        if (!AppContext.isLoading) {
            ActivityUtils.startLoginActivity(activity, "AddFavourite");
            activity.popupWindow.dismiss();
        } else {
            if (activity.popupVisible) {
                ((ImageButton) activity.favouriteLayout.findViewById(R.id.iv_article_popu_favourite))
                        .setImageResource(R.drawable.icon_r35_c23_s1);
                activity.favouriteLayout.setTag(Integer.valueOf(0));
                if (activity instanceof PingLunActivity) {
                    FavoritesDao.removeFavorite(activity, "PL", ((PingLunActivity) activity).plId, AppContext.platform);
                } else if (activity.pendingText != null) {
                    FavoritesDao.removeFavorite(activity, "Article", activity.pendingText, AppContext.platform);
                } else if (activity.pictureTitle != null) {
                    FavoritesDao.removeFavorite(activity, "Picture", activity.pictureId, AppContext.platform);
                }

                activity.popupVisible = false;
            } else {
                ((ImageButton) activity.favouriteLayout.findViewById(R.id.iv_article_popu_favourite))
                        .setImageResource(R.drawable.icon_r39_c23_s1);
                activity.favouriteLayout.setTag(Integer.valueOf(1));
                if (activity instanceof PingLunActivity) {
                    // 跟帖 favourites keep their kind in prop1: "A" article, "P" picture
                    PingLunActivity comments = (PingLunActivity) activity;
                    FavoritesDao.addFavorite(activity, "PL", comments.plId, comments.plType.substring(0, 1));
                } else if (activity.pendingText != null) {
                    FavoritesDao.addFavorite(activity, "Article", activity.pendingText, "");
                } else if (activity.pictureTitle != null) {
                    FavoritesDao.addFavorite(activity, "Picture", activity.pictureId, "");
                }

                activity.popupVisible = true;
                ToastUtil.show(activity.getApplicationContext(), activity.getText(R.string.msg_add_collect_ok).toString());
            }
            new Handler().postDelayed(new FavouriteDismissRunnable(this), 1000L);
        }
    }
}
