/*
 * Closes the comment screen's popup when LoveClickListener's delay runs out, two seconds after the
 * tap.
 */
package com.rk;

class DismissLoveRunnable implements Runnable {
    final LoveClickListener owner;

    DismissLoveRunnable(LoveClickListener loveClickListener) {
        this.owner = loveClickListener;
    }

    @Override
    public void run() {
        owner.activity.popupWindow.dismiss();
    }
}
