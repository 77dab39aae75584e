/*
 * Handles a tap on a row's delete button: while the row's stat is -1 it only shows a toast,
 * otherwise it deselects the row, refreshes the list and passes the row position to the action
 * listener.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.report.StatReporter;

final class DeleteClickListener implements View.OnClickListener{
	final FileListAdapter4 adapter;
	private final PcFile file;
	private final ViewHolder holder;
	
	DeleteClickListener(FileListAdapter4 adapter,PcFile file,ViewHolder holder){
		this.adapter=adapter;
		this.file=file;
		this.holder=holder;
	}
	public final void onClick(final View v){
		StatReporter.getInstance().schedule(46, adapter.context);
		if(file.getStat()==-1){
   		 Toast.makeText(adapter.context, adapter.context.getString(R.string.is_download_ing), Toast.LENGTH_SHORT).show();
   	}else{
   		 file.deselect();
			adapter.notifyDataSetChanged();
   		 // Folders use the two-argument call with 0, files the one-argument call; both tags hold
   		 // the same position, set in getView.
   		 if(file.getFile().getIsDir()==1){
   			adapter.listener.onItemAction((Integer)holder.deleteLayout.getTag(),0);
   		 }else{
   			adapter.listener.onItemAction((Integer)v.getTag());  
   		} 
   	}
	}
}
