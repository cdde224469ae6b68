/*
 * Closes the popup after FavouriteClickListener's one-second delay, on the main thread where that
 * Handler was created.
 */
package com.rk;

class FavouriteDismissRunnable implements Runnable {
    final FavouriteClickListener owner;

    FavouriteDismissRunnable(FavouriteClickListener favouriteClickListener) {
        this.owner = favouriteClickListener;
    }

    @Override
    public void run() {
        owner.activity.popupWindow.dismiss();
    }
}
