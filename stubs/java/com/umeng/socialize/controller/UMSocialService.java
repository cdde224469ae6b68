package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Umeng social's share and sign-in service, an outside service that is not rebuilt.
 * openShare shows a plain dialog with what would be shared (title, text and target url, as
 * set) and shares nowhere. Binding a platform is kept per platform for the whole process: the
 * listeners hear onStart then onComplete on the calling thread. doOauthVerify binds (the Bundle
 * holds "uid"), deleteOauth unbinds (status 200), and getPlatformInfo answers status 200 with
 * {"uid"} for a bound platform and no map for an unbound one.
 */
public class UMSocialService {
	private static final Map<SHARE_MEDIA, String> BOUND = new ConcurrentHashMap<SHARE_MEDIA, String>();

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private String title;
	private String targetUrl;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** Takes the text, title and target url that the media carries; an image shows nothing. */
	public void setShareMedia(UMediaObject media) {
		if (media instanceof ShareContent) {
			ShareContent content = (ShareContent) media;
			if (content.getShareContent() != null) {
				shareContent = content.getShareContent();
			}
			if (content.getTitle() != null) {
				title = content.getTitle();
			}
			if (content.getTargetUrl() != null) {
				targetUrl = content.getTargetUrl();
			}
		}
	}

	/** Shares to no platform, so no platform's web site is kept. */
	public void setAppWebSite(SHARE_MEDIA platform, String url) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
		StringBuilder text = new StringBuilder();
		for (String line : new String[] { title, shareContent, targetUrl }) {
			if (line != null) {
				text.append(text.length() > 0 ? "\n" : "").append(line);
			}
		}
		new AlertDialog.Builder(activity).setTitle("分享").setMessage(text)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String uid = BOUND.get(platform);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			BOUND.put(platform, uid);
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		listener.onComplete(values, platform);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		BOUND.remove(platform);
		listener.onComplete(200, new SocializeEntity());
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String uid = BOUND.get(platform);
		Map<String, Object> info = null;
		if (uid != null) {
			info = new HashMap<String, Object>();
			info.put("uid", uid);
		}
		listener.onComplete(200, info);
	}
}
