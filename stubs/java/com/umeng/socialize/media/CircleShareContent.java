package com.umeng.socialize.media;

/** Stand-in for Umeng social's CircleShareContent. */
public class CircleShareContent extends ShareContent {
	public CircleShareContent(UMImage image) {
	}
}
