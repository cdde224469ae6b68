/*
 * Handler that turns an AdvViewPager to the page number carried in each message. It runs on the
 * looper passed in, so the auto-scroll thread never touches the view directly.
 */
package com.rk.ui.news;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rk.ui.AdvViewPager;

class BannerHandler extends Handler {
    final NewsCategoryFragment.AdvLoadTask owner;
    private final AdvViewPager pager;

    BannerHandler(NewsCategoryFragment.AdvLoadTask advLoadTask, Looper looper, AdvViewPager pager) {
        super(looper);
        this.owner = advLoadTask;
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what carries the page index sent by the auto-scroll thread. It is applied on the
        // looper given to the constructor.
        pager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
