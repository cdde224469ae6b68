package com.umeng.socialize.sso;

/**
 * Stand-in for the WeChat handler that Umeng social's settings give back; the stand-in shares
 * nowhere, so the title is not kept.
 */
public class UMWXHandler {
	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}
}
