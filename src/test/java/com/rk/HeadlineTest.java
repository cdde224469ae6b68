package com.rk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rk.adapter.NewsItemAdapter;
import com.rk.dao.ArticleDao;
import com.rk.data.NewsData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's headlines: the 热点 channel from the server, its cache, paging and taps.
 */
public class HeadlineTest extends AppTestCase {

	@Test
	public void mainScreenShowsHotHeadlinesFromServer() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		// 热点 is 10053-10067 on the server; the first page is its newest 12.
		assertEquals(ids(10067, 10056), ids(list));
		assertEquals(View.GONE, main.findViewById(R.id.news_loading_pb).getVisibility());
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals("首届美食节周末开幕", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void tapOpensArticleWithItsLinks() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
		ArticActivity article = follow(main, ArticActivity.class);
		assertEquals("10066", article.getIntent().getStringExtra("id"));
		assertEquals("http://wap.news.example/appsjzd/rdsj/10066.shtml",
				article.getIntent().getStringExtra("currentUrl"));
		assertEquals("热点消息：菜价回落市民受益。", article.getIntent().getStringExtra("summary"));
	}

	@Test
	public void pullUpAddsOlderHeadlinesUntilAllAreLoaded() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		pull(main, false);
		waitFor("older headlines", () -> list.getAdapter().getCount() == 15 + 2);
		assertEquals(ids(10067, 10053), ids(list));

		pull(main, false);
		waitFor("the end", () -> "已经全部加载！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ids(10067, 10053), ids(list));
	}

	@Test
	public void pullDownWithNothingNewerKeepsTheList() {
		MainActivity main = StartTest.startMain();
		ListView list = loaded(main);
		pull(main, true);
		waitFor("the answer", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ids(10067, 10056), ids(list));
	}

	@Test
	public void headlinesAreCachedAndTheNextStartAsksOnlyForNewer() {
		MainActivity first = StartTest.startMain();
		loaded(first);
		assertEquals(12, ArticleDao.getArticles(first, "TopLineNews").getRowCount());

		// From the cache the list shows at once, then only newer items are asked for.
		ShadowToast.reset();
		MainActivity second = StartTest.startMain();
		ListView list = loaded(second);
		assertEquals(ids(10067, 10056), ids(list));
		waitFor("the refresh", () -> "新闻在路上...".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The headline list once its first page has shown (pull header and footer around the rows). */
	static ListView loaded(MainActivity main) {
		ListView list = ptr(main).getRefreshableView();
		waitFor("the headlines", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list;
	}

	static PullToRefreshListView ptr(MainActivity main) {
		return (PullToRefreshListView) main.headLineFragment.getView().findViewById(R.id.ptrlvHeadLineNews);
	}

	static List<Long> ids(ListView list) {
		List<Long> ids = new ArrayList<Long>();
		HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
		for (NewsData news : ((NewsItemAdapter) wrapper.getWrappedAdapter()).getNewsList()) {
			ids.add(news.getId());
		}
		return ids;
	}

	static List<Long> ids(long from, long to) {
		List<Long> ids = new ArrayList<Long>();
		for (long id = from; id >= to; id--) {
			ids.add(id);
		}
		return ids;
	}

	/** The user's drag on the list: down from its top, or up at its end. */
	static void pull(MainActivity main, boolean down) {
		PullToRefreshListView ptr = ptr(main);
		ListView list = ptr.getRefreshableView();
		if (!down) {
			list.setSelection(list.getAdapter().getCount() - 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		float x = ptr.getWidth() / 2f;
		float y = down ? 50 : ptr.getHeight() - 50;
		float step = down ? 40 : -40;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
	}
}
