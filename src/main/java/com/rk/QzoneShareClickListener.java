/*
 * Toggles the QQ Zone binding, deciding by whether its status label currently reads bindText.
 */
package com.rk;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * QQ空间分享点击监听
 */
class QzoneShareClickListener implements View.OnClickListener
{

    final AccountManagerActivity activity;

    QzoneShareClickListener(AccountManagerActivity context)
    {
        this.activity = context;
    }

    @Override
    public void onClick(View v)
    {
        // A label equal to bindText means the platform is unbound, so the click binds it; any
        // other text unbinds it.
        if( activity.qzoneBindText.getText().equals( activity.bindText ) )
        {
            // 绑定QQ空间
            activity.bindPlatform( SHARE_MEDIA.QZONE );
        }
        else
        {
            // 取消绑定QQ空间
            activity.unbindPlatform( SHARE_MEDIA.QZONE );
        }
    }

}
