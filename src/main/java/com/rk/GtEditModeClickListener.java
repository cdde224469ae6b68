/*
 * Toggles the list's edit mode. The visibility of the check-all button is used as the current
 * state. When there are no rows, or no table yet, the click does nothing, so editMode keeps its
 * value.
 */
package com.rk;

import android.view.View;

import com.rk.util.ViewAnimUtils;

class GtEditModeClickListener implements View.OnClickListener {

	final GTActivity activity;

	GtEditModeClickListener(GTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 在没数据的情况下不执行
		if (activity.gtTable == null || activity.gtTable.getRowCount() == 0) {
			return;
		}
		// 判断是否为编辑状态，根据是否显示“全选”按钮
		if (activity.checkAllButton.getVisibility() == View.VISIBLE) {
			// 退出编辑模式
			activity.exitEditMode();
		} else {
			// 进入编辑模式
			// 缓动显示4个按钮
			ViewAnimUtils.showView(activity, R.anim.bottom_in,
					activity.footerLayout);
			// The four calls differ only in the long value, which rises by 200 from 400 to 1000,
			// and in the index, which runs from 0 to 3. The footer buttons therefore follow one
			// another in that order.
			activity.animateButtonIn(activity.animButton1,
					activity.reverseButton, 400L, 0);
			activity.animateButtonIn(activity.animButton2,
					activity.deleteButton, 600L, 1);
			activity.animateButtonIn(activity.animButton3,
					activity.cancelButton, 800L, 2);
			activity.animateButtonIn(activity.animButton4,
					activity.checkAllButton, 1000L, 3);
			// The item click and long-click listeners test editMode.
			activity.editMode = true;
			// 设置列表为编辑模式
			activity.gtAdapter.setShowCheckbox(activity.editMode);
			// Each entry into edit mode starts with nothing selected, whatever was checked before.
			activity.deselectAll();
		}
	}

}
