/*
 * Runs when the cache dialog is confirmed: it empties the image loader's memory and disk caches,
 * then reports back through the setting screen's handler.
 */
package com.rk;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ClearCacheClickListener owner;

    ClearCacheConfirmListener(ClearCacheClickListener clearCacheClickListener) {
        this.owner = clearCacheClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        // Code 4 makes SettingHandler show the cleared toast.
        owner.owner.handler.sendEmptyMessage(4);
    }
}
