/*
 * Launch screen. It starts the splash ad task on the shared pool and checks that the SD card is
 * mounted. If it is, it prepares storage and posts the switch to the main page after 3000 ms; if
 * not, it shows a dialog whose button is handled by SplashExitClickListener and posts nothing.
 */
package com.rk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rk.util.ActivityUtils;
import com.rk.util.SdCardChecker;
import com.rk.util.StorageInitializer;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动界面</br>
 */
public class Splash extends Activity {
	String splashUrl;
	/**
	 * 欢迎图片</br>
	 */
	ImageView welcomeImage;
	DisplayImageOptions imageOptions;
	/**
	 * 消息处理器</br>
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SplashHandler(this);
	private final int delayMillis = 3000;

	/**
	 * 欢迎界面</br>
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		welcomeImage = (ImageView) findViewById(R.id.ivWelcome);
		// 取得全局域
		RKApplication app = (RKApplication) this.getApplication();
		// Submitted before the SD card check, so it runs whether or not the check passes.
		app.threadPool.submit(new SplashAdRunnable(this));
		// 检查SD卡状态
		boolean doNext = this.checkEnvironment();
		// 准备下一步工作
		if (doNext) {
			// 初始化存储空间
			StorageInitializer.createDataDir();
			// Directories are created and the asset is copied before the delayed switch is posted.
			StorageInitializer.createImageDir();
			StorageInitializer.copyVideoIndexAsset(this);
			// This local Handler shadows the SplashHandler field. It is created on the UI thread,
			// so the delayed runnable runs there.
			Handler handler = new Handler();
			// 延迟3秒转到正式页面
			handler.postDelayed(new SplashToMainRunnable(this), delayMillis);
		}
	}

	/**
	 * 检查系统运行是否存在问题</br>
	 * 
	 * @return 是否通过检查
	 */
	private boolean checkEnvironment() {
		boolean doNext = false;
		// 如果SD卡没有挂载
		if (!SdCardChecker.isMounted()) {
			// 显示提醒对话框
			Dialog dialog = ActivityUtils.showDialog(Splash.this, R.layout.dialog_one_word_one_button,
					R.style.alertdialog_style_one, 0, null);
			// 设置按钮事件
			View okBt = dialog.findViewById(R.id.one_word_tips_button);
			okBt.setOnClickListener(new SplashExitClickListener(this));
		} else {// SD卡挂载正常
			doNext = true;
		}
		return doNext;
	}
	/**
	 * 返回activity时调用
	 */
	@Override
	protected void onResume() {
	   super.onResume();
	   // Debug mode is switched on at every resume, before the session resume call.
	   MobclickAgent.setDebugMode( true );
	   MobclickAgent.onResume(this);
	}
	 
	/**
	 * 失去焦点时调用
	 */
	@Override
	protected void onPause() {
	   super.onPause();
	   MobclickAgent.onPause(this);
	}
}
