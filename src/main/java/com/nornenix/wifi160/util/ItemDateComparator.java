/*
 * Compares DownloadFile objects by modify time for FileGrouper.groupByCategory, returning 1, -1 or
 * 0 from explicit comparisons, so a long time difference is never narrowed into an int.
 */
package com.nornenix.wifi160.util;

import com.nornenix.wifi160.model.DownloadFile;

import java.util.Comparator;

/**
 * Newest first by modify time.
 */
final class ItemDateComparator implements Comparator {
	final FileGrouper owner;

	ItemDateComparator(FileGrouper grouper) {
		super();
		owner = grouper;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		DownloadFile fileinfo = (DownloadFile) obj;
		DownloadFile fileinfo1 = (DownloadFile) obj1;
		return fileinfo1.getModifyTime() > fileinfo.getModifyTime() ? 1
				: (fileinfo1.getModifyTime() < fileinfo.getModifyTime() ? -1 : 0);
	}
}
