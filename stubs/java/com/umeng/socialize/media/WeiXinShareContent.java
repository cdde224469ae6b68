package com.umeng.socialize.media;

/** Stand-in for Umeng social's WeiXinShareContent. */
public class WeiXinShareContent extends ShareContent {
	public WeiXinShareContent(UMImage image) {
	}
}
