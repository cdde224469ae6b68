/*
 * Reacts to connectivity change broadcasts: when exactly one of WiFi and mobile data is connected
 * it starts a background task that fetches the latest headlines, stores new ones through
 * ArticleDao and posts a notification for the newest, and when both exist but neither is connected
 * it shows a short toast. The two state fields keep the states read by the latest broadcast.
 * LoadNewsTask does the network and database work in doInBackground, then passes the result to
 * onPostExecute, which calls showNotification on the UI thread.
 */
package com.rk.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.rk.AppConstants;
import com.rk.ArticActivity;
import com.rk.R;
import com.rk.dao.ArticleDao;
import com.rk.data.NewsData;
import com.rk.util.HttpUtils;
import com.rk.util.ResponseParser;

import java.util.List;

/**
 * 作用:手机网络变化的广播接收器。
 */
public class NetBroadCast extends BroadcastReceiver{
	NetworkInfo.State wifiState = null;	// 记录WiFi 网络状态码，枚举变量CONNECTED代表网络已连接状态
	NetworkInfo.State mobileState = null;	// 记录 2G/3G状态码
	
	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 1. 判断当前广播是由网络状态变化触发的
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// 2. 获得连接系统服务对象 getSystemService(Context.CONNECTIVITY_SERVICE)
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			// 3.判断WiFi当前网络状态 MOBILE:移动数据（设备没有该类网络时为null）
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// getNetworkInfo returns null for a network type the device lacks, so both results are
			// checked before their state is read.
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiState = wifiInfo != null ? wifiInfo.getState() : null;
			mobileState = mobileInfo != null ? mobileInfo.getState() : null;
			
			// Every branch needs both networks to exist; a device without mobile data, or one with
			// both networks connected, matches none and nothing happens.
			if (wifiState != null && mobileState != null 
			                    && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
				// #5. WiFi未连接而移动网络已连接时，加载新闻并显示通知;
				LoadNewsTask task = new LoadNewsTask(context);
				task.execute(new String[0]);
			} else if (wifiState != null && mobileState != null 
			                    && NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {
				// #6. WiFi已连接而移动网络未连接时，加载新闻并显示通知;
 				LoadNewsTask task = new LoadNewsTask(context);
 				task.execute(new String[0]);
			} else if (wifiState != null && mobileState != null 
			                    && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
				Toast.makeText(context, "网络去哪了...", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * A raw AsyncTask, so the overridden methods take and return Object and cast into the typed
	 * helpers below.
	 */
	class LoadNewsTask extends AsyncTask{
		private Context context = null;
		public LoadNewsTask(Context cxt) {
			this.context = cxt;
		}

		/**
		 * 在后台加载新闻列表
		 */
		protected NewsData loadNews(String... params) {
			NewsData latestNews = null;
			try {
				// The highest stored article id of the TopLineNews category is sent with the
				// request.
				long maxArticleId = ArticleDao.getMaxArticleId(this.context, "TopLineNews");
				String responseJson = HttpUtils.postRequest(this.context,
						"https://admin.newsportal.example/cms/api/dataservice/getdata?password=API_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18859&pageindex=0&flag=new&temporaryid="
						+ maxArticleId);
				List<NewsData> newsList = ResponseParser.parseNewsList(responseJson);
				// 有新的数据
				if(newsList != null && newsList.size() > 0) {
					String articleId = String.valueOf(newsList.get(0).getId());
					// The batch counts as new only when its first article is not stored yet;
					// otherwise nothing is saved and null is returned, so no notification is
					// shown.
					if(ArticleDao.getArticle(this.context, articleId) == null){
						//删掉多余的旧数据
						if(newsList.size() == 12) {
							ArticleDao.deleteArticlesBefore(this.context, "TopLineNews", Long.valueOf(newsList.get(11).getId()));
						}
						//添加新闻
						ArticleDao.saveArticles(this.context, newsList, "TopLineNews");
						latestNews = newsList.get(0);
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when the request fails, the list is empty or nothing is new.
			return latestNews;
		}
		/**
		 * 在UI线程中处理加载结果，有新新闻时显示通知
		 */
		protected void onNewsLoaded(NewsData latestNews) {
			// Runs on the UI thread, which showNotification requires.
			super.onPostExecute(latestNews);
			if(latestNews != null) {
				showNotification(context,latestNews);
			}
		}
		@Override
		protected Object doInBackground(Object... params) {
			// execute was given a String[], so the varargs array really is a String[] and the cast
			// holds.
			return loadNews((String[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			onNewsLoaded((NewsData) result);
		}
		
	}
	/**
	 * 显示系统通知
	 * @param context
	 * @param newsData
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context ,NewsData newsData){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher, newsData.getTitle(), System.currentTimeMillis());
		// The notification disappears once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		Intent intent = new Intent(context, ArticActivity.class);
		// The article page and image addresses are built from the id and logo file; a blank logo
		// gives an empty image URL.
		intent.putExtra("id", "" + newsData.getId());
		intent.putExtra("currentUrl", "http://wap.newsportal.example/appsjzd/rdsj/" + newsData.getId() + ".shtml");
		intent.putExtra("summary", newsData.getSummary());
		String logofile = newsData.getLogofile();
		String imageUrl = (logofile != null && !"".equals(logofile.trim())) ? 
				("http://admin.newsportal.example/cms/preview/site/" + logofile) : "";
		intent.putExtra("imageUrl", imageUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The same request code and notification id (R.string.app_name) are used each time, so a
		// new notification replaces the previous one and FLAG_UPDATE_CURRENT gives the existing
		// PendingIntent the newest extras.
		PendingIntent pIntent = PendingIntent.getActivity(context, R.string.app_name,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The text is the catalog name looked up by catalogid in AppConstants.catalogNames, in
		// brackets, followed by the title.
		notification.setLatestEventInfo(context, "资讯速递", 
				"[" + AppConstants.catalogNames.get(newsData.getCatalogid()) + "]" + newsData.getTitle(),
				pIntent);
		manager.notify(R.string.app_name, notification);
	}
}
