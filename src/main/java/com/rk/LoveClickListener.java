/*
 * Toggles the love icon on the comment screen's popup on screen only, using the layout's tag (1
 * on, 0 off) as the state; nothing is sent to a server, and DismissLoveRunnable closes the popup
 * two seconds later.
 */
package com.rk;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

class LoveClickListener implements View.OnClickListener {
    final PingLunActivity activity;

    LoveClickListener(PingLunActivity pingLunActivity) {
        this.activity = pingLunActivity;
    }

    @Override
    public void onClick(View view) {
        // The tag must already hold an Integer before the first tap.
        if (((Integer) activity.loveLayout.getTag()).intValue() == 1) {
            ((ImageButton) activity.loveLayout.findViewById(R.id.iv_article_popu_love)).setImageResource(R.drawable.icon_r35_c19_s1);
            activity.loveLayout.setTag(Integer.valueOf(0));
        } else {
            ((ImageButton) activity.loveLayout.findViewById(R.id.iv_article_popu_love)).setImageResource(R.drawable.icon_r40_c19_s1);
            activity.loveLayout.setTag(Integer.valueOf(1));
        }
        new Handler().postDelayed(new DismissLoveRunnable(this), 2000L);
    }
}
