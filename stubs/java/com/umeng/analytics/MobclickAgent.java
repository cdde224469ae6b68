package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's analytics agent: an outside statistics service, so nothing is recorded. */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
