/*
 * Applies the results of background requests to FileManagerActivity on the main thread. Code -10
 * shows the text, clears tasks and opens login; -1 only shows a toast; -2 shows a toast, clears
 * tasks and closes the activity; 1 installs a new list adapter and rebuilds the path bar. After
 * any message the list is refreshed and the loading indicator is dismissed.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.adapter.FileListAdapter4;

import java.util.ArrayList;

final class FileManagerHandler extends Handler{
	final FileManagerActivity activity;

	FileManagerHandler(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case -10:
			Toast.makeText(activity,(String)msg.obj,Toast.LENGTH_LONG).show();
			FileManagerActivity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(),(String)msg.obj,Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(activity.getApplicationContext(),(String)msg.obj,Toast.LENGTH_SHORT).show();
			FileManagerActivity.clearTasks();
			activity.finish();
			break;
		case 1:
			activity.fileAdapter = new FileListAdapter4(activity, 
					activity.fileItems,
					activity,
					activity.fileListView.getRightViewWidth());
			activity.fileListView.setAdapter(activity.fileAdapter);
			
			if(activity.pathNames == null){
				activity.pathNames  = new ArrayList<String>();
			}
			
			// Segments are taken from currentPath before msg.obj replaces it below, so the order
			// matters. Blank segments are dropped, e.g. D:\\a (two backslashes) splits into "D:",
			// "" and "a", and only "D:" and "a" are kept.
			String[] names = activity.currentPath.split("\\\\");
			activity.pathNames.clear();
			for(int i=0; i< names.length; i++){
				if(names[i]!=null && !(names[i].trim().equals(""))){
					activity.pathNames.add(names[i].trim());
				}
			}
			activity.currentPath = (String)msg.obj;
			//加载新目录，需要移动滚动条，显示最后一个目录。
			FileManagerActivity.updatePathBar(activity);
			break;		
		default:
			break;
		}
		
		/** 判断数据有效性 */
		if(activity.fileAdapter == null){
			FileManagerActivity.clearTasks();
			activity.finish();
		}
		
		if(activity.fileAdapter!=null){
			activity.fileAdapter.notifyDataSetChanged();
			// An empty listing shows the empty view instead of a blank list.
			if(activity.fileAdapter.getCount()<=0){
				activity.emptyListView.setVisibility(View.VISIBLE);
			}else{
				activity.emptyListView.setVisibility(View.GONE);
			}
		}
		FileManagerActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
