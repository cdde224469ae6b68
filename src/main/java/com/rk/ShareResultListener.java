/*
 * Collects the results of platform data requests for the account screen. Each callback increments
 * the activity's shared resultCount, and a successful one also posts message 1 carrying this
 * listener's platform to uiHandler. Message 2 marks that five callbacks have arrived.
 */
package com.rk;

import android.os.Message;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 第三方平台数据获取结果监听器
 */
class ShareResultListener implements SocializeListeners.UMDataListener
{
    final AccountManagerActivity      activity;
    private final SHARE_MEDIA           media;

    ShareResultListener(AccountManagerActivity activity, final SHARE_MEDIA media)
    {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart() {}

    @Override
    public void onComplete(int status, Map<String, Object> info)
    {
        Log.i("info", "onComplete status=" + status);
        // Only status 200 with a non-null map counts as success; any other status or a null map
        // just advances the count.
        if( status == 200 && info != null )
        {
            activity.resultCount++;
            Message message = new Message();
            // The platform in obj tells the handler which one returned data.
            message.obj = this.media;
            message.what = 1;
            activity.uiHandler.sendMessage( message );
            // Both branches count the callback, so message 2 fires on the fifth result whether it
            // succeeded or not; resultCount must start below five.
            if( activity.resultCount == 5 )
            {
                activity.uiHandler.sendEmptyMessage( 2 );
            }
        }
        else
        {
            activity.resultCount++;
            if( activity.resultCount == 5 )
            {
                activity.uiHandler.sendEmptyMessage( 2 );
            }
        }
    }

}
