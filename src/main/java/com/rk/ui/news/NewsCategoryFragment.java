/*
 * Hosts one pull-to-refresh news list per category in a ViewPager, with a tab strip that follows
 * the selected page. The first page also carries an auto-scrolling image banner as a list header.
 * NewsPagerAdapter inflates every page view once. NewsLoadTask fills a page from the article cache
 * or the network, and setupList then attaches listeners and, through AdvLoadTask, the banner and
 * the adapter. Pull gestures run NewsRefreshTask, which reads and moves the per-page newestIds and
 * oldestIds that loadNews and loadHistory send as temporaryid. Worker threads write those arrays
 * while the main thread reads them.
 */
package com.rk.ui.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rk.AppConstants;
import com.rk.ArticActivity;
import com.rk.MainActivity;
import com.rk.R;
import com.rk.adapter.NewsItemAdapter;
import com.rk.dao.ArticleDao;
import com.rk.dao.PictureDao;
import com.rk.data.DataRow;
import com.rk.data.DataTable;
import com.rk.data.NewsData;
import com.rk.data.PictureInformation;
import com.rk.ui.AdvViewPager;
import com.rk.util.HttpUtils;
import com.rk.util.ResponseParser;
import com.rk.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * News screen with one ViewPager page per category from the saved "news_toolbar" list, plus a
 * scrolling tab strip. Every per-page array below is indexed by page position and sized to
 * categories.length in onViewCreated.
 */
@SuppressLint({ "ValidFragment", "UseSparseArrays" })
public class NewsCategoryFragment extends Fragment implements ViewPager.OnPageChangeListener{
	int[] pageOffsets;
	private int currentTab = 0;
	private HorizontalScrollView tabScroller;
	private LinearLayout tabContainer;
	NewsPagerAdapter adapter;
	ViewPager pager;
	private MainActivity activity;
	// Split on commas from the saved preference. This order is the page order, the tab order and
	// the index of every per-page array.
	public String[] categories;
	private int tabWidth;
	private int selectedPage = -1;
	 SlidingMenu slidingMenu;
	 long[] pageTimes;
	// An entry stays null until that page's first load succeeds.
	NewsItemAdapter[] listAdapters;
	// An id of 0 means nothing has been loaded for that page yet. onPageSelected and loadNews both
	// test for it.
	private long[] oldestIds;
	private long[] newestIds;
	// Set once the banner header is on a page's list, so a later setupList call for that page does
	// not add it twice.
	boolean[] headerAdded;
	private LinearLayout rootView;
	// Turns the banner's pages; interrupted when the fragment is destroyed.
	private Thread autoScroll;

	public NewsCategoryFragment() {
	}

	public NewsCategoryFragment(SlidingMenu slidingMenu) {
		this.slidingMenu=slidingMenu;
		
	}


	// This can run again for a retained fragment. The pager adapter is kept when it already
	// exists, so page views, their lists and banners carry over to the new view.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		// Five tabs fit across the screen. For example, a 1080 px wide display gives 216 px tabs.
		tabWidth = activity.displayMetrics.widthPixels / 5;
		// The category list is read from the rkPreData preferences under news_toolbar.
		String tpcString = activity.getSharedPreferences(
				"rkPreData", Context.MODE_PRIVATE).getString(
				"news_toolbar", "");
		categories = tpcString.split(",");
		// categories must be filled first, because the pager adapter inflates one page per
		// category in its constructor.
		if (adapter == null) {
			adapter = new NewsPagerAdapter(inflater);
		}
		rootView = (LinearLayout) inflater.inflate(R.layout.topic_paper_view,
				null);
		((TextView) rootView.findViewById(R.id.app_title))
				.setText(R.string.str_news);
		// The fragment itself listens for page changes, so onPageSelected drives tab highlighting
		// and lazy loading.
		pager = ((ViewPager) rootView.findViewById(R.id.viewPager));
		pager.setOnPageChangeListener(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageView newButton = (ImageView) rootView
				.findViewById(R.id.bNew);
		ImageView personalButton = (ImageView) rootView
				.findViewById(R.id.bPersonal);
		newButton.setOnClickListener(new MenuToggleClickListener(this));
		personalButton.setOnClickListener(new MenuOpenClickListener(this));
		 // tabScroller must be set before any selectPage call, because selectPage scrolls it.
		 tabScroller=(HorizontalScrollView) rootView.findViewById(R.id.viewScroller);
		// initTabs relies on categories and tabWidth, both set in onCreateView.
		initTabs();
		// These must exist before any onPageSelected call, which reads newestIds and oldestIds.
		headerAdded = new boolean[categories.length];
		pageTimes = new long[categories.length];
		listAdapters = new NewsItemAdapter[categories.length];

		pageOffsets = new int[categories.length];
		newestIds = new long[categories.length];
		oldestIds = new long[categories.length];

		NewsPagerAdapter newsPagerAdapter = (NewsPagerAdapter) pager
				.getAdapter();
		// The pager does not report its starting page through onPageSelected, so page 0 is loaded
		// here.
		View pageView = newsPagerAdapter.getView(0);
		PullToRefreshListView listView = (PullToRefreshListView) pageView.findViewById(R.id.ptrlv_news_content);
		// Page 0's loading spinner is hidden by this task's onPostExecute.
		new NewsLoadTask(listView, 0).execute();
	}

	@SuppressWarnings("deprecation")
	private void initTabs() {
		int count = categories.length;

		tabContainer =(LinearLayout)rootView. findViewById(R.id.scrollerLinearLayout);
		for (int i = 0; i < count; i++) {
			LinearLayout ll = new LinearLayout(activity);
			// Every tab has the same width, so the strip is categories.length * tabWidth wide. For
			// example, 8 categories at 216 px make a 1728 px strip, which scrolls because more
			// than five categories exist.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			// The first tab starts highlighted to match currentTab = 0.
			if(i == 0){
				ll.setBackgroundResource(R.color.red_line);
			}else{
				ll.setBackgroundResource(R.color.toolbar_bg);
			}
			ll.setLayoutParams(layoutParams);
			// The 6 px bottom padding leaves a strip of this container's background below the
			// text, which shows as the red underline of the selected tab.
			ll.setPadding(0, 0, 0, 6);
			
			TextView btn = new TextView(activity);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			btn.setLayoutParams(layoutParams);
			btn.setTextSize(16);
			btn.setBackgroundResource(R.color.toolbar_bg);
			btn.setGravity(Gravity.CENTER);
			btn.setTextColor(activity.getResources().getColor(R.color.black));
			btn.setPadding(0, 13, 0, 7);
			btn.setText(categories[i]);
			// The click goes on the container rather than the label. It only switches the pager,
			// and the highlight follows through onPageSelected.
			ll.setOnClickListener(new TabClickListener(i));
			ll.addView(btn);
			tabContainer.addView(ll);
		}
	}

	
	// Runs on worker threads from NewsLoadTask and NewsRefreshTask. It reads newestIds[index] and
	// leaves updating it to the caller.
	public List<NewsData> loadNews(int index){
		List<NewsData> newsList  = new ArrayList<NewsData>();
		// The category name is the key into AppConstants.channelUrls, and the URL continues with 0
		// and flag=new.
		String toolname = categories[index];
		String newsString = null;
		try {
			// With no newest id known, this fetches the first batch. Otherwise it asks only for
			// items newer than newestIds[index].
			if (newestIds[index] == 0) {
				String url = AppConstants.channelUrls.get(toolname) + 0
						+ "&flag=new";
				newsString = HttpUtils.postRequest(getActivity(), url);
			} else {
				String url = AppConstants.channelUrls.get(toolname) + 0
						+ "&flag=new&temporaryid=" + newestIds[index];
				newsString = HttpUtils.postRequest(getActivity(), url);
			}
		} catch (Exception e) {
			// On failure newsString stays null and is still handed to the parser.
			e.printStackTrace();
		}
		// Unlike in loadHistory, parsing is outside the try, so any exception it throws reaches
		// the calling task's catch.
		newsList = ResponseParser.parseNewsList(newsString);
		return newsList;

	}
	
	// Fetches the batch older than oldestIds[index] and moves that id to the last item returned,
	// so repeated pull-ups walk further back.
	public List<NewsData> loadHistory(int index){
		// If the request itself throws, this empty list is what gets returned.
		List<NewsData> newsList  = new ArrayList<NewsData>();
		String toolname = categories[index];
		String newsString = null;
		try {
				String url = AppConstants.channelUrls.get(toolname) + 0
						+ "&flag=history&temporaryid=" + oldestIds[index];
				newsString = HttpUtils.postRequest(getActivity(), url);
		
			newsList = ResponseParser.parseNewsList(newsString);
			// An empty result makes get(-1) throw. The exception is caught and the empty list is
			// returned, which the refresh task treats as "everything loaded".
			oldestIds[index] = newsList.get(newsList.size() - 1).getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;

	}
	
	// Banner images for five named categories, read from the local cache and fetched from the
	// network only when the cache is empty. Any other category gets an empty list.
	public List<PictureInformation> loadAdverts(int index){
		List<PictureInformation> advList  = new ArrayList<PictureInformation>();
		String category = categories[index];
		if ("山西".equals(category)) {
			advList = PictureDao.getImages(activity, "SXNews");
			if (advList.size() < 1) {
				advList = ResponseParser.parsePictureInfos(HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.news.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=playerimagedata&imageplayerid=178"));
			}
		} else if ("国内".equals(category)) {
			advList = PictureDao.getImages(activity, "GNNews");
			if (advList.size() < 1) {
				advList = ResponseParser.parsePictureInfos(HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.news.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=playerimagedata&imageplayerid=178"));
				// Saved under the same key, so the next call for this category is served from the
				// cache.
				PictureDao.saveImages(activity, advList, "GNNews");
			}
		} else if ("国际".equals(category)) {
			advList = PictureDao.getImages(activity, "GJNews");
			if (advList.size() < 1) {
				advList = ResponseParser.parsePictureInfos(HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.news.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=playerimagedata&imageplayerid=178"));
				PictureDao.saveImages(activity, advList, "GJNews");
			}
		} else if ("科技".equals(category)) {
			advList = PictureDao.getImages(activity, "KJNews");
			if (advList.size() < 1) {
				advList = ResponseParser.parsePictureInfos(HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.news.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=playerimagedata&imageplayerid=178"));
				PictureDao.saveImages(activity, advList, "KJNews");
			}
		} else if ("电商".equals(category)) {
			advList = PictureDao.getImages(activity, "DSNews");
			if (advList.size() < 1) {
				advList = ResponseParser.parsePictureInfos(HttpUtils
						.postRequest(
								getActivity(),
								"http://cms.news.example/cms/api/dataservice/getdata?password=YOUR_PASSWORD&datatype=playerimagedata&imageplayerid=178"));
				PictureDao.saveImages(activity, advList, "DSNews");
			}
		}

		return advList;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("view", this.selectedPage);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the most recently started banner thread is referenced, so only that one is
		// interrupted. autoScroll stays null when no banner was ever built.
		if (autoScroll != null) {
			autoScroll.interrupt();
		}
	}

	// Required by ViewPager.OnPageChangeListener, and nothing happens during scrolling.
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The tab is updated before any load, so the highlight follows swipes and tab clicks
		// alike.
		selectPage(position);
		// Both ids still 0 means the page has never produced any items, so it is loaded again on
		// each visit until it does.
		if (newestIds[position] == 0 && oldestIds[position] == 0) {
			NewsPagerAdapter newsPagerAdapter = (NewsPagerAdapter) pager
					.getAdapter();
			// getView returns the page inflated in the adapter's constructor, so its list exists
			// even if the pager has not attached it yet.
			View pageView = newsPagerAdapter.getView(position);
			PullToRefreshListView listView = (PullToRefreshListView) pageView.findViewById(R.id.ptrlv_news_content);
			((NewsPagerAdapter) pager.getAdapter()).getView(position)
					.findViewById(R.id.news_loading_pb)
					.setVisibility(View.VISIBLE);
			// The ids are set only when a load completes, so returning to the page before then
			// starts another NewsLoadTask for it.
			new NewsLoadTask(listView, position).execute();
		}
	}

	private void selectPage(int position) {
		// Clear the previous tab's highlight before marking the new one. currentTab must therefore
		// always be a valid child index.
		tabContainer.getChildAt(currentTab).setBackgroundResource(R.color.toolbar_bg);
		View view = tabContainer.getChildAt(position);
		view.setBackgroundResource(R.color.red_line);
		int location [] = new int[2];
		// Only location[1], the tab's vertical screen position, is used, as the y argument of the
		// scroll.
		view.getLocationOnScreen(location);
		// This keeps the selected tab in the middle of the five visible slots. For example,
		// position 5 with 216 px tabs scrolls to 3 * 216 = 648. Near either end the scroll is
		// pinned.
		if(position < 3){
			tabScroller.smoothScrollTo(0, location[1]);
		}else if(position > 7){
			// Past position 7 the strip is pinned at ten tab widths. For example, with 216 px tabs
			// positions 8 and 9 both scroll to 2160.
			tabScroller.smoothScrollTo(tabWidth*10, location[1]);
		}else{
			tabScroller.smoothScrollTo((position - 2)*tabWidth, location[1]);
		}
		// Stored last, so the next call clears this tab.
		currentTab = position;
	}

	// Called on the main thread when a page's first load finishes. Each call replaces the list's
	// listeners rather than adding more.
	public void setupList(
			final PullToRefreshListView listView, NewsItemAdapter adapter,
			int page) {

		// Pull down fetches newer items and pull up fetches older ones.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 数据的点击事件
		listView.setOnItemClickListener(new NewsItemClickListener(adapter, page));

		// 刷新事件
		listView.setOnRefreshListener(new NewsRefreshListener(listView, page, adapter));
		// The adapter is attached only after AdvLoadTask has added its banner header. Older
		// ListView versions reject headers added after setAdapter.
		if ((HttpUtils.isNetworkAvailable(activity))) {
			new AdvLoadTask(listView, page, adapter).execute();
		} else {
			listView.setAdapter(adapter);
		}

	}
	

	// Carries the page index its tab was built with. A click only moves the pager, and
	// onPageSelected does the rest.
	class TabClickListener implements View.OnClickListener {

		private int page;

		public TabClickListener(int page) {
			this.page = page;
		}

		@Override
		public void onClick(View arg0) {
			pager.setCurrentItem(page);
		}

	}

	// Built per page in setupList. page picks the category for the article URL and the headerAdded
	// entry that sets the row offset.
	class NewsItemClickListener implements AdapterView.OnItemClickListener{

		NewsItemAdapter adapter;
		int page;
		public NewsItemClickListener(NewsItemAdapter adapter,int page){
			this.adapter=adapter;
			this.page=page;
			
		}
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			// Skips clicks once the fragment is detached.
			if (getActivity() != null) {
				// The id is read from the row's tvItemId text rather than from the adapter's list.
				String id = ((TextView) view.findViewById(R.id.tvItemId))
						.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("id", id);
				// getChannelId maps the category name to the id that getChannelUrl needs, and id
				// plus .shtml completes the article URL.
				intent.putExtra("currentUrl", activity.getChannelUrl(activity.getChannelId(categories[page])) + id + ".shtml");
				// Positions include list headers: one on every page, plus the banner when
				// AdvLoadTask added it (page 0, online, with adverts).
				position -= headerAdded[page] ? 2 : 1;
				// For example, with the banner present, tapping the first news row gives position
				// 2 and index 0. Without it, position 1 gives index 0.
				NewsData newsData = adapter.getNewsList().get(
						position);
				intent.putExtra("summary", newsData.getSummary());
				String logoFile = newsData.getLogofile();
				// Blank or missing logo files send an empty imageUrl.
				intent.putExtra("imageUrl", logoFile != null
						&& !"".equals(logoFile.trim()) ? "http://cms.news.example/cms/preview/SXXWW/" + logoFile
						: "");
				intent.setClass(getActivity(), ArticActivity.class);
				startActivity(intent);
			}

		}
	}
	

	// Holds a fixed list of views. destroyItem only detaches a view, so each page can be re-added
	// later.
	class ViewListAdapter extends PagerAdapter {
		private List<View> views;
		
		public ViewListAdapter(List<View> views) {
			this.views = views;
		}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page is identified by the view itself, which instantiateItem returns as the key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}
	
	// 广告加载异步类
	class AdvLoadTask extends
			AsyncTask<String, Void, List<PictureInformation>> {

		/**
		 * Lets listeners outside this file reach the fragment through the task.
		 */
		final NewsCategoryFragment owner = NewsCategoryFragment.this;
		private PullToRefreshListView listView;
		private NewsItemAdapter adapter;
		int page;

		public AdvLoadTask(PullToRefreshListView listView, int page, NewsItemAdapter adapter) {
			this.page = page;
			this.listView = listView;
			this.adapter = adapter;
		}

		@Override
		protected List<PictureInformation> doInBackground(String... params) {
			List<PictureInformation> advList = null;
			try {
				// Only page 0 shows a banner. Other pages return null and just get their adapter
				// attached.
				if (page == 0) {
					advList = loadAdverts(page);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return advList;
		}

		@Override
		protected void onPostExecute(List<PictureInformation> advList) {
			super.onPostExecute(advList);
			if (advList != null && !advList.isEmpty()) {
				List<View> imageViews = new ArrayList<View>();

				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
						activity).inflate(
						R.layout.sliding_advertisement, null);
				AdvViewPager viewPager = (AdvViewPager) rl
						.findViewById(R.id.vpAdv);
				ViewGroup viewGroup = (ViewGroup) rl.findViewById(R.id.viewGroup);
				TextView textView = (TextView) rl
						.findViewById(R.id.viewAdvTitle);
				// The caption starts with the first picture's oldname. DotPageListener also
				// receives advList and this caption view.
				textView.setText(advList.get(0).getOldname());
				for (int i = 0; i < advList.size(); i++) {
					// At most four banner images are shown.
					if (i <= 3) {
						ImageView imageView = new ImageView(activity);
						imageView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						String path = advList.get(i).getPath();
						String imgUrl = "http://"
								+ path.substring(path.indexOf("http") + 6);
						// The tag is "linkId,linkUrl,imageUrl", which AdvItemClickListener splits
						// on commas.
						imageView.setTag(advList.get(i).getLinkID() + ","
								+ advList.get(i).getLinkurl() + "," + imgUrl);
						imageViews.add(imageView);
						// ImageLoader fetches the image asynchronously using the application's
						// display options.
						ImageLoader.getInstance().displayImage(imgUrl, imageView, activity.app.displayOptions);
					}
				}

				// One dot per shown image, so at most four.
				ImageView[] dots = new ImageView[imageViews.size()];

				viewPager.setAdapter(new ViewListAdapter(imageViews));
				// The click and page listeners share imageViews with the pager, so their indexes
				// line up with the tags and dots built here.
				viewPager.setListener(new AdvItemClickListener(this, imageViews, viewPager));
				viewPager.setOnPageChangeListener(new DotPageListener(this,imageViews, dots, textView, advList));

				// 添加点
				for (int i = 0; i < imageViews.size(); i++) {
					ImageView imageView = new ImageView(activity);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins of 8 px on each side space the dots apart.
					layoutParams.setMargins(8, 0, 8, 0);
					imageView.setLayoutParams(layoutParams);
					dots[i] = imageView;
					// The first dot starts selected because the banner opens on item 0.
					if (i == 0) {
						dots[i].setBackgroundResource(R.drawable.dot_selected);
					} else {
						dots[i].setBackgroundResource(R.drawable.dot_none);
					}
					viewGroup.addView(dots[i]);
				}
			
				if(!headerAdded[page]){
					listView.getRefreshableView()
					.addHeaderView(rl, null, false);
					headerAdded[page] = true;
				}

				// The handler is bound to the main looper, so page changes sent from the thread
				// land on the UI thread.
				BannerHandler bannerHandler = new BannerHandler(this, activity.getMainLooper(), viewPager);
				// Each built banner starts its own thread and replaces autoScroll, so onDestroy
				// reaches only the newest one.
				autoScroll = new Thread(new AutoScrollTask(this, imageViews, bannerHandler));
				autoScroll.start();
			}
			// This runs whether or not a banner was built, so the list always gets its adapter.
			listView.setAdapter(adapter);


		}
	}
	
	// Inflates every page up front and keeps them in a map for the fragment's life. getView always
	// returns the same instance, so tasks can find a page's list at any time.
	class NewsPagerAdapter extends
			PagerAdapter {
		/**
		 * Keyed by page index from 0 to categories.length - 1. The map is filled once in the
		 * constructor and never changed.
		 */
		private HashMap<Integer, View> views = new HashMap<Integer, View>();

		public NewsPagerAdapter(LayoutInflater layoutInflater) {
			for (int i = 0; i < categories.length; i++) {
				views.put(i, layoutInflater.inflate(
						R.layout.news_content_layout, null));

			}
		}

		@Override
		public int getCount() {

			// The page count is fixed when the adapter is constructed, so categories read later do
			// not change it.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Only detaches the view. It stays in the map and can be added again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The adapter outlives a destroyed view, whose pager may still hold the page.
			if (views.get(position).getParent() != null) {
				((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
			}
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		public View getView(int position) {
			return views.get(position);
		}
	}

	// Fills a page on first show. It reads cached articles first and falls back to the network,
	// storing what it fetched.
	class NewsLoadTask extends AsyncTask<String, Void, List<NewsData>> {
		/**
		 * The page's list, passed in at creation. onPostExecute looks up the same view again
		 * through the pager adapter.
		 */
		PullToRefreshListView listView;
		private boolean fromCache ;
		private int page;
		
		public NewsLoadTask(PullToRefreshListView listView, int page) {
			this.page = page;
			this.listView = listView;
		}

		/**
		 * Runs on the worker thread. tableName is the category's cache key from
		 * AppConstants.channelCodes.
		 */
		public List<NewsData> loadNewsFromTable(int page,String tableName){
			List<NewsData> newsList = new ArrayList<NewsData>();
			DataTable dataTable = ArticleDao.getArticles(
					activity, tableName);
			int count = dataTable.getRowCount();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					DataRow dataRow = dataTable.get(i);
					NewsData newsData = new NewsData();
					long id = dataRow.getLong("ID");
					long tid = dataRow.getLong("TID");
					String title = dataRow.getString("Title");
					String summary = dataRow.getString("Summary");
					String logoFile = dataRow.getString("LogoFile");
					String publishDate = dataRow.getString("PublishDate");
					// DataRow.getInt truncates the stored value to an int before it is boxed.
					Integer commentCount = dataRow
							.getInt("CommentCount");
					long topFlag = dataRow.getLong("TopFlag");
					newsData.setTid(tid);
					newsData.setId(id);
					newsData.setTitle(title);
					newsData.setSummary(summary);
					newsData.setPublishdate(publishDate);
					newsData.setLogofile(logoFile);
					newsData.setTopflag(topFlag);
					newsData.setCommentcount(commentCount);
					newsList.add(newsData);
				}
				// Cached data may be stale, so onPostExecute follows it with a "new" refresh.
				fromCache = true;
			} else {
				// Fetched items are cached before the ids are set from them.
				newsList = loadNews(page);
					// 新闻入缓存
					ArticleDao.saveArticles(activity, newsList, tableName);
			}
			// Items are ordered newest first, so index 0 sets newestIds and the last item sets
			// oldestIds.
			if (newsList != null) {
				if (newsList.size() > 0) {
					oldestIds[page] = newsList
							.get(newsList.size() - 1).getId();
					newestIds[page] = newsList.get(0).getId();
				}
			}
			return newsList;
		}
		
		@Override
		protected List<NewsData> doInBackground(String... param) {
			List<NewsData> newsList = null;
			String toolname;
			try {
				// An unknown category or a failing cache read ends with a null result, which the
				// toast below reports.
				toolname = categories[page];
				String tableName = AppConstants.channelCodes
						.get(toolname);
				newsList = loadNewsFromTable(page, tableName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newsList;
		}

		@Override
		protected void onPostExecute(List<NewsData> newsList) {
			super.onPostExecute(newsList);
			if (newsList != null) {
				// A page's adapter is created once and reused, so later refreshes update the same
				// list. A page loads again only while it has shown nothing, so a reused adapter
				// takes what this load found.
				if (listAdapters[page] == null) {
					NewsItemAdapter adapter = new NewsItemAdapter(getActivity(), newsList);
					listAdapters[page] = adapter;
				} else {
					listAdapters[page].addNews(newsList);
				}
				// Looked up through the pager adapter rather than the field. Both refer to the
				// view inflated for this page.
				PullToRefreshListView listView = (PullToRefreshListView) ((NewsPagerAdapter) pager.getAdapter())
						.getView(page).findViewById(
								R.id.ptrlv_news_content);
				setupList(listView, listAdapters[page], page);
				// When the cache is used, a network refresh follows, but only when online.
				if (fromCache && HttpUtils.isNetworkAvailable(activity)) {
					// The refresh gets the same adapter, so its new items go in with the cached
					// ones.
					new NewsRefreshTask(this.listView, page, listAdapters[page], "new").execute();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			((NewsPagerAdapter) pager.getAdapter()).getView(page)
					.findViewById(R.id.news_loading_pb)
					.setVisibility(View.GONE);
		}
	}
	// Created per page in setupList. It carries that page's list, index and adapter into each
	// refresh task.
	class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
		
		private PullToRefreshListView listView;
		private int page;
		private NewsItemAdapter adapter;
		public NewsRefreshListener(PullToRefreshListView listView, int page,NewsItemAdapter adapter){
			this.listView=listView;
			this.page=page;
			this.adapter=adapter;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The current date and time, in abbreviated form, become the pull header's
			// last-updated label.
			String label = DateUtils.formatDateTime(getActivity()
					.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					label);
			// An empty list has no newest id to refresh from, so it falls back to a history fetch.
			if (adapter.getCount() < 1) {
				new NewsRefreshTask(listView, page, adapter, "history").execute();
			} else {
				new NewsRefreshTask(listView, page, adapter, "new").execute();
			}
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// 上拉刷新
			new NewsRefreshTask(listView, page,adapter, "history").execute();
		}
		  
	}

	
	// Runs a pull-to-refresh in mode "new" (prepend newer items and cache them) or "history"
	// (append older ones).
	class NewsRefreshTask extends AsyncTask<String, Void, List<NewsData>> {

		private PullToRefreshListView listView;
		private int page;
		private NewsItemAdapter adapter;
		private String mode;

		public NewsRefreshTask(PullToRefreshListView listView, int page,
				NewsItemAdapter adapter, String mode) {
			this.listView = listView;
			this.page = page;
			this.adapter = adapter;
			this.mode = mode;
		}

		@Override
		protected List<NewsData> doInBackground(String... params) {

			// Stays null only when an exception escapes. An empty list means the server returned
			// nothing.
			List<NewsData> newsList = null;
			String toolname;
			try {
				toolname = categories[page];
				// Any mode other than new is handled as history.
				if (mode.equals("new")) {
					newsList = loadNews(page);
					if (newsList != null) {
						if (newsList.size() > 0) {
							newestIds[page] = newsList.get(0).getId();
							// Newer items are cached under the category's channel code. History
							// pages are never cached.
							ArticleDao.saveArticles(activity, newsList,AppConstants.channelCodes.get(toolname));
						}
					}
				} else {
					newsList = loadHistory(page);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newsList;
		}

		@Override
		protected void onPostExecute(List<NewsData> newsList) {
			super.onPostExecute(newsList);
			if (newsList != null) {
				// An empty answer gets a message that depends on mode, and the list is left as it
				// is.
				if (newsList.size() == 0) {
					if (mode.equals("history")) {
						ToastUtil.showToast(activity, "已经全部加载！");
					} else {
						Toast.makeText(activity, "新闻在路上...", Toast.LENGTH_LONG).show();
					}
				} else {
					if (mode.equals("new")) {
						// Exactly 12 new items is treated as a full batch. The cache is trimmed at
						// the 12th id and the old list is replaced instead of kept.
						if (newsList.size() == 12) {
							ArticleDao
									.deleteArticlesBefore(
											activity,
											AppConstants.channelCodes
													.get(categories[page]),
											newsList.get(11).getId());
							// For example, 12 new items with ids 500 down to 489 replace the list
							// and set oldestIds[page] to 489, so the next pull-up continues below
							// 489.
							adapter.getNewsList().clear();
							oldestIds[page] = newsList.get(11).getId();
						}
						adapter.insertNews(newsList);
						// This keeps the cache trimmed at the 12th displayed item once the list
						// grows past 12.
						if (adapter.getNewsList().size() > 12) {
							
							// For example, 5 new items over 10 shown make 15, and the cache is cut
							// at the item now at index 11.
							ArticleDao.deleteArticlesBefore(
											activity,
											AppConstants.channelCodes
													.get(categories[page]),
											adapter.getNewsList().get(12-1).getId());
						}

					} else {
						// History results go to the end of the list.
						adapter.addNews(newsList);
					}
					// The list is redrawn only when items were added. Empty and failed results
					// skip this.
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
			// Always ends the pull animation, including on empty or failed results.
			listView.onRefreshComplete();
		}
	}

	

}
