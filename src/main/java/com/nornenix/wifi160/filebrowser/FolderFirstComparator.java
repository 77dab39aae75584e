/*
 * Orders SyncItems for FileScanner.listFolder: directories come before files, and otherwise names
 * are compared ignoring case.
 */
package com.nornenix.wifi160.filebrowser;

import com.nornenix.wifi160.model.SyncItem;

import java.util.Comparator;

final class FolderFirstComparator implements Comparator {
	/**
	 * The scanner argument is not kept.
	 */
	FolderFirstComparator(FileScanner scanner) {
	}

	@Override
	public final int compare(Object pA, Object pB) {
		SyncItem itemA = (SyncItem) pA;
		SyncItem itemB = (SyncItem) pB;
		// Only the sign of ±1000 matters to the sort; an argument that is not a SyncItem fails the
		// cast with ClassCastException.
		if ((itemA.isDirectory()) && (!itemB.isDirectory())) {
			return -1000;
		}
		if ((!itemA.isDirectory()) && (itemB.isDirectory())) {
			return 1000;
		}
		return itemA.getName().compareToIgnoreCase(
				itemB.getName());
	}
}
