/*
 * Moves a picture pager forward one position every five seconds on a background thread. The
 * position is kept in the enclosing fragment's pageOffsets array, in the slot for this task's
 * page, and DotPageListener also writes that slot. Each new index is sent to the Handler as an
 * empty message's what value, so the UI thread can move the pager.
 */
package com.rk.ui.news;

import android.os.Handler;

import java.util.List;

class AutoScrollTask implements Runnable {
    final NewsCategoryFragment.AdvLoadTask owner;
    private final Handler handler;
    private final List pictures;

    AutoScrollTask(NewsCategoryFragment.AdvLoadTask advLoadTask, List pictures, Handler handler) {
        this.owner = advLoadTask;
        this.pictures = pictures;
        this.handler = handler;
    }

    @Override
    public void run() {
        // One step every 5 seconds until the thread is interrupted, which the fragment does when it
        // is destroyed.
        while (true) {
            try {
                Thread.sleep(5000L);
                this.owner.owner.pageOffsets[owner.page] = owner.owner.pageOffsets[owner.page] + 1;
                // Past the last picture the index wraps to 0, so with 3 pictures it runs 1, 2, 0,
                // 1. With an empty list, size() - 1 is -1, so the index is reset to 0 on every
                // step.
                if (this.owner.owner.pageOffsets[owner.page] > pictures.size() - 1) {
                    this.owner.owner.pageOffsets[owner.page] = 0;
                }
                handler.sendEmptyMessage(this.owner.owner.pageOffsets[owner.page]);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
