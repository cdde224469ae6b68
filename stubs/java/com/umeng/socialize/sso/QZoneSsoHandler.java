package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for Umeng social's QQ Zone sign-in handler; it signs in nowhere. */
public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	public static void setTargetUrl(String targetUrl) {
	}
}
