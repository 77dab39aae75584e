/*
 * Handles a tap on one file row of the sectioned list. It flips that file's gone flag, recomputes
 * every section's selected flag from its files, redraws the list through the adapter and reports
 * action 1 to the adapter's listener.
 */
package com.nornenix.wifi160.activity.upanddown;

import android.view.View;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;

/**
 * 视图的选中事件
 * 
 */
final class ChildCheckListener implements View.OnClickListener {

	// 列表适配器对象
	final SectionListAdapter adapter;
	// 序号索引
	private final int childIndex;
	//内分组索引
	private final int groupIndex;

	// 视图事件构造函数
	ChildCheckListener(SectionListAdapter adapter, int groupIdx, int childIdx) {
		
		this.adapter = adapter;
		this.groupIndex = groupIdx;
		this.childIndex = childIdx;
	}

	/**
	 * 按钮事件
	 */
	public void onClick(View view) {

		// 获取文件对象
		DownloadFile downloadFile = (DownloadFile) adapter.sections.get(this.groupIndex)
				.getItems().get(this.childIndex);
		downloadFile.setGone(!downloadFile.isGone());
		// A section becomes selected only if none of its files is un-gone, so an empty section is
		// selected, while a section holding one gone and one un-gone file is not.
		for (ListSection section : adapter.sections) {
			boolean flag = false;
			for (DownloadFile file : section.getItems()) {
				boolean flag2 = file.isGone();
				if (!flag2) {
					section.setSelected(false);
					flag = true;
					break;
				}
			}
			if (!flag) {
				section.setSelected(true);
			}
		}
		adapter.notifyDataSetChanged();
		// 通知文件选中状态已变化
		int which = 1;
		adapter.foldCallback.onItemAction(which);
	}
}
