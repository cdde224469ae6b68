/*
 * Drives MainActivity through its left-menu rows into the news, city, picture, activity and
 * subject sections, then checks what their pull-to-refresh lists load, page and open. Each test
 * starts a fresh main screen with open or buildActivity, picks a section and waits on its list
 * before reading rows through the static helpers at the end. Those helpers find views by resource
 * id: tabs reads the tab strip, page picks a tab's list by the order the pager added it, and tap
 * clicks a row counted below the list's headers. Started intents are read with Robolectric's
 * getNextStartedActivity, which takes them in order, so each tap is checked before the next one.
 */
package com.rk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.data.NewsData;
import com.rk.data.PictureGroup;
import com.rk.ui.AdvViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The content sections as a user reaches them: MainActivity's left menu rows, the pull-to-refresh
 * lists and their rows, against the replacement content server.
 */
public class SectionsTest extends AppTestCase {

	/**
	 * LocationClient keeps the device city in one static field shared by every client, so the city
	 * set in aFixInACityPutsItsTabFirst would reorder the city tabs of later tests in the same JVM
	 * unless it is cleared here.
	 */
	@After
	public void noFix() {
		LocationClient.setDeviceCity(null);
	}

	@Test
	public void newsTabsListPageAndOpenArticles() {
		MainActivity main = open(R.id.rlNewsLayout);
		// Tab names come back joined with commas in strip order, so one comparison pins the whole
		// order.
		assertEquals("山西,国内,国际,电商,科技", tabs(main.newsFragment));
		PullToRefreshListView shanxi = page(main.newsFragment, 0);
		// The first load gives 12 rows, newest first, so index 0 holds the highest id.
		waitFor("山西", () -> ids(shanxi).size() == 12);
		assertEquals(10052L, (long) ids(shanxi).get(0));

		// false asks for older rows: the next batch adds 3, making 15, with the oldest, 10038,
		// last at index 14.
		pull(shanxi, false);
		waitFor("older 山西 news", () -> ids(shanxi).size() == 15);
		assertEquals(10038L, (long) ids(shanxi).get(14));
		// A second older pull finds nothing left, so only the toast changes and no row is added.
		pull(shanxi, false);
		waitFor("the end", () -> "已经全部加载！".equals(ShadowToast.getTextOfLatestToast()));
		// true asks for newer rows; none exist, so after the toast the count is still 15.
		pull(shanxi, true);
		waitFor("no newer news", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, ids(shanxi).size());

		// Index 1 counts rows below the banner header, so this opens the second news row.
		tap(shanxi, 1);
		ArticActivity article = follow(main, ArticActivity.class);
		TextView title = (TextView) article.findViewById(R.id.layout_article_title);
		waitFor("the article", () -> "山西旅游收入增长".equals(title.getText().toString()));

		// 国内, the second tab, loads when it is picked
		((ViewGroup) main.newsFragment.getView().findViewById(R.id.scrollerLinearLayout)).getChildAt(1)
				.performClick();
		// Page index 1 is the page the pager added second, which here is the 国内 page.
		PullToRefreshListView guonei = page(main.newsFragment, 1);
		waitFor("国内", () -> ids(guonei).equals(Arrays.asList(10028L, 10027L, 10026L)));
		tap(guonei, 0);
		// The intent carries the row's id as a string, its summary and a URL under the 国内 path;
		// getNextStartedActivity takes the intent it returns, so the later tap is read fresh.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("10028", intent.getStringExtra("id"));
		assertEquals(((NewsData) item(guonei, 0)).getSummary(), intent.getStringExtra("summary"));
		assertEquals("http://wap.news.example/appsjzd/gn/10028.shtml", intent.getStringExtra("currentUrl"));
		// a 山西 row's link stays under 山西 after 国内 has loaded
		tap(shanxi, 0);
		assertEquals("http://wap.news.example/appsjzd/rdsj/10052.shtml",
				shadowOf(main).getNextStartedActivity().getStringExtra("currentUrl"));
	}

	@Test
	public void newsBannerShowsScrollsAndOpensTheLinkedArticle() {
		// The controller is kept, unlike in open, because destroy is called at the end.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.rlNewsLayout).performClick();
		settle(100);
		PullToRefreshListView shanxi = page(main.newsFragment, 0);
		waitFor("山西", () -> ids(shanxi).size() == 12);
		// The banner sits in the list's header, so it is looked up in the refreshable ListView;
		// the caption and dots are found in the same header through the banner's parent.
		View banner = shanxi.getRefreshableView().findViewById(R.id.vpAdv);
		View header = (View) banner.getParent();
		AdvViewPager pager = (AdvViewPager) banner;
		TextView caption = (TextView) header.findViewById(R.id.viewAdvTitle);
		ViewGroup dots = (ViewGroup) header.findViewById(R.id.viewGroup);
		// Three banner images give three pages and one dot each, starting at page 0 with the first
		// caption.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals("山西文化旅游节开幕", caption.getText().toString());

		// it moves on by itself every 5 s, and the caption and dots follow
		waitFor("the next banner", () -> pager.getCurrentItem() == 1);
		assertEquals("高考今日开考", caption.getText().toString());
		assertEquals(shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId(), R.drawable.dot_selected);

		// The expected id is picked by the page current at the check, so the assertion follows
		// whichever banner the click landed on.
		pager.dispatchClick(pager);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(new String[] { "10040", "10055", "10067" }[pager.getCurrentItem()], intent.getStringExtra("id"));

		// the banner stops turning when the screen is destroyed
		int turning = bannerThreads();
		controller.destroy();
		waitFor("the banner's thread to end", () -> bannerThreads() == turning - 1);
	}

	/**
	 * Counts live threads with an AutoScrollTask frame anywhere in their stack; the break counts a
	 * thread once even when the class appears in several frames, so two such threads give 2.
	 */
	private static int bannerThreads() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().endsWith(".AutoScrollTask")) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	@Test
	public void cityTabsListPageAndOpenArticles() {
		MainActivity main = open(R.id.rlCityLayout);
		assertEquals("太原,大同,朔州,吕梁,晋中,长治,晋城,临汾,运城,忻州,阳泉", tabs(main.cityFragment));
		PullToRefreshListView taiyuan = page(main.cityFragment, 0);
		// 太原 has only two rows, newest first, so the first older pull already reaches the end.
		waitFor("太原", () -> ids(taiyuan).equals(Arrays.asList(10005L, 10004L)));
		pull(taiyuan, false);
		waitFor("the end", () -> "已经全部加载！".equals(ShadowToast.getTextOfLatestToast()));
		pull(taiyuan, true);
		waitFor("no newer news", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));

		((ViewGroup) main.cityFragment.getView().findViewById(R.id.scrollerLinearLayout)).getChildAt(1)
				.performClick();
		// Clicking the second tab, 大同, added its page as the pager's second child.
		PullToRefreshListView datong = page(main.cityFragment, 1);
		waitFor("大同", () -> ids(datong).equals(Arrays.asList(10009L, 10008L)));
		// Row 1 is the older 大同 article, 10008, with its URL under the dt path; the 太原 tap after
		// it checks that links stay per city.
		tap(datong, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("10008", intent.getStringExtra("id"));
		assertEquals("http://wap.news.example/appsjzd/appsjzd_dsxw/dt/10008.shtml", intent.getStringExtra("currentUrl"));
		tap(taiyuan, 0);
		assertEquals("http://wap.news.example/appsjzd/appsjzd_dsxw/ty/10005.shtml",
				shadowOf(main).getNextStartedActivity().getStringExtra("currentUrl"));
	}

	@Test
	public void aFixInACityPutsItsTabFirst() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Set after setup, so the main screen exists before any fix; the city carries a 市 that the
		// tab name 大同 lacks, yet that tab still moves first.
		LocationClient.setDeviceCity("大同市");
		// LocationClient.start hands out a fix only when the client is not already started, so the
		// second call delivers again only if the app stopped the client after the first.
		main.app.locationClient.start();
		main.app.locationClient.start();
		main.findViewById(R.id.rlCityLayout).performClick();
		settle(100);
		// 大同 moves to the front and the others keep their order behind it, so 太原, first before, is
		// now second.
		assertTrue(tabs(main.cityFragment).startsWith("大同,太原,朔州,"));
		// The first page added is now 大同's, as its rows show.
		PullToRefreshListView first = page(main.cityFragment, 0);
		waitFor("大同", () -> ids(first).equals(Arrays.asList(10009L, 10008L)));
	}

	@Test
	public void picturesListPageAndOpenTheBrowser() {
		MainActivity main = open(R.id.rlPictureLayout);
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.ptrlvPicNews);
		// Five groups arrive newest first; each must carry at least three images with a .jpg first
		// path.
		waitFor("the groups", () -> ids(list).equals(Arrays.asList(20005L, 20004L, 20003L, 20002L, 20001L)));
		for (int i = 0; i < 5; i++) {
			PictureGroup group = (PictureGroup) item(list, i);
			assertTrue(group.getImageList().size() >= 3);
			assertTrue(group.getImageList().get(0).getPath().endsWith(".jpg"));
		}
		pull(list, false);
		waitFor("the end", () -> "已经全部加载！".equals(ShadowToast.getTextOfLatestToast()));
		pull(list, true);
		// The picture section has its own no-newer toast text, unlike the news lists.
		waitFor("no newer groups", () -> "新闻图片在路上...".equals(ShadowToast.getTextOfLatestToast()));

		tap(list, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// A row opens PictureBrowseActivity with the group's id and title as strings.
		assertEquals(PictureBrowseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("20005", intent.getStringExtra("PictureID"));
		assertEquals("太原夜景", intent.getStringExtra("PictureTitle"));
	}

	@Test
	public void activityListPagesAndOpensArticles() {
		MainActivity main = open(R.id.rlActivityLayout);
		// The activity list is found by its own id inside the activity fragment, not through page.
		PullToRefreshListView list = (PullToRefreshListView) main.activityFragment.getView()
				.findViewById(R.id.ptrlvHeadLineNews);
		waitFor("the activities", () -> ids(list).equals(Arrays.asList(10003L, 10002L, 10001L)));
		pull(list, false);
		waitFor("the end", () -> "已经全部加载！".equals(ShadowToast.getTextOfLatestToast()));
		pull(list, true);
		waitFor("no newer activity", () -> "已是最新的活动".equals(ShadowToast.getTextOfLatestToast()));
		// 新闻 loads in between; back in 活动 a row's link is still under 活动
		main.findViewById(R.id.rlNewsLayout).performClick();
		// Waiting on the news page makes its load finish before going back to 活动.
		waitFor("山西", () -> ids(page(main.newsFragment, 0)).size() == 12);
		main.findViewById(R.id.rlActivityLayout).performClick();
		// Row 2 is the oldest activity, 10001.
		tap(list, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("10001", intent.getStringExtra("id"));
		assertEquals("http://mobile.example/app/hd/10001.shtml", intent.getStringExtra("currentUrl"));
	}

	@Test
	public void subjectShowsAndItsButtonsOpenTheMenus() {
		MainActivity main = open(R.id.rlSubjectLayout);
		View subject = main.subjectFragment.getView();
		assertTrue(subject.isShown());
		View left = main.findViewById(R.id.menu_frame);
		View right = main.findViewById(R.id.menu_frame_two);
		// bNew toggles the left menu, shown on the first click and hidden on the second; bPersonal
		// then shows the right one.
		subject.findViewById(R.id.bNew).performClick();
		assertTrue(left.isShown());
		subject.findViewById(R.id.bNew).performClick();
		assertFalse(left.isShown());
		subject.findViewById(R.id.bPersonal).performClick();
		assertTrue(right.isShown());
	}

	/** Starts the main screen and picks a row of its left menu. */
	static MainActivity open(int row) {
		// The activity is fully created, started and resumed before the row is picked, and
		// settle(100) runs before the caller reads the section's views.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(row).performClick();
		settle(100);
		return main;
	}

	static String tabs(Fragment fragment) {
		// Each tab is a ViewGroup whose first child is the TextView with its name; an empty strip
		// gives an empty string.
		ViewGroup strip = (ViewGroup) fragment.getView().findViewById(R.id.scrollerLinearLayout);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			names.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		return String.join(",", names);
	}

	/** The list of a tab's page; the pager adds the pages in the order it first shows them. */
	static PullToRefreshListView page(Fragment fragment, int added) {
		ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.viewPager);
		// getChildAt gives null past the last added page, so asking for a page never added fails
		// here with a NullPointerException.
		return (PullToRefreshListView) pager.getChildAt(added).findViewById(R.id.ptrlv_news_content);
	}

	/** Clicks the i-th row below the list's headers. */
	static void tap(PullToRefreshListView list, int i) {
		ListView view = list.getRefreshableView();
		// Header rows come first in the ListView, so with one banner header i = 1 becomes position
		// 2. The row view is built fresh from the adapter with no recycled view, and the position
		// doubles as the id handed to the click listener.
		int position = view.getHeaderViewsCount() + i;
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}
}
