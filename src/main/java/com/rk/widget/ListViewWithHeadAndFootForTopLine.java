/*
 * A ListView with a pull-down refresh header and a load-more footer, both inflated and attached in
 * init. Drags that begin with the first row visible move a state value between DONE,
 * PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING. Each change is copied into
 * AppContext.currentIndex and drawn by refreshHeaderByState, which sets the header's padding,
 * arrow animation and tip text. Releasing in RELEASE_To_REFRESH calls refreshListener, and the
 * owner calls onRefreshComplete to hide the header again. When scrolling stops at the end, the
 * footer either shows the no-more-data hint or asks the handler given to setAdapterAndHandler to
 * load more.
 */
package com.rk.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rk.AppContext;
import com.rk.PingLunActivity;
import com.rk.R;

public class ListViewWithHeadAndFootForTopLine extends ListView implements
		AbsListView.OnScrollListener {

	/**
	 * Header states; the same number is also written to the static AppContext.currentIndex at
	 * every change.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	private LayoutInflater inflater;

	private RelativeLayout footerLayout;
	private LinearLayout headerView;

	private View footerView;

	private ImageView headArrowImage;
	private TextView headTipsText;
	private TextView headLastUpdatedText;

	private ProgressBar headProgress;
	private ProgressBar footerProgress;

	private int headerWidth;
	private int headerHeight;
	private TextView footerHintText;

	/**
	 * Y of the touch where the current pull began; the pull distance is moveY minus this, divided
	 * by 3 before use.
	 */
	private int startY;
	/**
	 * True once startY holds a start point for the current gesture, so later moves do not reset
	 * it; cleared on ACTION_UP.
	 */
	private boolean pulling;

	private int firstVisibleItem;
	private int lastVisibleItem;
	private int state;
	/**
	 * Set on entering RELEASE_To_REFRESH so that a drag back into PULL_To_REFRESH plays the
	 * reverse arrow rotation once; cleared there and on ACTION_UP.
	 */
	private boolean isBack;

	private Context context;

	public OnRefreshListener refreshListener;

	private Adapter adapter;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	private boolean touchEnabled;
	private Handler handler;

	public ListViewWithHeadAndFootForTopLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both must be set before the first scroll comes to rest, since onScrollStateChanged uses them.
	 */
	public void setAdapterAndHandler(Adapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	/**
	 * Ends a refresh, the first one included: the header hides and pulls work again.
	 */
	public void onRefreshComplete() {
		this.state = DONE;
		AppContext.currentIndex = DONE;
		refreshHeaderByState();
	}

	public void showNoMoreData() {
		footerHintText.setText("已加载所有数据");
		footerProgress.setVisibility(View.GONE);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		footerView = inflater.inflate(R.layout.listview_footer, null);
		addFooterView(footerView);
		footerLayout = (RelativeLayout) footerView
				.findViewById(R.id.layout_listview_foot);
		if ((this.context instanceof PingLunActivity)) {
			footerLayout.setBackgroundResource(R.color.c_eee);
		}
		footerHintText = (TextView) footerView
				.findViewById(R.id.listview_footer_hint_loadmore);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_footer_pg);

		headerView = (LinearLayout) inflater.inflate(
				R.layout.listview_header_for_topline, null);

		headArrowImage = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		headArrowImage.setMinimumWidth(50);
		headArrowImage.setMinimumHeight(50);
		headProgress = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headTipsText = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		headLastUpdatedText = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		// The header is measured by hand before any layout pass so its height is known now and can
		// be used to hide it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// A top padding of minus the full height moves the header's content entirely above the
		// list's top edge; dragging later shrinks this offset.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		addHeaderView(headerView);
		setOnScrollListener(this);

		// Relative-to-self pivots make the arrow turn about its own centre. setFillAfter keeps
		// it flipped after the 250 ms run.
		rotateUpAnimation = new RotateAnimation(0.0F, -180.0F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250L);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(250L);
		rotateDownAnimation.setFillAfter(true);
		// Starts in REFRESHING, so the header shows at full height with the progress bar, and
		// drags are ignored until the owner's first load calls onRefreshComplete.
		state = REFRESHING;
		AppContext.currentIndex = REFRESHING;
		touchEnabled = true;
		refreshHeaderByState();
		footerView.setOnClickListener(new TopLineFootClickListener(this));
		headerView.setOnClickListener(new TopLineHeadClickListener(this));
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// Three less than the last visible position: first 10 with 8 rows visible gives 15, which
		// onScrollStateChanged compares with the adapter's count.
		this.lastVisibleItem = (firstVisibleItem + visibleItemCount - 3);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops on the last row, a view tag of 1001 shows the no-more-data footer;
		// any other tag shows progress and sends message 4.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE)
				&& (this.lastVisibleItem == this.adapter.getCount())) {
			// The list's tag must already be an Integer here, because it is unboxed for the
			// comparison.
			if ((Integer) view.getTag() == 1001) {
				showNoMoreData();
			} else {
				footerProgress.setVisibility(View.VISIBLE);
				footerHintText.setText("12条载入中...");
				this.handler.sendEmptyMessage(4);
			}

		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (this.touchEnabled) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull starts from a down event only when the first row is visible and no start
				// point is recorded yet.
				if ((this.firstVisibleItem == 0) && (!this.pulling)) {
					this.startY = (int) event.getY();
					this.pulling = true;
					Log.v("abc", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release a short pull collapses the header and a pull past the threshold
				// starts refreshing; REFRESHING and LOADING are left as they are.
				if ((this.state != REFRESHING) && (this.state != LOADING)) {
					if (this.state == PULL_To_REFRESH) {
						this.state = DONE;
						AppContext.currentIndex = DONE;
						refreshHeaderByState();
						Log.v("abc", "由下拉刷新状态，到done状态");
					}
					if (this.state == RELEASE_To_REFRESH) {
						this.state = REFRESHING;
						AppContext.currentIndex = REFRESHING;
						refreshHeaderByState();
						notifyRefresh();
						Log.v("abc", "由松开刷新状态，到done状态");
					}
				}
				this.pulling = false;
				this.isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();
				// A move can also begin a pull when the list reaches its first row during the
				// gesture, taking the current y as the start.
				if ((!this.pulling) && (this.firstVisibleItem == 0)) {
					Log.v("abc", "在move时候记录下位置");
					this.pulling = true;
					this.startY = moveY;
				}
				// While refreshing, or when no pull is tracked, the move goes straight to ListView
				// so normal scrolling works.
				if ((this.state == REFRESHING) || (!this.pulling)
						|| (this.state == LOADING)) {
					return super.onTouchEvent(event);
				}
				if (this.state == RELEASE_To_REFRESH) {
					// setSelection(0) keeps the list pinned at its first row while the header is
					// dragged.
					setSelection(0);
					// Back under the threshold: with headerHeight 60, a drag of 150 gives 50,
					// below 60, so the state drops to PULL_To_REFRESH; a drag of 0 or upward ends
					// the pull.
					if (((moveY - this.startY) / 3 < this.headerHeight)
							&& (moveY - this.startY > 0)) {
						this.state = PULL_To_REFRESH;
						AppContext.currentIndex = PULL_To_REFRESH;
						refreshHeaderByState();
						Log.v("abc", "由松开刷新状态转变到下拉刷新状态");
					} else if (moveY - this.startY <= 0) {
						this.state = DONE;
						AppContext.currentIndex = DONE;
						refreshHeaderByState();
						Log.v("abc", "由松开刷新状态转变到done状态");
					}
				}
				if (this.state == PULL_To_REFRESH) {
					setSelection(0);
					// The threshold is a third of the drag reaching the header height: with
					// headerHeight 60, a drag of 180 gives 60 and arms release-to-refresh.
					if ((moveY - this.startY) / 3 >= this.headerHeight) {
						this.state = RELEASE_To_REFRESH;
						AppContext.currentIndex = RELEASE_To_REFRESH;
						this.isBack = true;
						refreshHeaderByState();
						Log.v("abc", "由done或者下拉刷新状态转变到松开刷新");
					} else if (moveY - this.startY <= 0) {
						this.state = DONE;
						AppContext.currentIndex = DONE;
						refreshHeaderByState();
						Log.v("abc", "由DOne或者下拉刷新状态转变到done状态");
					}
				}
				// Any downward drag from DONE starts a pull; because this check comes after the
				// ones above, the padding below is applied in the same event.
				if (this.state == DONE) {
					if (moveY - this.startY > 0) {
						this.state = PULL_To_REFRESH;
						AppContext.currentIndex = PULL_To_REFRESH;
						refreshHeaderByState();
					}
				}
				if (this.state == PULL_To_REFRESH) {
					// The header follows a third of the finger: headerHeight 60 and a drag of 90
					// give padding -60 + 30 = -30, so half the header shows.
					this.headerView.setPadding(0, -1 * this.headerHeight
							+ (moveY - this.startY) / 3, 0, 0);
				}
				// Same formula; past the threshold the padding turns positive, adding space above
				// the header.
				if (this.state == RELEASE_To_REFRESH)
					this.headerView.setPadding(0,
							(moveY - this.startY) / 3 - this.headerHeight, 0, 0);
				break;

			}

		}

		// Every event also reaches ListView, so its own scrolling and clicks keep working
		// alongside the pull.
		return super.onTouchEvent(event);
	}

	private void refreshHeaderByState() {
		switch (this.state) {
		case RELEASE_To_REFRESH:
			this.headArrowImage.setVisibility(View.VISIBLE);
			this.headProgress.setVisibility(View.GONE);
			this.headTipsText.setVisibility(View.VISIBLE);
			this.headLastUpdatedText.setVisibility(View.VISIBLE);

			this.headArrowImage.clearAnimation();
			this.headArrowImage.startAnimation(this.rotateUpAnimation);

			this.headTipsText.setText("松开刷新");

			Log.v("abc", "当前状态，松开刷新");
			break;
		case PULL_To_REFRESH:
			this.headProgress.setVisibility(View.GONE);
			this.headTipsText.setVisibility(View.VISIBLE);
			this.headLastUpdatedText.setVisibility(View.VISIBLE);
			this.headArrowImage.clearAnimation();
			this.headArrowImage.setVisibility(View.VISIBLE);

			// Only a return from RELEASE_To_REFRESH rotates the arrow back down; a pull from DONE
			// shows it unrotated.
			if (this.isBack) {
				this.isBack = false;
				this.headArrowImage.clearAnimation();
				this.headArrowImage.startAnimation(this.rotateDownAnimation);
				this.headTipsText.setText("下拉刷新");
			} else {
				this.headTipsText.setText("下拉刷新");
			}
			Log.v("abc", "当前状态，下拉刷新");
			break;
		case REFRESHING:
			// Zero top padding shows the header at its natural height while refreshing.
			this.headerView.setPadding(0, 0, 0, 0);
			this.headerView.invalidate();
			this.headProgress.setVisibility(View.VISIBLE);
			this.headArrowImage.clearAnimation();
			this.headArrowImage.setVisibility(View.GONE);
			this.headTipsText.setText("正在刷新...");
			this.headLastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("abc", "当前状态,正在刷新...");
			break;
		case DONE:
			// Hides the header again and restores the arrow image.
			this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
			this.headerView.invalidate();
			this.headProgress.setVisibility(View.GONE);
			this.headArrowImage.clearAnimation();
			this.headArrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			this.headTipsText.setText("下拉刷新");
			this.headLastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("abc", "当前状态，done");
		}
	}

	private void notifyRefresh() {
		// With no listener set, nothing is called.
		if (this.refreshListener != null)
			this.refreshListener.onRefresh();
	}

	/**
	 * Header height uses its fixed value if positive, otherwise an unspecified spec so it reports
	 * its natural height. With no layout params, match_parent width and wrap_content height are
	 * assumed.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED with size 0, so no parent width constrains the header
		// here.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		else
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Called when a pull is released past the threshold; onRefreshComplete hides the header
	 * afterwards.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}
}
