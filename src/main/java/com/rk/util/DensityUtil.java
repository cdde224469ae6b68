/*
 * Converts dp values to whole pixels by scaling with the screen density and rounding.
 */
package com.rk.util;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtil {
	// dp转为px，如密度为2时108dp为216px
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
