package com.rk;

import android.content.DialogInterface;

import com.a.a.b.d_2;

class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ClearCacheClickListener owner;

    ClearCacheConfirmListener(ClearCacheClickListener clearCacheClickListener) {
        this.owner = clearCacheClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        d_2.a().b();
        d_2.a().c();
        owner.owner.handler.sendEmptyMessage(4);
    }
}
