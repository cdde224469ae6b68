/*
 * Shows city news as a row of channel tabs above a ViewPager, with one pull-to-refresh list per
 * channel; the channels come from a comma-separated list in shared preferences. Tab index, pager
 * position and channel index are the same number, and that number keys every per-channel array.
 * The first time a page is selected, LoadNewsTask reads the channel's saved articles, or fetches
 * and stores them, and records the newest and oldest article IDs. LoadMoreTask then uses those IDs
 * to pull newer articles on pull-down and older ones on pull-up. The per-channel arrays are sized
 * in onViewCreated, so onCreateView and onViewCreated must run before any page change or task.
 */
package com.rk.ui.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class CityFragment extends Fragment implements ViewPager.OnPageChangeListener {
	SlidingMenu slidingMenu;
	public String[] channelNames;
	/**
	 * One list adapter per channel, created the first time that channel's news is shown and reused
	 * after that.
	 */
	NewsItemAdapter[] adapters;
	/**
	 * Per channel, the ID of the last (oldest) article held; it is sent as temporaryid to fetch
	 * the next history page.
	 */
	private long[] oldestIds;
	/**
	 * Per channel, the ID of the first (newest) article; 0 means none yet, which makes fetchNews
	 * ask without a temporaryid.
	 */
	private long[] newestIds;
	boolean[] channelFlags;
	private MainActivity activity;
	long[] lastLoadTimes;
	/**
	 * Index of the tab now highlighted, so selectTab can reset its background before highlighting
	 * another.
	 */
	private int selectedTab = 0;
	NewsPagerAdapter pagerAdapter;
	/**
	 * Each tab is a fifth of the screen width, so five tabs fill the scroller's visible width.
	 */
	private int tabWidth;
	private int currentPage = -1;
	/**
	 * 主布局
	 */
	private LinearLayout tabLayout;
	ViewPager viewPager;
	private LinearLayout rootView;
	private HorizontalScrollView tabScroller;

	public CityFragment() {
	}

	public CityFragment(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		tabWidth = (activity.displayMetrics.widthPixels) / 5;

		/**
		 * 获取保存的频道
		 */
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"rkPreData", Activity.MODE_PRIVATE);
		// An unset preference gives "", and split then yields a one-element array holding an empty
		// name, so there is always at least one tab and one page.
		channelNames = sharedPreferences.getString("citys_toolbar", "").split(
				",");
		/**
		 * 初始化适配器
		 */
		if (pagerAdapter == null) {
			pagerAdapter = new NewsPagerAdapter(activity, inflater);
		}
		/**
		 * 初始化根布局
		 */
		rootView = (LinearLayout) inflater
				.inflate(R.layout.city_main_layout, null);
		TextView titleView = (TextView) rootView.findViewById(R.id.app_title);
		titleView.setText(R.string.str_left_city);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageView newButton = (ImageView) rootView.findViewById(R.id.bNew);
		ImageView personalButton = (ImageView) rootView
				.findViewById(R.id.bPersonal);
		// 事件监听
		newButton.setOnClickListener(new ToggleMenuListener(this));
		personalButton.setOnClickListener(new ShowMenuListener(this));

		/**
		 * 缓存初始化
		 */
		tabScroller = (HorizontalScrollView) rootView
				.findViewById(R.id.viewScroller);
		// buildTabs needs rootView and tabWidth from onCreateView, and the arrays below must exist
		// before the first task runs because LoadNewsTask writes into them.
		buildTabs();
		channelFlags = new boolean[channelNames.length];
		lastLoadTimes = new long[channelNames.length];
		adapters = new NewsItemAdapter[channelNames.length];
		newestIds = new long[channelNames.length];
		oldestIds = new long[channelNames.length];
		// Page 0 is loaded here directly; later pages load from onPageSelected.
		PullToRefreshListView listView = (PullToRefreshListView) pagerAdapter
				.getPageView(0).findViewById(R.id.ptrlv_news_content);
		// 异步加载数据 默认第一个频道
		new LoadNewsTask(listView, 0).execute();
	}

	/**
	 * 动态生成应该显示的频道TabItem
	 */
	private void buildTabs() {
		int len = channelNames.length;
		tabLayout = (LinearLayout) rootView
				.findViewById(R.id.scrollerLinearLayout);
		for (int i = 0; i < len; i++) {
			LinearLayout layout = new LinearLayout(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			// The text covers the tab except its 6px bottom padding, so the layout background
			// shows there as an underline: red for tab 0 and toolbar colour for the others.
			if (i == 0) {
				layout.setBackgroundResource(R.color.red_line);
			} else {
				layout.setBackgroundResource(R.color.toolbar_bg);
			}
			layout.setLayoutParams(params);
			layout.setPadding(0, 0, 0, 6);

			TextView text = new TextView(activity);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER;
			text.setLayoutParams(textParams);
			text.setTextSize(16);
			text.setBackgroundResource(R.color.toolbar_bg);
			text.setGravity(Gravity.CENTER);
			text.setTextColor(activity.getResources().getColor(R.color.black));
			text.setPadding(0, 13, 0, 7);
			text.setText(channelNames[i]);
			// The click only moves the pager; the highlight changes in onPageSelected through
			// selectTab.
			layout.setOnClickListener(new TabClickListener(i));
			layout.addView(text);
			tabLayout.addView(layout);
		}
	}

	/**
	 * 选择指定索引的频道Tab，index指pager上的索引
	 * 
	 * @param index
	 */
	private void selectTab(int index) {
		tabLayout.getChildAt(selectedTab).setBackgroundResource(
				R.color.toolbar_bg);
		View children = tabLayout.getChildAt(index);
		children.setBackgroundResource(R.color.red_line);
		int[] location = new int[2];
		children.getLocationOnScreen(location);
		// Keeps the selected tab third of the five visible tabs. For example, with a 1080px screen
		// tabWidth is 216, so index 5 scrolls to x=648 and tabs 3 to 7 are shown. The first three
		// tabs pin the scroll to the start, and indexes above 7 use a fixed offset of ten tab
		// widths.
		if (index < 3) {
			tabScroller.smoothScrollTo(0, location[1]);
		} else if (index > 7) {
			tabScroller.smoothScrollTo(tabWidth * 10, location[1]);
		} else {
			tabScroller.smoothScrollTo(tabWidth * (index - 2), location[1]);
		}
		selectedTab = index;
	}

	public List<NewsData> fetchNews(int channel) {
		/**
		 * 抓取最新一页新闻
		 */
		List<NewsData> resultList = new ArrayList<NewsData>();
		String resultString = null;
		String channelName = channelNames[channel];
		try {
			// With no newest ID yet, the request asks for the latest page; otherwise temporaryid
			// passes the newest ID held for this channel.
			if (newestIds[channel] == 0) {
				resultString = HttpUtils.postRequest(getActivity(),
						AppConstants.channelUrls.get(channelName) + 0
								+ "&flag=new");
			} else {
				/*
				 * 已有数据，从最新的ID开始抓取
				 */
				resultString = HttpUtils.postRequest(getActivity(),
						AppConstants.channelUrls.get(channelName) + 0
								+ "&flag=new&temporaryid="
								+ newestIds[channel]);
			}
		} catch (Exception e) {
			// If the request throws, resultString stays null and is still passed to the parser.
			e.printStackTrace();
		}
		resultList = ResponseParser.parseNewsList(resultString);
		return resultList;
	}

	public List<NewsData> fetchHistory(int channel) {
		/**
		 * 抓取下一页历史新闻，并记录最老的ID
		 */
		List<NewsData> resultList = new ArrayList<NewsData>();
		String resultString = null;
		String channelName = channelNames[channel];
		try {
			resultString = HttpUtils.postRequest(getActivity(),
					AppConstants.channelUrls.get(channelName) + 0
							+ "&flag=history&temporaryid="
							+ oldestIds[channel]);
			resultList = ResponseParser.parseNewsList(resultString);
			// The oldest ID advances to the last item of the page. An empty page makes this get
			// throw, which is caught, so the empty list is returned and oldestIds stays unchanged.
			oldestIds[channel] = resultList.get(resultList.size() - 1).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	class LoadNewsTask extends AsyncTask<String, Void, List<NewsData>> {

		private int channel;
		PullToRefreshListView listView;
		/**
		 * Set when the list came from the database; it tells showNews to follow up with a network
		 * refresh.
		 */
		private boolean fromCache;

		public LoadNewsTask(PullToRefreshListView listView, int channel) {
			this.channel = channel;
			this.listView = listView;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {
			List<NewsData> resultList;
			try {
				String channelName = channelNames[channel];
				String tableName = AppConstants.channelCodes.get(channelName);
				/*
				 * 加载历史信息
				 */
				resultList = loadFromTable(channel, tableName);
			} catch (Exception e) {
				e.printStackTrace();
				// null tells showNews that loading failed, and showNews then shows a toast asking
				// the user to check the network.
				resultList = null;
			}
			return resultList;
		}

		/**
		 * 提取上次保存的新闻数据
		 */
		public List<NewsData> loadFromTable(int channel, String tableName) {
			List<NewsData> resultNews = new ArrayList<NewsData>();
			/**
			 * 获取原来的数据添加到列表中
			 */
			DataTable articles = ArticleDao.getArticles(activity, tableName);
			int count = articles.getRowCount();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					DataRow dataRow = articles.get(i);
					NewsData newsData = new NewsData();
					long id = dataRow.getLong("ID");
					long tid = dataRow.getLong("TID");
					String title = dataRow.getString("Title");
					String summary = dataRow.getString("Summary");
					String logoFile = dataRow.getString("LogoFile");
					String publishDate = dataRow
							.getString("PublishDate");
					String commentCount = dataRow
							.getString("CommentCount");
					long topFlag = dataRow.getLong("TopFlag");
					Integer commentCountInt = 0;
					// CommentCount holds the comment count as text. A null or empty value becomes 0,
					// and other non-numeric text throws.
					if (commentCount != null && !commentCount.equals("")) {
						commentCountInt = Integer.parseInt(commentCount);
					}
					newsData.setId(id);
					newsData.setTid(tid);
					newsData.setTitle(title);
					newsData.setSummary(summary);
					newsData.setPublishdate(publishDate);
					newsData.setLogofile(logoFile);
					newsData.setTopflag(topFlag);
					newsData.setCommentcount(commentCountInt);
					resultNews.add(newsData);
				}
				fromCache = true;
			} else {
				// With no saved rows, the first page is fetched and stored, so the next load of
				// this channel reads from the table.
				resultNews = fetchNews(channel);
				// 保存数据到数据库
				ArticleDao.saveArticles(activity, resultNews, tableName);
			}
			/**
			 * 记录最老和最新的ID
			 */
			if (resultNews != null && resultNews.size() > 0) {
				// Index 0 is taken as the newest item and the last as the oldest. An empty result
				// leaves both IDs at 0, so onPageSelected will try this channel again.
				oldestIds[channel] = resultNews.get(resultNews.size() - 1)
						.getId();
				newestIds[channel] = resultNews.get(0).getId();
			}
			return resultNews;
		}

		@Override
		protected void onPostExecute(List<NewsData> result) {
			showNews(result);
		}

		protected void showNews(List<NewsData> newsList) {
			super.onPostExecute(newsList);
			if (newsList != null) {
				/*
				 * 获取对应栏目的列表，更新数据
				 */
				if (adapters[channel] == null) {
					NewsItemAdapter newsItemAdapter = new NewsItemAdapter(
							activity, newsList);
					adapters[channel] = newsItemAdapter;
				}
				PullToRefreshListView listView = (PullToRefreshListView) pagerAdapter
						.getPageView(channel)
						.findViewById(R.id.ptrlv_news_content);
				bindList(listView, adapters[channel], channel);
				// Saved rows may be stale, so when the network is up a "new" LoadMoreTask fetches
				// articles newer than newestIds.
				if (fromCache
						&& HttpUtils.isNetworkAvailable(activity)) {
					new LoadMoreTask(this.listView, channel, adapters[channel], "new")
							.execute();
				}
			} else {
				Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			// Hides the progress bar that onPageSelected showed, whether or not loading succeeded.
			pagerAdapter.getPageView(channel).findViewById(R.id.news_loading_pb)
					.setVisibility(View.GONE);
		}
	}

	class LoadMoreTask extends AsyncTask<String, Void, List<NewsData>> {
		private PullToRefreshListView listView;
		private int channel;
		private NewsItemAdapter adapter;
		/**
		 * Either "new", for articles newer than newestIds, or "history", for older ones;
		 * doInBackground treats any value other than "new" as history.
		 */
		private String mode;

		public LoadMoreTask(PullToRefreshListView listView, int channel,
				NewsItemAdapter newsItemAdapter, String mode) {
			this.listView = listView;
			this.channel = channel;
			this.adapter = newsItemAdapter;
			this.mode = mode;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {
			List<NewsData> moreNews;
			try {
				String channelName = channelNames[channel];
				if (mode.equals("new")) {
					/*
					 * 抓取最新数据
					 */
					moreNews = fetchNews(channel);
					/**
					 * 记录最新的ID,写入数据库
					 */
					if (moreNews != null && moreNews.size() > 0) {
						// Only new articles are saved to the database; history pages go to the
						// adapter only.
						newestIds[channel] = moreNews.get(0).getId();
						// 保存数据到数据库
						ArticleDao.saveArticles(activity, moreNews,
								AppConstants.channelCodes.get(channelName));
					}
				} else {
					/*
					 * 抓取历史数据
					 */
					moreNews = fetchHistory(channel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				moreNews = null;
			}
			return moreNews;
		}

		@Override
		protected void onPostExecute(List<NewsData> result) {
			showMore(result);
		}

		protected void showMore(List<NewsData> newsList) {
			super.onPostExecute(newsList);
			if (newsList != null) {
				if (newsList.size() == 0) {
					if (mode.equals("history")) {
						ToastUtil.show(activity, "已经全部加载！");
					} else {
						Toast.makeText(activity, "新闻在路上...", Toast.LENGTH_LONG).show();
					}
				} else {
					if (mode.equals("new")) {
						// When exactly 12 items come back, the stored articles before the twelfth
						// item's ID are deleted, the adapter list is emptied and history paging
						// restarts from that ID. The list then holds only the fresh page.
						if (newsList.size() == 12) {
							ArticleDao.deleteArticlesBefore(
									activity,
									AppConstants.channelCodes
											.get(channelNames[channel]),
									newsList.get(11)
											.getId());
							adapter.getNewsList().clear();
							oldestIds[channel] = newsList.get(11).getId();
						}
						adapter.insertNews(newsList);
						// Once the merged list has more than 12 items, the ID at index 11 is
						// passed to deleteArticlesBefore to trim the saved copy; the adapter keeps
						// every item.
						if (adapter.getNewsList().size() > 12) {
							ArticleDao.deleteArticlesBefore(activity,
									AppConstants.channelCodes
											.get(channelNames[channel]),
									adapter.getNewsList()
											.get(11)
											.getId());
						}
					} else {
						adapter.addNews(newsList);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			// Always called, so the pull indicator stops even on failure or an empty result.
			listView.onRefreshComplete();
		}
	}

	/**
	 * 将ListView数据加入列表
	 * 
	 * @param listView
	 * @param newsItemAdapter
	 */
	public void bindList(PullToRefreshListView listView,
			NewsItemAdapter newsItemAdapter, int channel) {
		// BOTH enables pull-down for newer articles and pull-up for older ones, which
		// RefreshListener handles.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new ItemClickListener(newsItemAdapter, channel));
		listView.setAdapter(newsItemAdapter);
		listView.setOnRefreshListener(new RefreshListener(listView, channel,
				newsItemAdapter));
	}

	class RefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView listView;
		private int channel;
		private NewsItemAdapter adapter;

		public RefreshListener(PullToRefreshListView listView, int channel,
				NewsItemAdapter newsItemAdapter) {
			this.listView = listView;
			this.channel = channel;
			this.adapter = newsItemAdapter;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Stamps the pull header with the time of this refresh.
			String label = DateUtils.formatDateTime(activity
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// 列表为空时加载历史数据，否则加载最新数据
			if (adapter.getCount() < 1) {
				new LoadMoreTask(listView, channel, adapter, "history")
						.execute();
			} else {
				new LoadMoreTask(listView, channel, adapter, "new").execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			new LoadMoreTask(listView, channel, adapter, "history").execute();
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		NewsItemAdapter adapter;
		int channel;

		public ItemClickListener(NewsItemAdapter newsItemAdapter, int channel) {
			adapter = newsItemAdapter;
			this.channel = channel;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			/*
			 * 点击条目，打开新闻
			 */
			if (activity != null) {
				// The article ID from the row's text view is used both as the id extra and in the
				// page URL, which is built from the channel's URL plus that ID and ".shtml".
				String articleId = ((TextView) view
						.findViewById(R.id.tvItemId)).getText().toString();
				Intent intent = new Intent();
				intent.putExtra("id", articleId);
				intent.putExtra("currentUrl", activity.getChannelUrl(activity.getChannelId(channelNames[channel])) + articleId + ".shtml");
				// The clicked position is one above the adapter index, so position 1 maps to the
				// first article.
				NewsData newsData = adapter.getNewsList().get(position - 1);
				intent.putExtra("summary", newsData.getSummary());
				String imageUrl = newsData.getLogofile();
				// A blank or missing logo path gives an empty imageUrl; otherwise the path is
				// prefixed with the preview base.
				if (imageUrl != null && !"".equals(imageUrl.trim()))
					imageUrl = "http://admin.example/cms/preview/site/" + imageUrl;
				else
					imageUrl = "";
				intent.putExtra("imageUrl", imageUrl);
				intent.setClass(activity, ArticActivity.class);
				startActivity(intent);
			}
		}
	}

	class TabClickListener implements View.OnClickListener {

		private int channel;

		public TabClickListener(int channel) {
			this.channel = channel;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(channel);
		}
	}

	class NewsPagerAdapter extends PagerAdapter {
		/**
		 * Every page is inflated up front and kept here by index, so tasks can reach a page's list
		 * through getPageView even while the pager has it detached.
		 */
		private HashMap<Integer, View> pageViews = new HashMap<Integer, View>();

		public NewsPagerAdapter(MainActivity mainActivity, LayoutInflater inflater) {
			int count = channelNames.length;
			for (int i = 0; i < count; i++) {
				View newsLayout = inflater.inflate(R.layout.news_content_layout, null);				
				/*
				 * 每个viewPage加入到HashMap中，供后来viewPage添加到ViewPager时使用
				 */
				pageViews.put(i, newsLayout);
			}
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * @param container
		 *            ViewPager
		 * @param position
		 *            要显示页面View的索引号
		 * @param object
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The adapter outlives a destroyed view, whose pager may still hold the page.
			if (pageViews.get(position).getParent() != null) {
				((ViewGroup) pageViews.get(position).getParent()).removeView(pageViews.get(position));
			}
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
		
		public View getPageView(int index){
			return pageViews.get(index);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("view", currentPage);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		// Both IDs at 0 means the channel has no articles yet, so its first load runs now with the
		// progress bar shown; channels already loaded are left as they are.
		if (newestIds[position] == 0 && oldestIds[position] == 0) {
			PullToRefreshListView listView = (PullToRefreshListView) pagerAdapter
					.getPageView(position).findViewById(R.id.ptrlv_news_content);			
			pagerAdapter.getPageView(position)
					.findViewById(R.id.news_loading_pb).setVisibility(View.VISIBLE);
			// 异步加载数据
			new LoadNewsTask(listView, position).execute();
		}
	}
}
