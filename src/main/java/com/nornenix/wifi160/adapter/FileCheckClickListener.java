/*
 * Flips a file row's cancelled flag when its container is tapped, then redraws the list so the
 * checkbox image follows the flag.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

import com.nornenix.wifi160.model.SyncItem;

/**
 * 点击文件前面的小图片，选中或者取消文件
 * 
 */
final class FileCheckClickListener implements View.OnClickListener {

	final FileListAdapter2 FileListAdapter2;
	private final SyncItem fu;

	FileCheckClickListener(FileListAdapter2 FileListAdapter2,final SyncItem fu) {
		this.FileListAdapter2 = FileListAdapter2;
		this.fu = fu;
	}

	public final void onClick(View view) {

		fu.setCancelled(!fu.isCancelled());
	
		FileListAdapter2.notifyDataSetChanged();
		// The tag is the row position that FileListAdapter2.getView stored on the container, sent
		// with the new flag value.
		FileListAdapter2.listener.onItemEvent((Integer) view
				.getTag(), fu.isCancelled());
	}

}
