/*
 * Builds the left sliding menu from six row layouts and handles all their clicks in one listener.
 * A click clears every row's background, colours the clicked row and asks the hosting MainActivity
 * to swap the centre content for that row. The switch is skipped when the fragment is not attached
 * to a MainActivity.
 */
package com.rk.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rk.MainActivity;
import com.rk.R;

public class LeftMenuFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout headLineLayout;
	private RelativeLayout newsLayout;
	private RelativeLayout pictureLayout;
	private RelativeLayout subjectLayout;
	private RelativeLayout cityLayout;
	private RelativeLayout activityLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sliding_menu_left, container, false);
		/**
		 * 初始化
		 */
		headLineLayout = (RelativeLayout) v
				.findViewById(R.id.rlHeadLineLayout);
		newsLayout = (RelativeLayout) v.findViewById(R.id.rlNewsLayout);
		pictureLayout = (RelativeLayout) v.findViewById(R.id.rlPictureLayout);
		subjectLayout = (RelativeLayout) v.findViewById(R.id.rlSubjectLayout);
		cityLayout = (RelativeLayout) v.findViewById(R.id.rlCityLayout);
		activityLayout = (RelativeLayout) v.findViewById(R.id.rlActivityLayout);

		/**
		 * 事件监听
		 */
		headLineLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		pictureLayout.setOnClickListener(this);
		subjectLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		activityLayout.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		/*
		 * 每一个菜单项即可以切换中心界面
		 */
		headLineLayout.setBackgroundDrawable(null);
		newsLayout.setBackgroundDrawable(null);
		pictureLayout.setBackgroundDrawable(null);
		subjectLayout.setBackgroundDrawable(null);
		cityLayout.setBackgroundDrawable(null);
		activityLayout.setBackgroundDrawable(null);
		v.setBackgroundColor(getResources().getColor(R.color.left_tab_bg));
		if (v != null) {
			switchCenter(v);
		}
	}

	/**
	 * 根据点击的菜单项切换中心界面
	 * 
	 * @param tab
	 */
	private void switchCenter(View tab) {
		// getActivity is null while the fragment is detached, and the cast needs a MainActivity.
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).switchCenterFragmentView(tab);
		}
	}

}
