/*
 * Handles the select-all button of one section header: it sets every file in that section to the
 * same gone value, sets the section's selected flag to match, then redraws the list and reports
 * action 1.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;

// 组视图的选中事件
final class GroupCheckListener implements View.OnClickListener {

	// 列表适配器对象
	final SectionListAdapter adapter;
	//组索引
	private final int groupIdx;

	// 组视图事件构造函数
	GroupCheckListener(SectionListAdapter adapter2, int groupIdx2) {
		
		this.adapter = adapter2;
		this.groupIdx = groupIdx2;
	}

	/**
	 * 按钮事件
	 */
	public void onClick(View v) {
		ListSection listSection = (ListSection) adapter.sections.get(this.groupIdx);
		boolean flag = false;
		for (DownloadFile file : listSection.getItems()) {
			boolean flag2 = file.isGone();
			if (!flag2) {
				flag = true;
				break;
			}
		}

		// Any un-gone file makes the click set all files gone and select the section; only an
		// all-gone or empty section is cleared. Example: gone, not gone becomes gone, gone.
		if (flag) {
			for (DownloadFile file : listSection.getItems()) {
				file.setGone(true);
			}
			listSection.setSelected(true);
		} else {
			for (DownloadFile file : listSection.getItems()) {
				file.setGone(false);
			}
			listSection.setSelected(false);
		}
		adapter.notifyDataSetChanged();

		// 通知文件选中状态已变化
		int which = 1;
		adapter.foldCallback.onItemAction(which);
	}
}
