package com.nornenix.wifi160.activity.upanddown;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.filebrowser.FileCategory;
import com.nornenix.wifi160.util.FileGrouper;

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

				// Empties the old list before replacing it, so an adapter still holding it sees no
				// stale rows.
				activity.sections.clear();
				activity.sections = new FileGrouper(activity).groupByCategory(FileCategory.DOWN_IMG);

				for (ListSection section : activity.sections) {
					// Appends the file count, e.g. "Today" with 3 files becomes "Today (3)".
					section.setTitle(section.getTitle() + " (" + section.getItems().size()
							+ ")");
				}
				activity.sendHandlerMessage();
				break;

			default:
				break;
		}
	}
}
