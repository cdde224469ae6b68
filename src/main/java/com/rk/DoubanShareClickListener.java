/*
 * Toggles the Douban binding: while the status label reads bindText the platform gets bound,
 * otherwise it gets unbound.
 */
package com.rk;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享到豆瓣按钮事件监听
 */
class DoubanShareClickListener implements View.OnClickListener
{

    final AccountManagerActivity activity;

    DoubanShareClickListener(AccountManagerActivity context)
    {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // The label's text alone decides the action, so the activity must show bindText exactly
        // while Douban is unbound.
        if( activity.doubanBindText.getText().equals(activity.bindText) )
        {
            // 绑定豆瓣平台
            activity.bindPlatform( SHARE_MEDIA.DOUBAN );
        }
        else
        {
            // 取消绑定豆瓣平台
            activity.unbindPlatform( SHARE_MEDIA.DOUBAN );
        }

    }

}
