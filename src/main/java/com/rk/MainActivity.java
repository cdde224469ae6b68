/*
 * Hosts the app's main screen: a sliding-menu activity with a left and a right menu around a
 * central frame whose content fragment is switched by menu clicks. onCreate configures the sliding
 * menu, adds the headline fragment and both menu fragments in one transaction, and records the
 * headline as currentFragment. switchCenterFragmentView creates each other content fragment on
 * first use and hands it to showFragment, which hides the previous fragment instead of removing
 * it. The account entries open other activities, gated on AppContext.isLoggedIn. Back is a
 * press-twice-to-exit gesture driven by a Timer, and two lookup methods turn channel names into
 * ids and ids into page addresses.
 */
package com.rk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.rk.ui.news.CityFragment;
import com.rk.ui.news.HeadlineFragment;
import com.rk.ui.news.LeftMenuFragment;
import com.rk.ui.news.NewsCategoryFragment;
import com.rk.ui.news.NewsFragment;
import com.rk.ui.news.PictureFragment;
import com.rk.ui.news.RightMenuFragment;
import com.rk.ui.news.SubjectFragment;
import com.rk.util.ActivityUtils;
import com.rk.util.ToastUtil;
import com.rk.util.UpdateManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 * 
 */

public class MainActivity extends SlidingFragmentActivity {

	/**
	 * Created in onCreate, so it is the only content fragment that is never null; the other five
	 * content fields stay null until their menu entry is first clicked.
	 */
	HeadlineFragment headLineFragment;// 新闻首页
	NewsFragment activityFragment;// 活动界面

	NewsCategoryFragment newsFragment;// 新闻界面
	PictureFragment pictureFragment;// 图片
	CityFragment cityFragment;// 地市界面
	SubjectFragment subjectFragment;// 专题界面

	/**
	 * The same instance is passed to the constructors of the headline, news, city, subject and
	 * activity fragments.
	 */
	public SlidingMenu slidingMenu;// 侧边栏
	/**
	 * Public, and filled from the default display before any fragment is created.
	 */
	public DisplayMetrics displayMetrics;// 屏幕信息

	public RKApplication app;

	/**
	 * Tracks the fragment last shown in main_frame; showFragment compares against it to skip a
	 * switch to the same fragment, and hides it before showing another.
	 */
	private Fragment currentFragment; // 当前显示的fragment
	private FragmentManager fragmentManager; // 与fragment交互的manager

	/**
	 * Set by the first back press; while it is true, the next back press ends the process.
	 */
	boolean backPressedOnce = false; // 监听用户点击后退的标记

	/**
	 * One Timer serves the whole activity lifetime; each first back press schedules a new task on
	 * it, and onDestroy cancels it, which drops any task still pending.
	 */
	private Timer exitTimer = new Timer(); // 监听用户点击后退的计数器
	private TimerTask exitTask = null; // 监听用户点击后退退出任务

	/**
	 * Decoded once in onCreate and shared through this public field; it is recycled in onDestroy,
	 * so it must not be drawn after the activity is destroyed.
	 */
	public Bitmap defaultBitmap = null; // 默认图

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_frame);

		app = (RKApplication) this.getApplication();

		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 设定左侧菜单栏
		this.setBehindContentView(R.layout.left_frame);
		slidingMenu = getSlidingMenu();

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setMode(2);
		slidingMenu.setTouchModeAbove(0);
		// The right-hand menu is attached as the secondary menu from the right_frame layout, with
		// its own shadow drawable.
		slidingMenu.setSecondaryMenu(R.layout.right_frame);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);

		fragmentManager = getSupportFragmentManager();

		// One transaction fills all three containers: the headline in main_frame, the right menu
		// fragment in menu_frame_two and the left menu fragment in menu_frame; the two menu
		// fragments are not kept in fields.
		headLineFragment = new HeadlineFragment(slidingMenu);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.main_frame, headLineFragment)
				.add(R.id.menu_frame_two, new RightMenuFragment())
				.add(R.id.menu_frame, new LeftMenuFragment()).commit();

		// Must match the fragment just added to main_frame, because showFragment hides
		// currentFragment before it adds or shows the next one.
		currentFragment = headLineFragment;

		// 创建默认图
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.sx_pic_defaults);

		// 检查更新
		new UpdateManager(this, app.threadPool).checkUpdate(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放默认图
		if (defaultBitmap != null)
			defaultBitmap.recycle();
		// 结束后退计时线程
		exitTimer.cancel();
	}

	/**
	 * 保存 currentFragment 的指针
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores currentFragment in the bundle under the key contentFragment; the support
		// FragmentManager only accepts a fragment it currently manages here.
		getSupportFragmentManager().putFragment(outState, "contentFragment",
				currentFragment);
	}

	/**
	 * 侧边菜单单击事件
	 */
	public void switchCenterFragmentView(View v) {
		if (v == null)
			return;

		switch (v.getId()) {
		case R.id.rlHeadLineLayout:
			showFragment(headLineFragment);
			break;

		case R.id.rlNewsLayout:
			// Each content fragment is built on its first click and reused afterwards, so repeated
			// clicks show the same instance with its earlier state.
			if (newsFragment == null) {
				newsFragment = new NewsCategoryFragment(slidingMenu);
			}
			showFragment(newsFragment);
			break;

		case R.id.rlPictureLayout:
			if (pictureFragment == null) {
				pictureFragment = new PictureFragment();
			}
			showFragment(pictureFragment);
			break;

		case R.id.rlCityLayout:
			if (cityFragment == null) {
				cityFragment = new CityFragment(slidingMenu);
			}
			showFragment(cityFragment);
			break;

		case R.id.rlSubjectLayout:
			if (subjectFragment == null) {
				subjectFragment = new SubjectFragment(slidingMenu);
			}
			showFragment(subjectFragment);
			break;

		case R.id.rlActivityLayout:
			if (activityFragment == null) {
				activityFragment = new NewsFragment(slidingMenu);
			}
			showFragment(activityFragment);
			break;

		// Avatar, follow-up and favorites entries open their screen directly only while
		// AppContext.isLoggedIn is true; otherwise the login screen is started with a tag naming
		// the entry: "login", "followup" or "collect".
		case R.id.ivAvatar:
			if (AppContext.isLoggedIn) {
				startActivity(new Intent(getApplicationContext(),
						AccountManagerActivity.class));
			} else {
				ActivityUtils.startLoginActivity(this, "login");
			}
			break;

		case R.id.menu_right_gentie:
			if (AppContext.isLoggedIn) {
				startActivity(new Intent(getApplicationContext(),
						GTActivity.class));
			} else {
				ActivityUtils.startLoginActivity(this, "followup");
			}
			break;

		case R.id.menu_right_shoucang:
			if (AppContext.isLoggedIn) {
				startActivity(new Intent(getApplicationContext(),
						CollectActivity.class));
			} else {
				ActivityUtils.startLoginActivity(this, "collect");
			}
			break;

		case R.id.menu_right_shezhi:
			// Settings and About open without the login check used by the entries above.
			Intent settingIntent = new Intent(this, SettingActivity.class);
			startActivity(settingIntent);
			break;

		case R.id.menu_right_guanyu:
			startActivity(new Intent(this, AboutActivity.class));
			break;

		default:
			break;
		}

		// Only the six content entries reach the sliding menu call below; the avatar and
		// right-menu entries leave the menu as it is.
		if (v.getId() == R.id.rlHeadLineLayout
				|| v.getId() == R.id.rlNewsLayout
				|| v.getId() == R.id.rlPictureLayout
				|| v.getId() == R.id.rlCityLayout
				|| v.getId() == R.id.rlSubjectLayout
				|| v.getId() == R.id.rlActivityLayout) {
			slidingMenu.showContent();
		}
	}

	/**
	 * 切换当前显示的fragment
	 */
	public void showFragment(Fragment targetFragment) {
		// Selecting the fragment already shown does nothing, not even an empty transaction.
		if (currentFragment != targetFragment) {
			// A fragment not yet in the manager is added to main_frame; one added earlier and
			// since hidden is shown again. Either way the previous fragment is only hidden, so
			// every visited fragment stays attached. Example: headline, then pictures, then
			// headline adds the picture fragment once, then hides it and shows the headline.
			if (!targetFragment.isAdded()) {
				fragmentManager.beginTransaction()
						.hide(currentFragment)
						.add(R.id.main_frame, targetFragment).commit();
			} else {
				fragmentManager.beginTransaction().hide(currentFragment)
						.show(targetFragment).commit();
			}

			// Updated right after commit, which runs asynchronously, so the field changes before
			// the transaction is carried out.
			currentFragment = targetFragment;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the sliding menu; the event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			getSlidingMenu().toggle();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出程序
	 */
	@Override
	public void onBackPressed() {
		// A first press sets the flag, shows the toast and schedules a ResetFlagTask on exitTimer
		// to run after 2000 ms. A second press while the flag is still true calls System.exit(0),
		// which ends the whole process, not only this activity. Example: presses at 0 ms and 1500
		// ms exit, and the superclass back handling is never reached.
		if (backPressedOnce) {
			System.exit(0);
		} else {
			backPressedOnce = true;

			// 显示提示信息
			ToastUtil.show("再按一次退出");

			// 两秒钟之后执行重置任务
			exitTask = new ResetFlagTask(this);
			exitTimer.schedule(exitTask, 2000);
		}
	}

	/**
	 * 频道id映射成url地址
	 */
	public String getChannelUrl(int channelId) {
		// Ids not listed below return this empty string; that includes 0 from an unknown name in
		// getChannelId and the ids getChannelId gives for 运城, 阳泉 and 忻州. 18858 and 18859 return
		// the same address.
		String url = "";
		switch (channelId) {
		case 18856:// 国内
			url = "http://wap.news.example/appsjzd/gn/";
			break;
		case 18857:// 国际
			url = "http://wap.news.example/appsjzd/gj/";
			break;
		case 18858:// 山西
			url = "http://wap.news.example/appsjzd/rdsj/";
			break;
		case 18860:// 电商
			url = "http://wap.news.example/appsjzd/shxw/";
			break;
		case 18884:// 科技
			url = "http://wap.news.example/appsjzd/appkj/";
			break;
		case 18885:// 活动
			url = "http://wap.news.example/appsjzd/hd/";
			break;
		case 18859:
			url = "http://wap.news.example/appsjzd/rdsj/";
			break;
		case 18863:// 太原
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/ty/";
			break;
		case 18865:// 大同
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/dt/";
			break;
		case 18866:// 晋中
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/jz/";
			break;
		case 18867:// 朔州
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/sz/";
			break;
		case 18869:// 吕梁
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/ll/";
			break;
		case 18871:// 临汾
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/lf/";
			break;
		case 18872:// 长治
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/cz/";
			break;
		case 18873:// 晋城
			url = "http://wap.news.example/appsjzd/appsjzd_dsxw/jc/";
			break;
		default:

			break;
		}
		return url;
	}

	/**
	 * 频道名称映射成频道id
	 */
	public int getChannelId(String channelName) {
		// Each branch compares the exact name via equals on the literal, so a null or unknown name
		// leaves 0. Example: "大同" gives 18865, which getChannelUrl turns into the 大同 page.
		int channelId = 0;
		if ("太原".equals(channelName))// 太原
		{
			channelId = 18863;
		} else if ("大同".equals(channelName))// 大同
		{
			channelId = 18865;
		} else if ("朔州".equals(channelName))// 朔州
		{
			channelId = 18867;
		} else if ("吕梁".equals(channelName))// 吕梁
		{
			channelId = 18869;
		} else if ("晋中".equals(channelName))// 晋中
		{
			channelId = 18866;
		} else if ("长治".equals(channelName))// 长治
		{
			channelId = 18872;
		} else if ("晋城".equals(channelName))// 晋城
		{
			channelId = 18873;
		} else if ("临汾".equals(channelName))// 临汾
		{
			channelId = 18871;
		} else if ("运城".equals(channelName))// 运城
		{
			channelId = 18874;
		} else if ("阳泉".equals(channelName))// 阳泉
		{
			channelId = 18870;
		} else if ("忻州".equals(channelName))// 忻州
		{
			channelId = 18868;
		} else if ("山西".equals(channelName))// 山西
		{
			channelId = 18858;
		} else if ("国内".equals(channelName))// 国内
		{
			channelId = 18856;
		} else if ("国际".equals(channelName))// 国际
		{
			channelId = 18857;
		} else if ("电商".equals(channelName))// 电商
		{
			channelId = 18860;
		} else if ("科技".equals(channelName))// 科技
		{
			channelId = 18884;
		}
		return channelId;
	}

}
