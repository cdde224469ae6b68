/*
 * Toggles the Sina Weibo binding, deciding by whether its status label currently reads bindText.
 */
package com.rk;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 新浪微博分享Button的点击监听
 */
class SinaShareClickListener implements View.OnClickListener
{

    final AccountManagerActivity      activity;

    SinaShareClickListener(AccountManagerActivity context)
    {
        this.activity = context;
    }

    @Override
    public void onClick(View v)
    {
        // A label equal to bindText means Sina is unbound, so the click binds it; any other text
        // unbinds it.
        if( activity.sinaBindText.getText().equals( activity.bindText ) )
        {
            // 绑定新浪微博
            activity.bindPlatform( SHARE_MEDIA.SINA);
        }
        else
        {
            // 取消绑定新浪微博
            activity.unbindPlatform( SHARE_MEDIA.SINA );
        }
    }

}
