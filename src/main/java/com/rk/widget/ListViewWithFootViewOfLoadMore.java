/*
 * A ListView with a load-more footer. onScroll records the visible positions, and
 * onScrollStateChanged reads them when scrolling comes to rest. If the footer row is then the last
 * one visible, it either shows the all-loaded hint or shows the progress bar and sends message 4
 * to the owner's handler. setAdapterAndHandler must run before the first scroll comes to rest.
 */
package com.rk.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rk.PingLunActivity;
import com.rk.R;

public class ListViewWithFootViewOfLoadMore extends ListView implements
		AbsListView.OnScrollListener {

	private View footerView;
	private TextView hintText;
	private ProgressBar loadingProgress;
	private LayoutInflater inflater;

	private int lastVisibleItem;
	private Adapter adapter;
	private Context context;
	private RelativeLayout footerLayout;
	private Handler handler;
	private int firstVisibleItem;

	public ListViewWithFootViewOfLoadMore(Context context) {
		super(context);
		initFooter(context);
	}

	public ListViewWithFootViewOfLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public ListViewWithFootViewOfLoadMore(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public void setAdapterAndHandler(Adapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	public void showNoMoreData() {
		hintText.setText("已加载所有数据");
		loadingProgress.setVisibility(View.GONE);
	}

	/**
	 * Empties the hint and hides the progress bar, which leaves the footer row blank.
	 */
	public void resetFooter() {
		hintText.setText("");
		loadingProgress.setVisibility(View.GONE);
	}

	 

	private void initFooter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);

		footerView = inflater.inflate(R.layout.listview_footer, null);
		addFooterView(footerView);
		
		footerLayout = (RelativeLayout) footerView
				.findViewById(R.id.layout_listview_foot);
		if (context instanceof PingLunActivity) {
			footerLayout.setBackgroundResource(R.color.c_eee);
		}
		hintText = (TextView) footerView
				.findViewById(R.id.listview_footer_hint_loadmore);
		loadingProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_footer_pg);

		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Last visible position, with the footer counted. With 10 adapter items at positions 0-9
		// and the footer at 10, seeing rows 5 to 10 gives 5+6-1 = 10, which equals getCount, so
		// the footer is in view.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		this.firstVisibleItem=firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// The list's tag must hold an Integer here. 1001 shows the all-loaded hint and
			// returns; any other value starts a load.
			if (lastVisibleItem == adapter.getCount()) {
				// last line, means this is the last position
				if ((Integer) view.getTag() == 1001) {
					showNoMoreData();
					return;
				} else {
					loadingProgress.setVisibility(View.VISIBLE);
					hintText.setText("正在载入中...");
					handler.sendEmptyMessage(4); //begin to load
				}
			}
		}
	     // Coming to rest at the top only writes a log line.
	     if(firstVisibleItem==0&&scrollState==OnScrollListener.SCROLL_STATE_IDLE){
	    	Log.i("info", "header");
	     }
	}

	 
}
