/*
 * Shows a pull-to-refresh list of news articles, cached locally under the key "HDNews" and fetched
 * from a CMS in pages of 12. When the view is created, NewsLoadTask fills the list from the cache,
 * or from the network when the cache is empty. If cached data was shown and the network is up, it
 * then starts a RefreshLoadTask in "new" mode. Pulling down fetches newer items (or history when
 * the list is empty), and pulling up fetches older ones. All tasks share the oldestId and newestId
 * cursors, which are written on background threads, and the adapter field, which item clicks read
 * to open ArticActivity.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rk.ArticActivity;
import com.rk.MainActivity;
import com.rk.R;
import com.rk.adapter.NewsImageAdapter;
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
 * The framework recreates fragments through the no-argument constructor, which leaves slidingMenu
 * unset; the lint check for that is suppressed.
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment {
	private RelativeLayout rootView;

	/**
	 * Id of the oldest item loaded, sent as the cursor for the next history page.
	 */
	private long oldestId;

	/**
	 * Id of the newest item loaded. A value of 0 means none yet, which makes loadNews request the
	 * first page without a cursor.
	 */
	private long newestId;

	private NewsImageAdapter adapter;

	private MainActivity mainActivity;

	/**
	 * Package-visible so the header button listeners can toggle or open the menu.
	 */
	SlidingMenu slidingMenu;

	public NewsFragment(SlidingMenu slidingMenu) {
		super();
		this.slidingMenu = slidingMenu;
	}

	public NewsFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast assumes a MainActivity host; this activity is later the Context for the cache
		// and for toasts.
		mainActivity = (MainActivity) getActivity();
		rootView = (RelativeLayout) inflater.inflate(R.layout.news_paper_view,
				null);
		TextView textView = (TextView) rootView.findViewById(R.id.app_title);
		textView.setText(R.string.str_activity);
		// Both buttons are looked up inside the leftNewsTop header container.
		ImageView bNew = (ImageView) rootView.findViewById(R.id.leftNewsTop)
				.findViewById(R.id.bNew);
		ImageView bPersonal = (ImageView) rootView
				.findViewById(R.id.leftNewsTop)
				.findViewById(R.id.bPersonal);
		bNew.setOnClickListener(new NewButtonListener(this));
		bPersonal.setOnClickListener(new PersonalButtonListener(this));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		PullToRefreshListView ptrlv = (PullToRefreshListView) rootView.findViewById(
				R.id.ptrlvHeadLineNews); // 头条列表
		// Runs after onCreateView has set rootView, which showNews needs in order to hide the
		// progress bar.
		new NewsLoadTask(ptrlv).execute();
	}

	class NewsLoadTask extends AsyncTask<String, Integer, List<NewsData>> {
		PullToRefreshListView listView;
		/**
		 * True only when rows came from the cache; showNews then starts a network refresh.
		 */
		private boolean fromCache;

		public NewsLoadTask(PullToRefreshListView listView) {
			super();
			this.listView = listView;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {
			return fetchNews(params);
		}

		@Override
		protected void onPostExecute(List<NewsData> result) {
			showNews(result);
		}

		protected List<NewsData> fetchNews(String... params) {
			List<NewsData> result = null;
			try {
				result = new ArrayList<NewsData>();
				DataTable dt = ArticleDao.getArticles(mainActivity, "HDNews");
				int rowNum = dt.getRowCount();
				if (rowNum > 0) {
					for (int i = 0; i < rowNum; i++) {
						DataRow row = dt.get(i);
						NewsData newsData = new NewsData();
						long id = row.getLong("ID");
						long tid = row.getLong("TID");
						String title = row.getString("Title");
						String summary = row.getString("Summary");
						String logoFile = row.getString("LogoFile");
						String publishDate = row.getString("PublishDate");
						Integer commentCount = row.getInt("CommentCount");
						long top = row.getLong("TopFlag");

						newsData.setId(id);
						newsData.setTid(tid);
						newsData.setTitle(title);
						newsData.setSummary(summary);
						newsData.setPublishdate(publishDate);
						newsData.setLogofile(logoFile);
						newsData.setTopflag(top);
						newsData.setCommentcount(commentCount.intValue());
						result.add(newsData);
					}
					fromCache = true;
				} else {
					// Empty cache: fetch the first page and store it, so the next start can read
					// it from the cache.
					result = loadNews();
					ArticleDao.saveArticles(mainActivity, result, "HDNews");
				}
	
				// Treats the first entry as newest and the last as oldest, so the list is expected
				// newest first. For example, ids 120 down to 109 give newestId 120 and oldestId
				// 109.
				if (result != null && result.size() > 0) {
					oldestId = result.get(result.size() - 1).getId();
					newestId = result.get(0).getId();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure yields null, which showNews reports with a toast.
				result = null;
			}
			return result;
		}

		protected void showNews(List<NewsData> result) {
			super.onPostExecute(result);
			if (result != null) {
				adapter = new NewsImageAdapter(getActivity(), result);
				listView.setAdapter(adapter); // 为listView设置适配器，即数据源
				setupList(listView, adapter);
				if (fromCache && HttpUtils.isNetworkAvailable(mainActivity)) {
					new RefreshLoadTask(listView, adapter, "new").execute();
				}
			} else {
				Toast.makeText(mainActivity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			// Hidden in both branches, so the spinner stops even on failure.
			rootView.findViewById(R.id.news_loading_pb).setVisibility(View.GONE);
		}
	}

	public List<NewsData> loadNews() {
		List<NewsData> result = new ArrayList<NewsData>();
		String json = null;
		try {
			// With no newest id, fetch the first page; otherwise pass newestId as temporaryid to
			// ask for items newer than it.
			if (newestId == 0) {
				json = HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18885&pageindex=0&flag=new");
			} else {
				json = HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18885&pageindex=0&flag=new&temporaryid="
										+ newestId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsed even if the request threw, in which case json is still null.
		result = ResponseParser.parseNewsList(json);
		return result;
	}

	public List<NewsData> loadHistory() {
		List<NewsData> result = new ArrayList<NewsData>();
		try {
			String json = HttpUtils
					.postRequest(
							getActivity(),
							"http://cms.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=article&columns=ID,Title,Summary,LogoFile,PublishDate,OrderFlag,catalogid,hitcount,TopFlag,commentcount&commentcount=true&pagesize=12&catalogid=18885&pageindex=0&flag=history&temporaryid="
									+ oldestId);
			result = ResponseParser.parseNewsList(json);
			// Moves the history cursor back. On an empty page the lookup at index -1 throws and is
			// caught, so the empty parsed list is still returned and oldestId is unchanged.
			oldestId = result.get(result.size() - 1).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setupList(PullToRefreshListView listView,
			NewsImageAdapter adapter) {
		// BOTH enables pull-down (newer items) and pull-up (older items).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new ItemClickListener()); // 为ListView子view设置点击事件，点击后启动新activity
		listView.setOnRefreshListener(new RefreshListener(listView, adapter));
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (getActivity() == null) {
				return;
			}
			// Click positions are offset by one from the adapter's list here, so position 1 is the
			// first article.
			NewsData newsData = adapter.getNewsList().get(position - 1);
			String iid = newsData.getId() + "";
			Intent intent = new Intent();
			intent.putExtra("id", iid);
			// 活动's own link base: id 42 gives .../hd/42.shtml
			intent.putExtra("currentUrl", "http://mobile.example/app/hd/" + iid + ".shtml");
			intent.putExtra("summary", newsData.getSummary());
			String imgPath = newsData.getLogofile();
			intent.putExtra(
					"imageUrl",
					imgPath == null || "".equals(imgPath.trim()) ? "" : "http://cms.example/cms/preview/SITE/"
							+ imgPath);
			intent.setClass(getActivity(), ArticActivity.class);
			startActivity(intent);
		}
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView listView;
		private NewsImageAdapter adapter;

		public RefreshListener(PullToRefreshListView listView,
				NewsImageAdapter adapter) {
			super();
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity()
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// An empty list has no newest id to refresh from, so history is loaded instead.
			if (adapter.getCount() < 1) {
				new RefreshLoadTask(listView, adapter, "history").execute();
			} else {
				new RefreshLoadTask(listView, adapter, "new").execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling up always appends older items using oldestId.
			new RefreshLoadTask(listView, adapter, "history").execute();
		}
	}

	class RefreshLoadTask extends
			AsyncTask<String, Integer, List<NewsData>> {
		private PullToRefreshListView listView;
		private NewsImageAdapter adapter;
		private String mode;

		public RefreshLoadTask(PullToRefreshListView listView,
				NewsImageAdapter adapter, String mode) {
			super();
			this.listView = listView;
			this.adapter = adapter;
			this.mode = mode;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {
			return fetchData(params);
		}

		@Override
		protected void onPostExecute(List<NewsData> result) {
			updateList(result);
		}

		protected List<NewsData> fetchData(String... params) {
			List<NewsData> newsList = null;
			try {
				if (mode.equals("new")) {
					newsList = loadNews();
					if (newsList != null && newsList.size() > 0) {
						// Only the newest cursor moves here; oldestId is handled in loadHistory or
						// updateList.
						newestId = newsList.get(0).getId();
						ArticleDao.saveArticles(mainActivity, newsList, "HDNews");
					}
				} else {
					newsList = loadHistory();
				}

			} catch (Exception e) {
				e.printStackTrace();
				newsList = null;
			}
			return newsList;
		}

		protected void updateList(List<NewsData> result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.size() == 0) {
					if (mode.equals("history")) {
						// An empty page shows an all-loaded message in history mode and a long
						// toast in new mode; the adapter is left untouched.
						ToastUtil.show(mainActivity,"已经全部加载！");
					} else {
						Toast.makeText(mainActivity, "已是最新的活动", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					if(mode.equals("new")){
						// A full page of 12 means more new items may exist than were fetched. The
						// old list and older cache rows are dropped, and the list restarts from
						// this page. For example, ids 200 down to 189 set oldestId to 189.
						if(result.size()==12){
							ArticleDao.deleteArticlesBefore(mainActivity,  "HDNews", result.get(11).getId());
							adapter.getNewsList().clear();
							oldestId = result.get(11).getId();
						}
						adapter.insertNews(result);
						// Once the list grows past 12, passes the twelfth entry's id to
						// deleteArticlesBefore to trim the cache.
						if(adapter.getNewsList().size()>12){
							ArticleDao.deleteArticlesBefore(mainActivity,  "HDNews", adapter.getNewsList().get(11).getId());
						}
					}else{
						// History pages go through addNews and leave the newest cursor alone.
						adapter.addNews(result);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(mainActivity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			// Called on every outcome, so the pull indicator is always released.
			listView.onRefreshComplete();
		}
	}
}
