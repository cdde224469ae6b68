package com.umeng.socialize.media;

/**
 * Stand-in for the common part of Umeng social's per-platform share contents: the text, title
 * and target url that UMSocialService shows when sharing.
 */
public abstract class ShareContent implements UMediaObject {
	private String shareContent;
	private String title;
	private String targetUrl;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/** The image is not shown by the stand-in service. */
	public void setShareImage(UMImage image) {
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
