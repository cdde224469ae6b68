/*
 * Toggles the current item in or out of the user's favourites from the popup menu. The isFavourite
 * flag picks the direction. The icon and the layout tag (0 off, 1 on) change at once. FavoritesDao
 * is then told which kind changed: PL for the comment screen, else Article when articleId is set,
 * else Picture when pictureTitle is set. FavouriteDismissRunnable closes the popup one second
 * later, leaving the new icon visible until then.
 */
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
        // A logged-out user is sent to login tagged "AddFavourite" and the popup closes at once;
        // nothing is toggled.
        if (!AppContext.isLoggedIn) {
            ActivityUtils.startLoginActivity(activity, "AddFavourite");
            activity.popupWindow.dismiss();
        } else {
            if (activity.isFavourite) {
                ((ImageButton) activity.favouriteLayout.findViewById(R.id.iv_article_popu_favourite))
                        .setImageResource(R.drawable.icon_r35_c23_s1);
                activity.favouriteLayout.setTag(Integer.valueOf(0));
                // This is checked first, so a comment screen always records PL, whatever articleId
                // holds.
                if (activity instanceof PingLunActivity) {
                    // Removal passes the user name AppContext.platform, where adding passes a kind
                    // letter.
                    FavoritesDao.removeFavorite(activity, "PL", ((PingLunActivity) activity).plId, AppContext.platform);
                } else if (activity.articleId != null) {
                    FavoritesDao.removeFavorite(activity, "Article", activity.articleId, AppContext.platform);
                } else if (activity.pictureTitle != null) {
                    FavoritesDao.removeFavorite(activity, "Picture", activity.pictureId, AppContext.platform);
                }

                activity.isFavourite = false;
            } else {
                ((ImageButton) activity.favouriteLayout.findViewById(R.id.iv_article_popu_favourite))
                        .setImageResource(R.drawable.icon_r39_c23_s1);
                activity.favouriteLayout.setTag(Integer.valueOf(1));
                if (activity instanceof PingLunActivity) {
                    // 跟帖 favourites keep their kind in prop1: "A" article, "P" picture
                    PingLunActivity comments = (PingLunActivity) activity;
                    FavoritesDao.addFavorite(activity, "PL", comments.plId, comments.plType.substring(0, 1));
                } else if (activity.articleId != null) {
                    FavoritesDao.addFavorite(activity, "Article", activity.articleId, "");
                } else if (activity.pictureTitle != null) {
                    FavoritesDao.addFavorite(activity, "Picture", activity.pictureId, "");
                }

                activity.isFavourite = true;
                // Only adding shows a toast; removal changes the icon silently.
                ToastUtil.show(activity.getApplicationContext(), activity.getText(R.string.msg_add_collect_ok).toString());
            }
            new Handler().postDelayed(new FavouriteDismissRunnable(this), 1000L);
        }
    }
}
