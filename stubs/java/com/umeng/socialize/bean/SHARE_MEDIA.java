package com.umeng.socialize.bean;

/** Stand-in for Umeng social's platform list: the platforms that the app names. */
public enum SHARE_MEDIA {
	QZONE, SINA, TENCENT, RENREN, DOUBAN, SMS
}
