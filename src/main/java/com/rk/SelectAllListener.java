/*
 * Switches select-all on the collection page by the button's own text. 全选 flips it to 全不选 and
 * selects everything; any other text flips it back and deselects all.
 */
package com.rk;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
	final CollectActivity activity;
	SelectAllListener(CollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// 根据按钮当前文字切换
		if (activity.checkAllButton.getText().toString().equals("全选")) {// 点此执行全选操作
			activity.checkAllButton.setText("全不选");
			activity.selectAll();
		} else {// 点此执行取消全选操作
			activity.checkAllButton.setText("全选");
			activity.deselectAll();
		}
	}
}
