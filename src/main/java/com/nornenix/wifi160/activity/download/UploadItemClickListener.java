/*
 * Toggles the finished flag of the tapped entry in the service's shared static transfer queue,
 * then rebuilds the activity's taskList2 from that queue and redraws the list through taskAdapter.
 */
package com.nornenix.wifi160.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.service.FileTransferService;

/**
 * 上传首页, 列表项， 点击事件
 */
final class UploadItemClickListener implements AdapterView.OnItemClickListener {
	final UploadActivity activity;

	UploadItemClickListener(UploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		try {
			if (activity.taskList2 != null
					&& FileTransferService.transferQueue != null
					&& FileTransferService.transferQueue.size() >= position) {
				// 切换该任务的选中状态
				FileTransferService.transferQueue.get(position)
						.setFinished(!FileTransferService.transferQueue.get(position).isFinished());
				// Clearing before addAll keeps taskList2 a one-to-one copy of the queue instead of
				// appending it again on every tap.
				activity.taskList2.clear();
				activity.taskList2.addAll(FileTransferService.transferQueue);
				activity.taskAdapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
		}

	}
}
