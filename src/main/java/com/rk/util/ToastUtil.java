/*
 * Shows short-duration toasts from text or a string resource. The overload without a context uses
 * the application instance, and showToast and showNotice simply call show.
 */
package com.rk.util;

import android.content.Context;
import android.widget.Toast;

import com.rk.RKApplication;

/**
 * 提示信息工具类
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 使用应用的上下文显示
	 */
	public static void show(String text) {
		show(RKApplication.getInstance(), text);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showNotice(Context context, String text) {
		show(context, text);
	}
}
