package com.a.a.b.a;

/**
 * Stand-in for Universal Image Loader's FailReason under the app's package: a copy of the real
 * reason that com.a.a.b.f.SimpleImageLoadingListener hands to the app.
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {
	public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
		super(reason.getType(), reason.getCause());
	}
}
