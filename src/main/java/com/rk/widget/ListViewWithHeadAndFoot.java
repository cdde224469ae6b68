/*
 * A ListView with a load-more footer and a pull-to-refresh header, which is hidden by a negative
 * top padding. Touch moves at the top of the list drive refreshState, and updateHeaderState turns
 * each state into the header's padding, arrow animation and text. A release past the threshold
 * calls the OnRefreshListener. onScrollStateChanged sends message 4 to the owner's handler when
 * the footer comes to rest in view. Every change to DONE or PULL_To_REFRESH is also copied into
 * AppContext.currentIndex.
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

/**
 * Pull-to-refresh list with a load-more footer. DONE hides the header, PULL_To_REFRESH and
 * RELEASE_To_REFRESH follow the finger, REFRESHING shows it fully; moves and releases change
 * nothing while in REFRESHING or DONE_OTHERS, which the list starts in and onRefreshComplete
 * ends.
 */
public class ListViewWithHeadAndFoot extends ListView implements
		AbsListView.OnScrollListener {

	private View footerView;
	private TextView footerHint;
	private ProgressBar footerProgress; 
	private LayoutInflater inflater;

	private int lastVisibleItem;
	/**
	 * Held apart from ListView's own adapter; only its count is read, to tell when the footer row
	 * is visible.
	 */
	private Adapter adapter;
	private Context context;
	private RelativeLayout footerLayout;
	private Handler handler;

	private LinearLayout headerLayout;
	private ImageView headArrow;
	private ProgressBar headProgress;
	private TextView headTips;
	private TextView headLastUpdated;
	private int headerHeight;
	private int headerWidth;
	/**
	 * Both flips last 250 ms, turn about the arrow's centre and keep their end angle, so the arrow
	 * stays pointing the new way until its animation is cleared.
	 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * Set by onScroll. A pull is tracked only while it is 0, which means the header row is on
	 * screen.
	 */
	private int firstVisibleItem;
	private boolean pullEnabled;


	public ListViewWithHeadAndFoot(Context c, AttributeSet attrs) {
		super(c, attrs);
		init(c);
	}

	/**
	 * Both must be set before the first scroll comes to rest, since onScrollStateChanged uses them.
	 */
	public void setAdapterAndHandler(Adapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	public void showNoMoreData() {
		footerHint.setText("已加载所有数据");
		footerProgress.setVisibility(View.GONE);
	}

	/**
	 * Ends a refresh, the first one included: the header hides and pulls work again.
	 */
	public void onRefreshComplete() {
		refreshState = DONE;
		AppContext.currentIndex = DONE;
		updateHeaderState();
	}

	private void init(Context c) {
		context = c;
		inflater = LayoutInflater.from(context); 

		footerView = inflater.inflate(R.layout.listview_footer, null);
		addFooterView(footerView);
		
		footerLayout = (RelativeLayout) footerView
				.findViewById(R.id.layout_listview_foot);
		if (context instanceof PingLunActivity) {
			footerLayout.setBackgroundResource(R.color.c_eee);
		}
		
		footerHint = (TextView) footerView
				.findViewById(R.id.listview_footer_hint_loadmore);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_footer_pg);
		
		headerLayout = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
		headArrow = (ImageView) headerLayout.findViewById(R.id.head_arrowImageView);
		headArrow.setMinimumWidth(50);
		headArrow.setMinimumHeight(50);
		headProgress = (ProgressBar) headerLayout.findViewById(R.id.head_progressBar);
		headTips = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);
		headLastUpdated = (TextView) headerLayout.findViewById(R.id.head_lastUpdatedTextView);  
		// measure the header view
        measureView(headerLayout);
        // The height is needed before layout: the hidden state pads by its negative, and the pull
        // threshold compares against it.
        headerHeight = headerLayout.getMeasuredHeight();
        headerWidth = headerLayout.getMeasuredWidth();
        // offset the header view to out of screen  top.
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
        headerLayout.invalidate();
        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		
		// The header takes position 0, which is why onScroll subtracts 2 and why pulls start only
		// at firstVisibleItem 0.
		addHeaderView(headerLayout);
		setOnScrollListener(this);

		// prepare animation
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);
        
        // Starts in REFRESHING: the header is shown open with its progress bar, and pull gestures
        // are ignored until the owner's first load calls onRefreshComplete.
        refreshState = REFRESHING;
        pullEnabled = true; 
 
        updateHeaderState(); 
        
        footerView.setOnClickListener(new FootClickListener(this));
        headerLayout.setOnClickListener(new HeadClickListener(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem=firstVisibleItem;
		// Subtracts one more than the plain last index to skip the header row. With 10 adapter
		// items, the header is at 0, the items at 1-10 and the footer at 11. Seeing rows 6 to 11
		// gives 6+6-2 = 10, which equals getCount, so the footer is in view.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// The list's tag must hold an Integer. 1001 shows the all-loaded hint; any other value
			// shows the progress bar and asks the handler to load.
			if (lastVisibleItem == adapter.getCount()) {
				// last line, means this is the last position
				if ((Integer) view.getTag() == 1001) {
					showNoMoreData();
				} else {
					footerProgress.setVisibility(View.VISIBLE);
					footerHint.setText("12条载入中...");
					handler.sendEmptyMessage(4); //begin to load
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With pullEnabled false, events go straight to ListView. Otherwise the pull is tracked
		// and the event is still passed on at the end, so normal scrolling goes on.
		if(!pullEnabled)return super.onTouchEvent(event);
		   switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	// Records the start point only if the header row is on screen; a drag that starts
	        	// lower gets its start point in ACTION_MOVE once the list reaches the top.
	        	if(firstVisibleItem==0&&(!pulling)){  // the first item is visible, start tracking the pull
	        		touchDownY = (int) event.getY();
	        		pulling = true;
	        		Log.v("abc", "在down时候记录当前位置‘");
	        	}
	            break;
	        case MotionEvent.ACTION_UP:
                // no state change while the listview is refreshing
                if (refreshState != REFRESHING && refreshState != DONE_OTHERS) {

            // A release short of the threshold snaps the header back to hidden. A release past it
            // is caught by the next check, which opens the header fully and fires the listener.
            if (refreshState == PULL_To_REFRESH) { // change to done state when touch up
                refreshState = DONE; 
                AppContext.currentIndex=DONE;
                updateHeaderState();
                Log.v("abc", "由下拉刷新状态，到done状态");
            }

            if (refreshState == RELEASE_To_REFRESH) {
                refreshState = REFRESHING;
                updateHeaderState();
                notifyRefresh() ; //fire refresh
                Log.v("abc", "由松开刷新状态，到done状态"); 
            }  
                }
            // Cleared on every release, whatever the state, so the next gesture must record a new
            // start point.
            pulling = false;  //release touch
            readyToRefresh = false;   
            break;
	        case MotionEvent.ACTION_MOVE:
	            int y = (int) event.getY(); 
	            // A drag that began lower in the list starts tracking here. The first move seen
	            // with the header row on screen becomes the origin of the pull distance.
	            if(!pulling&&firstVisibleItem==0){             	
	                Log.v("abc", "在move时候记录下位置");
	            	pulling=true;
	            	touchDownY=y;
	            }
	            // The pull distance is (y - touchDownY) / 3, so the header moves a third as far as
	            // the finger. The blocks below run in order within one event: a move out of DONE
	            // can become PULL_To_REFRESH and then get its padding set in the same pass.
	            if (refreshState != REFRESHING && pulling && refreshState != DONE_OTHERS) {  // only refresh when touch down and not refreshing 
	                if (refreshState == RELEASE_To_REFRESH) {
	                    // Keeps the list pinned at the header row while it is pulled.
	                    setSelection(0);

	                    // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
	                    if (((y - touchDownY) / 3 < headerHeight)
	                            && (y - touchDownY) > 0) {
	                        refreshState = PULL_To_REFRESH;
	                        AppContext.currentIndex=PULL_To_REFRESH;
	                        updateHeaderState();

	                        Log.v("abc", "由松开刷新状态转变到下拉刷新状态");
	                    }
	                    // 一下子推到顶了
	                    else if (y - touchDownY <= 0) {
	                        refreshState = DONE;
	                        AppContext.currentIndex=DONE;
	                        updateHeaderState();
	                        Log.v("abc", "由松开刷新状态转变到done状态");
	                    }
	                }
	                // Example: with a 60 px header, the finger must travel 180 px below its start
	                // to reach RELEASE_To_REFRESH, because 180 / 3 = 60 reaches headerHeight.
	                if (refreshState == PULL_To_REFRESH) {
	                    setSelection(0);

	                    // 下拉到可以进入RELEASE_TO_REFRESH的状态
	                    if ((y - touchDownY) / 3 >= headerHeight) {
	                        refreshState = RELEASE_To_REFRESH;
	                        // Tells updateHeaderState that a later step back to PULL_To_REFRESH
	                        // must flip the arrow down again.
	                        readyToRefresh = true;
	                        updateHeaderState();
	                        Log.v("abc", "由done或者下拉刷新状态转变到松开刷新");
	                    }
	                    // 上推到顶了
	                    else if (y - touchDownY <= 0) {
	                        refreshState = DONE;
	                        AppContext.currentIndex=DONE;
	                        updateHeaderState();
	                        Log.v("abc", "由DOne或者下拉刷新状态转变到done状态");
	                    }
	                }
	                // done状态下
	                if (refreshState == DONE) { 
	                    // Any downward move from the start reopens the pull; the padding block
	                    // below then applies in this same event.
	                    if (y - touchDownY > 0) { 
	                        refreshState = PULL_To_REFRESH;
	                        AppContext.currentIndex=PULL_To_REFRESH;
	                        updateHeaderState();
	                    }
	                }
	                if (refreshState == PULL_To_REFRESH) {
	                    // The padding grows from -headerHeight toward 0 as the finger moves. With
	                    // a 60 px header and a 90 px drag, it is -60 + 30 = -30, so half the
	                    // header shows.
	                    headerLayout.setPadding(0, -1*headerHeight+(y - touchDownY) / 3, 0, 0);
	                    headerLayout.invalidate();
	                }
	                if (refreshState == RELEASE_To_REFRESH) {
	                    // Past the threshold the padding turns positive, which leaves a gap above
	                    // the header. A 240 px drag with a 60 px header gives 80 - 60 = 20.
	                    headerLayout.setPadding(0, (y - touchDownY) / 3 - headerHeight, 0, 0);
	                    headerLayout.invalidate();
	                }
	            }
	            break;
	        }		
		
		return super.onTouchEvent(event);
	}

	/**
	 * Applies the look of refreshState. DONE and REFRESHING also set the header padding (hidden or
	 * fully open); the two pull states leave padding to the move handler. DONE_OTHERS has no case,
	 * so nothing changes for it.
	 */
	private void updateHeaderState() {
		 switch(refreshState){
		 case DONE:  //上推或者没有做处理
        	headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
            headerLayout.invalidate();
		    headProgress.setVisibility(View.GONE);
		    headArrow.clearAnimation();
            headArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
            headTips.setText("下拉刷新");
            headLastUpdated.setVisibility(View.VISIBLE);
            Log.v("abc", "当前状态，done");
            break;
        case PULL_To_REFRESH:  //下拉刷新
            headProgress.setVisibility(View.GONE);
            headTips.setVisibility(View.VISIBLE);
            headLastUpdated.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            headArrow.setVisibility(View.VISIBLE);
            // 是由RELEASE_To_REFRESH状态转变来的
            if (readyToRefresh) { 
            	// Cleared here so that only this step back from RELEASE_To_REFRESH runs the
            	// flip-down animation.
            	readyToRefresh = false;
                headArrow.clearAnimation();
                headArrow.startAnimation(flipDownAnimation);
                headTips.setText("下拉刷新");
            }
            else{
            	headTips.setText("下拉刷新");
            }
            Log.v("abc", "当前状态，下拉刷新");
            break;
        case RELEASE_To_REFRESH:  //松开刷新
            headArrow.setVisibility(View.VISIBLE);
            headProgress.setVisibility(View.GONE);
            headTips.setVisibility(View.VISIBLE);
            headLastUpdated.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            // Because of fillAfter, the arrow stays turned up until the next state change clears
            // it.
            headArrow.startAnimation(flipUpAnimation);
            headTips.setText("松开刷新");
            Log.v("abc", "当前状态，松开刷新");
            break;
        case REFRESHING:   //正在刷新
        	// Zero top padding shows the whole header, wherever the finger is.
        	headerLayout.setPadding(0, 0, 0, 0);
            headerLayout.invalidate();
            headProgress.setVisibility(View.VISIBLE);
            headArrow.clearAnimation();
            headArrow.setVisibility(View.GONE);
            headTips.setText("正在刷新...");
            headLastUpdated.setVisibility(View.VISIBLE); 
            Log.v("abc", "当前状态,正在刷新...");
            break;
        }
	}

	// pull-to-refresh states
    private final static int DONE = 3;
    /**
     * The values only need to differ from each other. DONE and PULL_To_REFRESH are also written to
     * AppContext.currentIndex, so it holds 3 or 1 after those changes.
     */
    private final static int PULL_To_REFRESH = 1;
    private final static int RELEASE_To_REFRESH = 0;
    private final static int DONE_OTHERS = 4;
    private final static int REFRESHING = 2;
    // 当前状态
    private int refreshState;
    // 是否可以刷新
    private boolean readyToRefresh;
    // 是否处于滑动状态
    private boolean pulling;
    /**
     * The Y where the current pull started. It is set in ACTION_DOWN or in the first qualifying
     * ACTION_MOVE, and it only has meaning while pulling is true.
     */
    private int touchDownY;
	
    public interface OnRefreshListener {

   		public void onRefresh();
   	}
    public OnRefreshListener refreshListener;
    
    /**
     * Does nothing when no listener is set; a release still leaves the header in REFRESHING until
     * onRefreshComplete.
     */
    private void notifyRefresh() {
    	if(refreshListener!=null){
    		refreshListener.onRefresh();
    	}		
	}
    
    // to measure the header view size
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
 
}
