/*
 * Shows one headline news list. It loads from the local article cache under one category key,
 * falls back to the network, and refreshes by pulling down for newer items or up for older ones.
 * Two ids bound what is loaded: newestId is sent as temporaryid for newer items and oldestId for
 * older ones. Both are written by background tasks and read by the next request. onViewCreated
 * starts NewsLoadTask, whose result builds the adapter and the list listeners. Later pulls run
 * RefreshLoadTask against the same adapter, and the cache is trimmed with deleteArticlesBefore at
 * the twelfth item's id.
 */
package com.rk.ui.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rk.AppConstants;
import com.rk.ArticActivity;
import com.rk.MainActivity;
import com.rk.R;
import com.rk.adapter.NewsItemAdapter;
import com.rk.dao.ArticleDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.NewsData;
import com.rk.util.HttpUtils;
import com.rk.util.ResponseParser;
import com.rk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页：热点频道（栏目18859），缓存在"TopLineNews"下
 */
@SuppressLint("ValidFragment")
public class HeadlineFragment extends Fragment {
	/**
	 * Cache key passed to ArticleDao for every read, save and trim in this fragment.
	 */
	private static final String CATEGORY = "TopLineNews";

	private RelativeLayout rootView;

	// 最老、最新一条的id，0表示还未加载
	private long oldestId;

	private long newestId;

	private NewsItemAdapter adapter;

	private MainActivity mainActivity;

	/**
	 * This is null when the no-argument constructor is used, and MenuButtonListener dereferences
	 * it on every click.
	 */
	SlidingMenu slidingMenu;

	public HeadlineFragment(SlidingMenu slidingMenu) {
		super();
		this.slidingMenu = slidingMenu;
	}

	public HeadlineFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached for the tasks, which run after this method returns and use it as their Context.
		mainActivity = (MainActivity) getActivity();
		// Inflated without a parent, so the layout's root parameters are not resolved against
		// container.
		rootView = (RelativeLayout) inflater.inflate(R.layout.news_paper_view,
				null);
		TextView textView = (TextView) rootView.findViewById(R.id.app_title);
		textView.setText("头条");
		View titleBar = rootView.findViewById(R.id.leftNewsTop);
		// One listener serves both title-bar buttons and tells them apart by view id.
		MenuButtonListener listener = new MenuButtonListener();
		titleBar.findViewById(R.id.bNew).setOnClickListener(listener);
		titleBar.findViewById(R.id.bPersonal).setOnClickListener(listener);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		PullToRefreshListView ptrlv = (PullToRefreshListView) rootView.findViewById(
				R.id.ptrlvHeadLineNews); // 头条列表
		// The load runs on every onViewCreated, so a recreated view reloads, first from the cache.
		new NewsLoadTask(ptrlv).execute();
	}

	/**
	 * 左上按钮打开左侧菜单，右上按钮打开右侧菜单
	 */
	class MenuButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.bNew) {
				slidingMenu.toggle();
			} else {
				slidingMenu.showSecondaryMenu();
			}
		}
	}

	/**
	 * First load of the list. doInBackground runs off the main thread and onPostExecute runs on
	 * it, so views are touched only in showNews.
	 */
	class NewsLoadTask extends AsyncTask<String, Integer, List<NewsData>> {
		PullToRefreshListView listView;
		/**
		 * Set inside fetchNews on the worker thread and read in showNews on the main thread once
		 * the task completes.
		 */
		private boolean fromCache;

		public NewsLoadTask(PullToRefreshListView listView) {
			super();
			this.listView = listView;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {
			return fetchNews();
		}

		@Override
		protected void onPostExecute(List<NewsData> result) {
			showNews(result);
		}

		/**
		 * 先读缓存，缓存为空时从网络加载并写入缓存
		 */
		protected List<NewsData> fetchNews() {
			List<NewsData> result = null;
			// Any exception, from the cache or from the network, leaves result null, so showNews
			// shows the network toast.
			try {
				result = new ArrayList<NewsData>();
				DataTable dt = ArticleDao.getArticles(mainActivity, CATEGORY);
				// Cached rows are mapped column by column, and missing numeric columns come back
				// as 0 through DataRow.getLong.
				int rowNum = dt.getRowCount();
				if (rowNum > 0) {
					for (int i = 0; i < rowNum; i++) {
						DataRow row = dt.get(i);
						NewsData newsData = new NewsData();
						newsData.setId(row.getLong("ID"));
						newsData.setTid(row.getLong("TID"));
						newsData.setTitle(row.getString("Title"));
						newsData.setSummary(row.getString("Summary"));
						newsData.setPublishdate(row.getString("PublishDate"));
						newsData.setLogofile(row.getString("LogoFile"));
						newsData.setTopflag(row.getLong("TopFlag"));
						newsData.setCommentcount(row.getLong("CommentCount"));
						result.add(newsData);
					}
					// 来自缓存，显示后再刷新最新数据
					fromCache = true;
				} else {
					// Network results are cached before the ids are taken from them.
					result = loadNews();
					ArticleDao.saveArticles(mainActivity, result, CATEGORY);
				}

				// The list is newest first. For example, items with ids 900 down to 889 set
				// newestId to 900 and oldestId to 889.
				if (result != null && result.size() > 0) {
					oldestId = result.get(result.size() - 1).getId();
					newestId = result.get(0).getId();
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void showNews(List<NewsData> result) {
			if (result != null) {
				// A new adapter is built for each first load and shared with the refresh listener
				// set up below.
				adapter = new NewsItemAdapter(getActivity(), result);
				listView.setAdapter(adapter);
				setupList(listView, adapter);
				// Cached data is shown at once and then refreshed in mode new, but only when the
				// network is up.
				if (fromCache && HttpUtils.isNetworkAvailable(mainActivity)) {
					new RefreshLoadTask(listView, adapter, "new").execute();
				}
			} else {
				Toast.makeText(mainActivity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			// The spinner is hidden after success and after failure alike.
			rootView.findViewById(R.id.news_loading_pb).setVisibility(View.GONE);
		}
	}

	/**
	 * Called on worker threads from both tasks. It reads newestId but never writes it, and leaves
	 * that to the callers.
	 */
	public List<NewsData> loadNews() {
		// The channel URL is followed by 0 and flag=new. temporaryid is added only once newestId
		// is known, so the first call asks for the latest batch.
		String url = AppConstants.channelUrls.get("热点") + 0 + "&flag=new";
		if (newestId != 0) {
			url = url + "&temporaryid=" + newestId;
		}
		return ResponseParser.parseNewsList(HttpUtils.postRequest(getActivity(), url));
	}

	/**
	 * 从oldestId往前加载一页，每页12条
	 */
	public List<NewsData> loadHistory() {
		// This stays an empty list if the request throws. If the parser returns null, the get
		// below throws and null is returned.
		List<NewsData> result = new ArrayList<NewsData>();
		try {
			result = ResponseParser.parseNewsList(HttpUtils.postRequest(getActivity(),
					AppConstants.channelUrls.get("热点") + 0
							+ "&flag=history&temporaryid=" + oldestId));
			// Moves oldestId back for the next pull-up. An empty page makes get(-1) throw, which
			// is caught, leaves oldestId unchanged and returns the empty list.
			oldestId = result.get(result.size() - 1).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setupList(PullToRefreshListView listView, NewsItemAdapter adapter) {
		// BOTH enables pull-down and pull-up, which reach the two RefreshListener callbacks.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnRefreshListener(new RefreshListener(listView, adapter));
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clicks arriving after the fragment is detached are ignored, since getActivity then
			// returns null.
			if (getActivity() == null) {
				return;
			}
			// 位置包含下拉刷新的头部，数据序号要减一
			NewsData newsData = adapter.getNewsList().get(position - 1);
			// The id is sent as a string and also names the article page, as id plus .shtml under
			// the channel URL.
			String iid = newsData.getId() + "";
			Intent intent = new Intent();
			intent.putExtra("id", iid);
			intent.putExtra("currentUrl", mainActivity.getChannelUrl(18859) + iid + ".shtml");
			intent.putExtra("summary", newsData.getSummary());
			String imgPath = newsData.getLogofile();
			// A blank or missing logo file sends an empty imageUrl instead of a prefixed path.
			intent.putExtra("imageUrl", imgPath == null || "".equals(imgPath.trim()) ? ""
					: "http://admin.newsportal.example/cms/preview/site/" + imgPath);
			intent.setClass(getActivity(), ArticActivity.class);
			startActivity(intent);
		}
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView listView;
		private NewsItemAdapter adapter;

		public RefreshListener(PullToRefreshListView listView, NewsItemAdapter adapter) {
			super();
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The current date and time, in abbreviated form, become the pull header's
			// last-updated label.
			String label = DateUtils.formatDateTime(getActivity()
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// 列表为空时改为加载历史
			new RefreshLoadTask(listView, adapter, adapter.getCount() < 1 ? "history" : "new").execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up always asks for the items older than oldestId.
			new RefreshLoadTask(listView, adapter, "history").execute();
		}
	}

	/**
	 * mode is the string new or history, and any value other than new is handled as history.
	 */
	class RefreshLoadTask extends AsyncTask<String, Integer, List<NewsData>> {
		private PullToRefreshListView listView;
		private NewsItemAdapter adapter;
		private String mode;

		public RefreshLoadTask(PullToRefreshListView listView,
				NewsItemAdapter adapter, String mode) {
			super();
			this.listView = listView;
			this.adapter = adapter;
			this.mode = mode;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {
			List<NewsData> newsList = null;
			try {
				// 只有最新数据移动newestId并写入缓存
				if (mode.equals("new")) {
					newsList = loadNews();
					if (newsList != null && newsList.size() > 0) {
						newestId = newsList.get(0).getId();
						ArticleDao.saveArticles(mainActivity, newsList, CATEGORY);
					}
				} else {
					// History results are not written to the cache.
					newsList = loadHistory();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure becomes null, which onPostExecute reports as a network problem.
				newsList = null;
			}
			return newsList;
		}

		@Override
		protected void onPostExecute(List<NewsData> result) {
			if (result != null) {
				// An empty list is a valid answer and is reported according to mode, not as an
				// error.
				if (result.size() == 0) {
					if (mode.equals("history")) {
						ToastUtil.show(mainActivity, "已经全部加载！");
					} else {
						ToastUtil.show(mainActivity, "新闻在路上...");
					}
				} else {
					if (mode.equals("new")) {
						// 满一页（12条）时替换整个列表，并以第12条为界裁剪缓存
						if (result.size() == 12) {
							// The old items are cleared so the list holds only this batch, and the
							// next pull-up continues from the twelfth item's id.
							ArticleDao.deleteArticlesBefore(mainActivity, CATEGORY, result.get(11).getId());
							adapter.getNewsList().clear();
							oldestId = result.get(11).getId();
						}
						adapter.insertNews(result);
						// After prepending, a list longer than 12 is trimmed in the cache at the
						// twelfth shown item. For example, 5 new items over 10 old give 15, and
						// the cut is at index 11.
						if (adapter.getNewsList().size() > 12) {
							ArticleDao.deleteArticlesBefore(mainActivity, CATEGORY, adapter.getNewsList().get(11).getId());
						}
					} else {
						adapter.addNews(result);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(mainActivity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			// Always called, so the pull indicator stops whatever the result.
			listView.onRefreshComplete();
		}
	}
}
