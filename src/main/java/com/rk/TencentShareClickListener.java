/*
 * Toggles the Tencent Weibo binding: while its status label reads bindText the platform is bound,
 * otherwise unbound.
 */
package com.rk;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 腾讯微博分享Button的点击监听
 */
class TencentShareClickListener implements View.OnClickListener
{

    final AccountManagerActivity      activity;

    TencentShareClickListener(AccountManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The label's text alone decides the action, so it must read bindText exactly while
        // Tencent is unbound.
        if (activity.tencentBindText.getText().equals(activity.bindText))
        {
            // 第三方平台绑定
            activity.bindPlatform( SHARE_MEDIA.TENCENT );
        }
        else
        {
            // 第三方平台取消绑定
            activity.unbindPlatform( SHARE_MEDIA.TENCENT );
        }
    }

}
