package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

/**
 * Stand-in for Umeng social's platform settings. The stand-in signs in to no platform and starts
 * no sign-in screen, so the settings are taken and not kept, and no activity result belongs to a
 * handler here.
 */
public class SocializeConfig {
	public void setSinaSsoHandler(SinaSsoHandler handler) {
	}

	public void setTencentWBSsoHandler(TencentWBSsoHandler handler) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/** Always null: no sign-in screen was started for any request code. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public UMWXHandler supportWXPlatform(Activity activity, String appId, String targetUrl) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Activity activity, String appId, String targetUrl) {
		return new UMWXHandler();
	}

	public void supportQQPlatform(Activity activity, String appId, String appKey, String targetUrl) {
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
	}
}
