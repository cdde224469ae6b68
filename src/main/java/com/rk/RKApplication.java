/*
 * Application object that sets up shared services once per process. It creates a five-thread pool,
 * the rkPreData preferences with default toolbar lists, a one-shot location request whose result
 * can reorder the city list, a network-state broadcast, and the image loader. The pool must exist
 * before initImageLoader, which hands it to the loader as its task executor.
 */
package com.rk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.rk.receiver.NetBroadCast;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RKApplication extends AppContext {
	public SharedPreferences preferences;
	/**
	 * Assigned in onCreate; getInstance returns null before then.
	 */
	public static RKApplication instance = null;
	public static Context appContext = null;
	public ExecutorService threadPool;

	public LocationClient locationClient = null;
	/**
	 * 默认显示设置
	 */
	public DisplayImageOptions displayOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		// 创建线程池
		threadPool = Executors.newFixedThreadPool(5);

		instance = this;
		// 加载全局设置
		preferences = getSharedPreferences("rkPreData", MODE_PRIVATE);
		// The city list is written only when missing, so an order saved by LocationReceiver
		// survives restarts. news_toolbar, by contrast, is reset on every launch.
		if (!preferences.contains("citys_toolbar")) {
			preferences.edit().putString("citys_toolbar", "太原,大同,朔州,吕梁,晋中,长治,晋城,临汾,运城,忻州,阳泉").commit();
		}
		preferences.edit().putString("news_toolbar", "山西,国内,国际,电商,科技").commit();

		// 初始化定位信息
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(new LocationReceiver());

		// 配置定位参数
		configureLocation();
		// 开始定位
		this.locationClient.start();

		// 发送网络状态广播
		sendBroadcast(new Intent(this, NetBroadCast.class));

		initImageLoader();
	}

	// 取得单例
	public static RKApplication getInstance() {
		if (instance != null) {
			return (RKApplication) instance.getApplicationContext();
		} else {
			return null;
		}
	}

	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceivePoi(BDLocation location) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client is stopped on the first callback, so despite the 5000 ms scan span only
			// one fix is used per launch.
			RKApplication.this.locationClient.stop();
			// Only results whose location type is 161 are acted on; any other result leaves the
			// list unchanged.
			if (location != null && location.getLocType() == 161) {
				// 定位成功的情况
				String city = location.getCity();
				String citys = RKApplication.this.preferences
						.getString("citys_toolbar", "太原,大同,朔州,吕梁,晋中,长治,晋城,临汾,运城,忻州,阳泉");
				if (city != null) {
					if (!city.contains("太原")) {
						// Example: the city 大同市 becomes 大同. Removing it from the list 太原,大同,朔州
						// gives 太原,,朔州, then 太原,朔州, and inserting it before 太原 yields 大同,太原,朔州.
						city = city.replace("市", "").trim();
						if (citys.contains(city)) {
							// 将所在城市移到太原之前
							citys = citys.replace(city, "").replace(",,", ",").replaceAll("^,|,$", "")
									.replace("太原", city + ",太原");
							RKApplication.this.preferences.edit()
									.putString("citys_toolbar", citys).commit();
						}
					}
				}
			}
		}
	}

	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setScanSpan(5000);// 设置定时定位的时间间隔。单位毫秒
		option.setPriority(2); // 设置定位优先级
		option.disableCache(true);// 禁止启用缓存定位
		locationClient.setLocOption(option);
	}

	/**
	 * 初始化图片加载器</br>
	 */
	public void initImageLoader() {
		// 初始化异步加载图片控件
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.taskExecutor(threadPool).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(new File(AppConstants.imageCacheDir), null,
						new HashCodeFileNameGenerator()))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
		// The same placeholder shows while loading, for an empty URI and on failure. Images are
		// cached on disk only, and tasks run newest first (LIFO).
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.sx_pic_defaults)
				.showImageForEmptyUri(R.drawable.sx_pic_defaults)
				.showImageOnFail(R.drawable.sx_pic_defaults)
				.resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisk(true).build();
	}
}
