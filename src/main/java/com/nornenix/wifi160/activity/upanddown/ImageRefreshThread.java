package com.nornenix.wifi160.activity.upanddown;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.filebrowser.FileCategory;
import com.nornenix.wifi160.util.FileGrouper;

import java.util.List;

/**
 * 加载文件列表
 */
final class ImageRefreshThread extends Thread {

	private final DownloadImageFileExpListviewActivity activity;

	ImageRefreshThread(DownloadImageFileExpListviewActivity activity) {
		this.activity=activity;
	}

	/**
	 * Only taskType 0 does anything here: regroup downloaded images and tell the UI.
	 */
	@Override
	public void run() {
		switch (activity.taskType) {
			case 0:

				// The new list goes to the UI thread, where the handler swaps it in for the old one.
				List<ListSection> sections = new FileGrouper(activity).groupByCategory(FileCategory.DOWN_IMG);

				for (ListSection section : sections) {
					// Appends the file count, e.g. "Today" with 3 files becomes "Today (3)".
					section.setTitle(section.getTitle() + " (" + section.getItems().size()
							+ ")");
				}
				activity.sendHandlerMessage(sections);
				break;

			default:
				break;
		}
	}
}
