/*
 * Builds list sections of files for display, grouped either by parent folder name or by the time
 * range given by each file's type. Each grouping call loads files from FileScanner or
 * MediaStoreQuery and stores them in the files field. It then buckets them into ListSection
 * objects, finding each section by a linear search on its title, and orders the result with this
 * package's comparators. Both methods share the files field, so each call replaces what the
 * previous call stored.
 */
package com.nornenix.wifi160.util;

import android.content.Context;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.filebrowser.FileCategory;
import com.nornenix.wifi160.filebrowser.FileEntry;
import com.nornenix.wifi160.filebrowser.FileScanner;
import com.nornenix.wifi160.filebrowser.MediaStoreQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FileGrouper {
	private MediaStoreQuery dbHelper;
	private List<DownloadFile> files = null;
	private Context context;

	public FileGrouper(Context context) {
		this.dbHelper = new MediaStoreQuery(context);
		this.context = context;
	}

	// 按所在文件夹分组，文件多的分组排在前面
	public final List<ListSection> groupByFolder(FileCategory fileCategory) {
		List<ListSection> sections = new ArrayList();
		List<FileEntry> entries;
		// Documents come from a file scan. Every other category comes from the media store query.
		if (fileCategory == FileCategory.DOCUMENT) {
			FileScanner item = new FileScanner();
			entries = item.getDocuments();
		} else {
			entries = dbHelper.getMediaByCategory(fileCategory);
		}
		
		this.files = new ArrayList();

		for (FileEntry entry : entries) {
			if (entry != null) {
				DownloadFile file = new DownloadFile();
				file.setFilePath(entry.getPath());
				file.setFileName(entry.getName());
				file.setGone(false);
				file.setType(entry.getType());
				file.setModifyTime(entry.getModifyTime());
				// getSize() is unboxed here, so each entry must carry a size.
				file.setSize(entry.getSize().longValue());
				this.files.add(file);
			}
		}

		for (DownloadFile file : this.files) {
			// Only files under AppConstants.externalStoragePath are grouped. Other files stay in
			// files but get no section.
			if (file != null && file.getFilePath().contains(AppConstants.externalStoragePath)) {
				// Removing "/" plus the name leaves the parent path, and its last segment is the
				// title: ".../DCIM/Camera/a.jpg" named "a.jpg" gives "Camera". Folders with the
				// same name under different parents share one section.
				String parentPath = file.getFilePath().replace("/" + file.getFileName(), "");
				if (parentPath.lastIndexOf("/") != -1) {
					String folderName = parentPath.substring(parentPath.lastIndexOf("/") + 1);
					boolean isFound = false;
					for (ListSection section : sections) {
						if (folderName.equals(section.getTitle())) {
							section.getItems().add(file);
							isFound = true;
							break;
						}
					}
					if (!isFound) {
						ListSection section = new ListSection();
						List<DownloadFile> sectionItems = new ArrayList<DownloadFile>();
						sectionItems.add(file);
						section.setTitle(folderName);
						section.setItems(sectionItems);
						sections.add(section);
					}
				}
			}
		}

		// Larger sections come first. Equal counts keep their first-seen order, because
		// Collections.sort is stable.
		Collections.sort(sections, new ItemCountComparator(this));
		return sections;
	}

	// 1-5 依次为图片、视频、音频、文档、其他
	public final List<ListSection> groupByCategory(FileCategory category) {
		// The DOWN_ categories map to scanner codes 1 to 5, DOWN_CAPTRUE to the capture list, and
		// DOWNLOAD_FILE to all five codes followed by folders. Any other category leaves files as
		// the previous call stored it.
		List<ListSection> sections = new ArrayList();
		// 当前的下载为图片文件夹
		if (FileCategory.DOWN_IMG == category) {
			FileScanner scan = new FileScanner();
			// 返回这个分类下的文件
			files = scan.getFilesByCategory(1);
		} else if (FileCategory.DOWN_VIDEO == category) {
			FileScanner scan = new FileScanner();
			files = scan.getFilesByCategory(2);
		} else if (FileCategory.DOWN_AUDIO == category) {
			FileScanner scan = new FileScanner();
			files = scan.getFilesByCategory(3);
		} else if (FileCategory.DOWN_DOCUMENT == category) {
			FileScanner scan = new FileScanner();
			files = scan.getFilesByCategory(4);
		} else if (FileCategory.DOWN_OTHER == category) {
			FileScanner scan = new FileScanner();
			files = scan.getFilesByCategory(5);
		} else if(FileCategory.DOWN_CAPTRUE == category){
			new FileScanner();
			files = FileScanner.listCaptures();
		}else if(FileCategory.DOWNLOAD_FILE == category){
			FileScanner scan = new FileScanner();
			files = scan.getFilesByCategory(1);
			files.addAll(new FileScanner().getFilesByCategory(2));
			files.addAll(new FileScanner().getFilesByCategory(3));
			files.addAll(new FileScanner().getFilesByCategory(4));
			files.addAll(new FileScanner().getFilesByCategory(5));
			files.addAll(new FileScanner().getFolders());
		}

		for (final DownloadFile file : files) {
			String state = "";
			Context ctx = context;
			// The type picks one of five time-range titles. A type outside 1 to 5 keeps the empty
			// title, so all such files share one section whose state is the first such file's
			// type.
			switch (file.getType()) {
			case 1:
				state = ctx.getString(R.string.in_a_week);
				break;
			case 2:
				state = ctx.getString(R.string.in_a_month);
				break;
			case 3:
				state = ctx.getString(R.string.within_three_months);
				break;
			case 4:
				state = ctx.getString(R.string.in_a_year);
				break;
			case 5:
				state = ctx.getString(R.string.earlier);
				break;
			}
			boolean isFound = false;
			for (ListSection section : sections) {
				if (state.equals(section.getTitle())) {
					section.getItems().add(file);
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				ListSection section = new ListSection();
				List<DownloadFile> sectionItems = new ArrayList<DownloadFile>();
				sectionItems.add(file);
				// The state is stored so sections can be ordered by type rather than by title
				// text.
				section.setState(file.getType());
				section.setTitle(state);
				section.setItems(sectionItems);
				sections.add(section);
			}
		}

		final Comparator<?> idSort = new SectionIdComparator(this);
		final Comparator<?> dateSort = new ItemDateComparator(this);

		// Sections go in ascending state, so the week range precedes month, three months, year and
		// earlier. Each section's files are then sorted newest first.
		java.util.Collections.sort(sections, (Comparator<? super ListSection>) idSort);

		for (int secondaryLoopInt = 0; secondaryLoopInt < sections.size(); secondaryLoopInt++) {

			List<DownloadFile> items = sections.get(secondaryLoopInt).getItems();

			for (int j = 0; j < items.size(); j++) {
				java.util.Collections.sort(items, (Comparator<? super DownloadFile>)dateSort);
			}
		}

		return sections;
	}

}
