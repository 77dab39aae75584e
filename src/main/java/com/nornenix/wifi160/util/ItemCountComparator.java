/*
 * Orders ListSection objects by descending item count for FileGrouper.groupByFolder: subtracting
 * the first section's size from the second's puts larger sections first.
 */
package com.nornenix.wifi160.util;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.Comparator;

final class ItemCountComparator implements Comparator {
	final FileGrouper owner;

	ItemCountComparator(FileGrouper grouper) {
		super();
		owner = grouper;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		ListSection section = (ListSection) obj;
		ListSection section1 = (ListSection) obj1;
		return section1.getItems().size() - section.getItems().size();
	}
}
