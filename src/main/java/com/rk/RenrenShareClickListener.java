/*
 * Toggles the Renren binding: while its status label reads bindText the platform is bound,
 * otherwise unbound.
 */
package com.rk;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 人人网分享Button的点击监听
 */
class RenrenShareClickListener implements View.OnClickListener
{

    final AccountManagerActivity activity;

    RenrenShareClickListener(AccountManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The label's text alone decides the action, so it must read bindText exactly while Renren
        // is unbound.
        if( activity.renrenBindText.getText().equals(activity.bindText ) )
        {
            // 绑定人人平台
            activity.bindPlatform( SHARE_MEDIA.RENREN );
        }
        else
        {
            // 取消绑定人人平台
            activity.unbindPlatform( SHARE_MEDIA.RENREN );
        }
    }

}
