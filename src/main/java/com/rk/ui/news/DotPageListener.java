/*
 * Keeps a pager's dot indicator and caption text in step with the selected page. Each selection
 * writes the position into the enclosing fragment's pageOffsets slot for this page. That is the
 * same slot AutoScrollTask increments, so automatic scrolling continues from wherever the user
 * swiped to. The selected dot then gets the dot_selected background, every other dot gets
 * dot_none, and the title shows the selected picture's old name.
 */
package com.rk.ui.news;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rk.R;
import com.rk.data.PictureInformation;

import java.util.List;

class DotPageListener implements ViewPager.OnPageChangeListener {
    final NewsCategoryFragment.AdvLoadTask owner;
    private final TextView titleView;
    private final ImageView[] dotViews;
    private final List imageViews;
    private final List pictureInfos;

    DotPageListener(NewsCategoryFragment.AdvLoadTask advLoadTask, List imageViews, ImageView[] dotViews, TextView titleView, List pictureInfos) {
        this.owner = advLoadTask;
        this.imageViews = imageViews;
        this.dotViews = dotViews;
        this.titleView = titleView;
        this.pictureInfos = pictureInfos;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.owner.owner.pageOffsets[this.owner.page] = position;

        // The loop is bounded by imageViews.size() but indexes dotViews, so dotViews needs at least
        // that many entries.
        for (int i = 0; i < imageViews.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Layout params are rebuilt for every dot on each selection, with an 8 pixel margin on
            // the left and right.
            params.setMargins(8, 0, 8, 0);
            dotViews[i].setLayoutParams(params);
            if (i == position) {
                dotViews[i].setBackgroundResource(R.drawable.dot_selected);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.dot_none);
            }
        }
        // The pager position indexes pictureInfos directly, so that list must have an entry for
        // every page. Each element is cast to PictureInformation because the list is untyped.
        String description = ((PictureInformation) pictureInfos.get(position)).getOldname();
        titleView.setText(description);
    }
}
