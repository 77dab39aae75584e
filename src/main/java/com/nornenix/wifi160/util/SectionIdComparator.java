/*
 * Orders ListSection objects by ascending state for FileGrouper.groupByCategory. The difference of
 * the two states gives the sign, so state 1 sorts before 2 through 5.
 */
package com.nornenix.wifi160.util;

import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;

import java.util.Comparator;

final class SectionIdComparator implements Comparator {
	final FileGrouper owner;

	SectionIdComparator(FileGrouper grouper) {
		super();
		owner = grouper;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		ListSection section = (ListSection) obj;
		ListSection section1 = (ListSection) obj1;
		return section.getState() - section1.getState();
	}
}
