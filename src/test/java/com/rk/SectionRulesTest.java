/*
 * Seeds the local caches through the DAOs, opens sections of MainActivity with SectionsTest.open
 * and page, and checks what the lists hold after their background refresh. cached writes one
 * article per call under a channel and cachedCount counts what the ZCArticle table keeps for that
 * channel, so each test can compare the list with the cache. The city tests set the device city on
 * LocationClient, start the application's location client and read the city order it saved in
 * preferences; the After hook clears the city so no test inherits it.
 */
package com.rk;

import static com.rk.SectionsTest.open;
import static com.rk.SectionsTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.dao.ArticleDao;
import com.rk.dao.PictureDao;
import com.rk.data.NewsData;
import com.rk.data.PictureGroup;
import com.rk.data.QueryBuilder;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the sections rest on: the cache is shown first and then refreshed from the server, a
 * full batch of new items replaces the list, paging goes on from the newest item shown, and the
 * city tabs follow the device's location.
 */
public class SectionRulesTest extends AppTestCase {

	private final RKApplication app = (RKApplication) RuntimeEnvironment.getApplication();

	@After
	public void noFix() {
		// Clearing the device city after each test keeps later tests from seeing a city set here.
		LocationClient.setDeviceCity(null);
	}

	/** What an earlier session left in the cache: one article of the given channel. */
	private void cached(String channel, long id, String title, long comments) {
		NewsData news = new NewsData();
		news.setId(id);
		news.setTitle(title);
		news.setSummary("summary of " + id);
		news.setCommentcount(comments);
		ArticleDao.saveArticles(app, Collections.singletonList(news), channel);
	}

	private int cachedCount(String channel) {
		// Prop1 holds the channel each cached article was saved under.
		return new QueryBuilder(app, "select count(*) from ZCArticle where Prop1=?", channel).executeInt();
	}

	@Test
	public void newsShowsTheCacheFirstThenAddsTheNewerItems() {
		cached("SXNews", 10045, "缓存中的旧标题", 0);
		MainActivity main = open(R.id.rlNewsLayout);
		PullToRefreshListView shanxi = page(main.newsFragment, 0);
		// The server adds seven items newer than the cached 10045, giving eight ids, newest first.
		waitFor("newer news", () -> ids(shanxi).size() == 8);
		assertEquals(Arrays.asList(10052L, 10051L, 10050L, 10049L, 10048L, 10047L, 10046L, 10045L), ids(shanxi));
		// The cached row keeps its own title at the bottom of the list.
		assertEquals("缓存中的旧标题", ((NewsData) item(shanxi, 7)).getTitle());
		assertEquals(8, cachedCount("SXNews"));
	}

	@Test
	public void aFullBatchOfTwelveNewItemsReplacesTheListAndTheCache() {
		cached("SXNews", 10040, "缓存中的旧标题", 0);
		MainActivity main = open(R.id.rlNewsLayout);
		PullToRefreshListView shanxi = page(main.newsFragment, 0);
		// With 10040 cached, the server holds twelve newer items, 10041 to 10052, a full batch, so
		// they replace the list and the cache alike.
		waitFor("the new batch", () -> ids(shanxi).get(0) == 10052L);
		assertEquals(12, ids(shanxi).size());
		assertEquals(10041L, (long) ids(shanxi).get(11));
		assertEquals(12, cachedCount("SXNews"));
		// older items go on from the batch's oldest, the cached one included
		pull(shanxi, false);
		waitFor("older news", () -> ids(shanxi).size() == 15);
		// Three older items are added, and the first of them, at index 12, is the cached 10040.
		assertEquals(10040L, (long) ids(shanxi).get(12));
	}

	/** Offline there is no banner: a tap on a cached row opens that row's own article. */
	@Test
	public void offlineNewsRowsOpenTheirOwnArticles() {
		cached("SXNews", 10045, "缓存一", 0);
		cached("SXNews", 10044, "缓存二", 0);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network only the two cached rows can be listed.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = open(R.id.rlNewsLayout);
		PullToRefreshListView shanxi = page(main.newsFragment, 0);
		waitFor("the cache", () -> ids(shanxi).size() == 2);
		SectionsTest.tap(shanxi, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("10045", intent.getStringExtra("id"));
		assertEquals("summary of 10045", intent.getStringExtra("summary"));
		// The intent carries the tapped row's own id and summary and a URL built from that id.
		assertEquals("http://wap.news.example/appsjzd/rdsj/10045.shtml", intent.getStringExtra("currentUrl"));
	}

	@Test
	public void cachedCityNewsKeepTheirCommentCount() {
		cached("TYNews", 10005, "缓存中的旧标题", 4);
		MainActivity main = open(R.id.rlCityLayout);
		PullToRefreshListView taiyuan = page(main.cityFragment, 0);
		// The refresh finds nothing newer and toasts, leaving the single cached row.
		waitFor("the refresh", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(10005L), ids(taiyuan));
		ListView list = taiyuan.getRefreshableView();
		// Header views come first in the adapter, so the first item's row is at the header count.
		int row = list.getHeaderViewsCount();
		// The comment count saved with the cached item is shown in the row.
		assertEquals("4跟帖", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvReview))
				.getText().toString());
	}

	@Test
	public void pullingDownPicturesGoesOnFromTheNewestGroupShown() {
		PictureGroup group = new PictureGroup();
		group.setId("20003");
		group.setTitle("缓存中的图集");
		PictureDao.saveGroups(app, Collections.singletonList(group), "PicNews");
		MainActivity main = open(R.id.rlPictureLayout);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.ptrlvPicNews);
		// The first refresh adds 20005 and 20004 above the cached 20003.
		waitFor("newer groups", () -> ids(list).equals(Arrays.asList(20005L, 20004L, 20003L)));
		pull(list, true);
		// Pulling down then asks for groups newer than 20005, gets none, toasts, and leaves the
		// list as it was.
		waitFor("no newer groups", () -> "新闻图片在路上...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(20005L, 20004L, 20003L), ids(list));
	}

	@Test
	public void aFixMovesAListedCityBeforeTaiyuanOnce() {
		String seeded = "太原,大同,朔州,吕梁,晋中,长治,晋城,临汾,运城,忻州,阳泉";
		// No city, the city already first, and a city not in the list all leave the seeded order
		// unchanged.
		for (String city : new String[] { null, "太原市", "北京市" }) {
			assertEquals(city, seeded, fix(city));
		}
		assertEquals("阳泉,太原,大同,朔州,吕梁,晋中,长治,晋城,临汾,运城,忻州", fix("阳泉市"));
		// A second report of the same city changes nothing.
		assertEquals("阳泉,太原,大同,朔州,吕梁,晋中,长治,晋城,临汾,运城,忻州", fix("阳泉市"));
		// A newly reported listed city goes just before Taiyuan, which is now second, so it lands
		// after the earlier one.
		assertEquals("阳泉,朔州,太原,大同,吕梁,晋中,长治,晋城,临汾,运城,忻州", fix("朔州市"));
	}

	private String fix(String city) {
		LocationClient.setDeviceCity(city);
		app.locationClient.start();
		// The order is read back from preferences, where it persists between calls within one
		// test.
		return app.preferences.getString("citys_toolbar", "");
	}
}
