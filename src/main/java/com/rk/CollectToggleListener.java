/*
 * Toggles edit mode on the collection page, sliding the footer in or out and, in both directions,
 * refreshing select-all state and clearing selections.
 */
package com.rk;

import android.view.View;

import com.rk.util.ViewAnimUtils;

class CollectToggleListener implements View.OnClickListener {
	final CollectActivity activity;
	CollectToggleListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// 根据当前已选定状态绘制
		if (activity.editMode) {// 已选定，点此执行取消选定操作
			ViewAnimUtils.hideView(activity, R.anim.bottom_out, activity.footerLayout);
			activity.editMode = false;
			activity.updateCheckAll();
			activity.deselectAll();
		} else {// 当前未选定，点此执行选定操作
			// 数据为空时不执行任何动作
			if (activity.currentTab == 0
					&& (activity.articleTable == null || activity.articleTable.getRowCount() == 0)
					|| activity.currentTab == 1
					&& (activity.pictureTable == null || activity.pictureTable.getRowCount() == 0)
					|| activity.currentTab == 2
					&& (activity.gtTable == null || activity.gtTable.getRowCount() == 0)) {
				// Reached when the current tab's table is null or has no rows. Because && binds
				// tighter than ||, each tab is checked only against its own table, so tab 1 with
				// zero picture rows stays out of edit mode.
				return;
			}
			ViewAnimUtils.showView(activity, R.anim.bottom_in, activity.footerLayout);
			activity.editMode = true;
			activity.updateCheckAll();
			activity.deselectAll();
		}
	}
}
