/*
 * Opens the operations panel of the tapped file row, closes it on every other row, and then
 * refreshes the list.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

import com.nornenix.wifi160.model.DownloadFile;

final class SelectClickListener implements View.OnClickListener {	
	
	final FileListAdapter3 adapter;
	private final int position;
	
	SelectClickListener(FileListAdapter3 adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// Every file is visited so that at most one has its gone flag set; tapping a row that is
		// already open leaves it open.
		for(int i = 0; i < adapter.files.size(); i++)
		{
			if(i == position)
			{
				DownloadFile f = adapter.files.get(i);
				f.setGone(true);
			}
			else
			{
				DownloadFile f = adapter.files.get(i);
				f.setGone(false);
			}
		}
		
		adapter.notifyDataSetChanged();
	}
}
