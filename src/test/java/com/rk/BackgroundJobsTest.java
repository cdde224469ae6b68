/*
 * Drives the network-change receiver and the update checker under Robolectric, then checks what
 * they leave behind: rows in the TopLineNews article cache, a notification, toasts and dialogs.
 * connectivityChanges shadows the Wi-Fi and mobile states, broadcasts the change and runs the main
 * looper. afterLoads then waits for any load the receiver queued on AsyncTask's serial executor.
 * The update tests start from the splash, the main screen or the About screen. Two shadows of
 * CloseableHttpClient.execute replace the server's answer, but only in the tests that name them in
 * @Config.
 */
package com.rk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.adapter.NewsItemAdapter;
import com.rk.dao.ArticleDao;
import com.rk.data.DataTable;
import com.rk.data.NewsData;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The background jobs: new headlines on a network change (NetBroadCast, registered in the
 * manifest) and the update check and download (UpdateManager).
 */
public class BackgroundJobsTest extends AppTestCase {
	/**
	 * The server's title for the newest 热点 article; it must match the notification text after the
	 * [热点] prefix and the first row the list shows.
	 */
	private static final String NEWEST_TITLE = "首届美食节周末开幕"; // article 10067, the newest 热点 item

	/**
	 * Every test here goes through this one context: the DAO, the connectivity and notification
	 * services and the broadcast.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// ---- new headlines on a network change

	@Test
	public void networkChangeStoresNewerHeadlinesAndNotifiesTheNewest() throws Exception {
		// an older 热点 page is cached: 10053-10058
		List<NewsData> older = new ArrayList<NewsData>();
		// Counting down saves six rows, newest first, so the newest cached id is 10058 and
		// everything from 10059 on is newer than the cache.
		for (long id = 10058; id >= 10053; id--) {
			NewsData news = new NewsData();
			news.setId(id);
			news.setTitle("旧闻" + id);
			older.add(news);
		}
		// Stored under the same TopLineNews key the receiver and the main screen read.
		ArticleDao.saveArticles(app, older, "TopLineNews");

		connectivityChanges(false, true); // Wi-Fi down, mobile up
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// connectivityChanges only idles the main looper while the load runs off it, so the
		// notification is awaited rather than asserted at once.
		waitFor("the notification", () -> shadowOf(manager).size() == 1);
		// The only notification, since size() was 1; its content title and text are read through
		// the Notification shadow.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("资讯速递", shadowOf(notification).getContentTitle());
		assertEquals("[热点]" + NEWEST_TITLE, shadowOf(notification).getContentText());

		// the nine newer ones (10059-10067) are stored; the list shows them first
		DataTable rows = ArticleDao.getArticles(app, "TopLineNews");
		// The count is 12, not 6 + 9 = 15, and it matches the page the list shows: shown.get(11)
		// is 10056, the twelfth id counting down from 10067.
		assertEquals(12, rows.getRowCount());
		assertEquals(10067, rows.get(0).getLong("ID"));
		// A fresh main screen reads the same cache, so its first row must be the newest stored
		// article.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptrlvHeadLineNews)).getRefreshableView();
		waitFor("the headlines", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for the header and
		// footer; unwrapping reaches the NewsItemAdapter and its backing list.
		List<NewsData> shown = ((NewsItemAdapter) ((HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter()).getNewsList();
		assertEquals(NEWEST_TITLE, shown.get(0).getTitle());
		// Twelve ids counted down from 10067 end at 10056, so none of the older cached rows
		// 10053-10055 is on the first page.
		assertEquals(10056, shown.get(11).getId());

		// tapping the notification opens that article
		notification.contentIntent.send();
		ArticActivity article = follow(main, ArticActivity.class);
		// The article screen fills articleData asynchronously, so its title is awaited, not read
		// at once.
		waitFor("the article", () -> NEWEST_TITLE.equals(article.articleData.getTitle()));
	}

	/** Only exactly one of Wi-Fi and mobile loads; with neither the toast shows. */
	@Test
	public void networkStatesThatLoad() throws Exception {
		connectivityChanges(true, true);
		// afterLoads runs after every change, so a load the receiver did start has finished before
		// the cache is counted and a zero really means no load.
		afterLoads();
		assertEquals(0, ArticleDao.getArticles(app, "TopLineNews").getRowCount());
		assertNull(ShadowToast.getTextOfLatestToast());

		connectivityChanges(false, false);
		afterLoads();
		assertEquals(0, ArticleDao.getArticles(app, "TopLineNews").getRowCount());
		assertEquals("网络去哪了...", ShadowToast.getTextOfLatestToast());

		// with an empty cache the newest 12 arrive
		connectivityChanges(true, false);
		afterLoads();
		assertEquals(12, ArticleDao.getArticles(app, "TopLineNews").getRowCount());

		// a second change finds nothing newer: no notification
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The one notification so far comes from the Wi-Fi-only load. Cancelling it lets the count
		// start at zero, so a zero after the next change shows that change found nothing to
		// notify.
		assertEquals(1, shadowOf(manager).size());
		manager.cancelAll();
		connectivityChanges(false, true);
		afterLoads();
		assertEquals(0, shadowOf(manager).size());
	}

	/**
	 * Both network types are shadowed before the broadcast, so the receiver reads the new states
	 * while it handles CONNECTIVITY_ACTION. Idling the main looper delivers the broadcast.
	 */
	private void connectivityChanges(boolean wifi, boolean mobile) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The detailed and coarse states always agree: both are CONNECTED or both DISCONNECTED. The
	 * other arguments give subtype 0 and mark the network available.
	 */
	private static NetworkInfo network(int type, boolean up) {
		return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
				up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** Waits until the receiver's load task, if it started one, has run and posted its result. */
	private static void afterLoads() throws Exception {
		// A no-op task queued behind whatever is already on the serial executor. Tasks there run
		// one at a time in order, so once it completes every earlier task has run. Idling the main
		// looper then delivers their posted results. The 20-second limit turns a stuck load into a
		// TimeoutException.
		FutureTask<Void> barrier = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(barrier);
		barrier.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- update

	@Test
	public void updateFromStartDownloadsAndRefusesAFileNotSignedLikeTheApp() throws Exception {
		// Advancing the main looper three seconds runs the splash's delayed work, after which
		// MainActivity must have been started.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		follow(splash, MainActivity.class);
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(prompt).getTitle());
		// The message joins the installed version 1.0 with the server's 1.2.
		assertEquals("当前版本:1.0发现新版本:1.2是否更新?", shadowOf(prompt).getMessage());

		// Accepting starts the download; idling shows its ProgressDialog, which is then the latest
		// dialog.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor("the refusal", () -> "程序更新失败!".equals(ShadowToast.getTextOfLatestToast()));
		// the file came down, failed the signature check and was removed
		assertTrue(progress.getProgress() > 0);
		// The download is named by its version under the app root directory, so its absence shows
		// the refused file was deleted.
		assertFalse(new File(AppConstants.appRootDir, "1.2").exists());
		assertFalse(progress.isShowing());
		// ProgressDialog extends AlertDialog, so the latest AlertDialog still being the progress
		// dialog means no later prompt opened.
		assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog()); // no install prompt
	}

	/** The installed version equals the server's: About says current, the start stays silent. */
	@Test
	public void versionNotNewerIsCurrentOnAboutOnly() {
		// The installed versionName now equals the server's 1.2, so neither version is newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.rk").versionName = "1.2";
		Robolectric.buildActivity(MainActivity.class).setup();
		// A second of looper time lets the start-up check finish; an empty shown-dialogs list
		// means it opened nothing.
		settle(1000);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		checkOnAbout();
		waitFor("the notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("亲，已是最新版本哦!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** No answer from the update server: About says the check failed, the start stays silent. */
	@Test
	@Config(shadows = NoAnswer.class)
	public void noAnswerFailsOnAboutOnly() {
		Robolectric.buildActivity(MainActivity.class).setup();
		settle(1000);
		// Checked before About opens, so the failure toast awaited below can only come from
		// About's check.
		assertFalse(ShadowToast.showedToast("程序更新失败!"));
		checkOnAbout();
		waitFor("the failure", () -> ShadowToast.showedToast("程序更新失败!"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	/** An update file too short to hold a version: About says the check failed. */
	@Test
	@Config(shadows = ShortUpdateFile.class)
	public void aShortUpdateFileFailsOnAbout() {
		checkOnAbout();
		waitFor("the failure", () -> ShadowToast.showedToast("程序更新失败!"));
	}

	private void checkOnAbout() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.layout_about_update).performClick();
	}

	/** The update server does not answer: every HTTP request fails to connect. */
	@Implements(CloseableHttpClient.class)
	public static class NoAnswer {
		/**
		 * Every execute(HttpUriRequest) on a CloseableHttpClient throws ConnectException, so any
		 * request made that way fails, not only the update check.
		 */
		@Implementation
		protected CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
			throw new ConnectException("Connection refused");
		}
	}

	/** The update server answers with a file of three characters. */
	@Implements(CloseableHttpClient.class)
	public static class ShortUpdateFile {
		@Implementation
		protected CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
			// Every request gets 200 OK with the three-character body 1.2.
			Answer answer = new Answer();
			answer.setEntity(new StringEntity("1.2"));
			return answer;
		}
	}

	/**
	 * Lets a BasicHttpResponse be returned where CloseableHttpResponse is expected. It keeps the
	 * status and entity it is given, and close does nothing because no connection stands behind
	 * it.
	 */
	static class Answer extends BasicHttpResponse implements CloseableHttpResponse {
		Answer() {
			// Status line HTTP/1.1 200 OK, so a caller that checks the code goes on to read the
			// entity.
			super(HttpVersion.HTTP_1_1, 200, "OK");
		}

		@Override
		public void close() {
		}
	}
}
