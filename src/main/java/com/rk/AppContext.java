/*
 * Holds process-wide state in public static fields that activities read and write directly.
 * onCreate runs once per process, before any activity. It resets these fields to their start
 * values and records the display width and height in pixels. Fields not assigned there keep their
 * declared initial values.
 */
package com.rk;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;

/**
 * 全局应用程序类
 */
public class AppContext extends Application {
	// 当前平台
	public static String platform = "Android";
	// 当前的字体类型
	public static int fontSize = 2;
	// 网络类型
	public static int netType = 0;
	// 是否是第一次启动app
	public static boolean isFirstLaunch;
	// 是否在应用在前台运行中
	public static boolean isVisible;

	// 状态标记
	public static String banTag = "BAN";
	public static String banFlag = "BAN";
	
	public static int screenWidth;
	public static int screenHeight;
	public static ArrayList<String> cacheList;

	public static boolean isLoggedIn;// 是否已登录
	public static int currentIndex; // viewpager滑动后，标记下现在是在哪个页面
	public static int pageIndex; // 在提交新一页的请求时，标记这一页的索引是哪个
	public static ArrayList<String> tabList;
	public static boolean needRefresh;//是否需要刷新
	
	public static String currentPageName;
	private static AppContext instance;

	@Override
	public void onCreate() {
		Log.i("info", "application create");
		super.onCreate();
		// -1 matches no page position, so before any page change no page counts as current.
		currentIndex = -1;
		pageIndex = 0; // 设置说明这是第一页
		currentPageName = "TopLineNews";
		isLoggedIn = false;
		isFirstLaunch = false;
		isVisible = true;
		needRefresh=true;
		cacheList = new ArrayList<String>();
		tabList = new ArrayList<String>();
		DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		instance = this;
	}
}
