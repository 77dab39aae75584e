/*
 * Applies results for OtherManagerActivity on the main thread. Code -10 shows a toast, clears
 * tasks and opens login; -1 only shows a toast; 1 builds a new adapter over fileList and redraws
 * the path views. Every message then refreshes the list and dismisses the loading indicator.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.adapter.OtherFileAdapter;

final class OtherManagerHandler extends Handler{
	final OtherManagerActivity activity;

	OtherManagerHandler(OtherManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch(msg.what){
		case -10:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			OtherManagerActivity.clearTasks();
			activity.startActivity(new Intent(activity,LoginActivity.class));
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(),(String)msg.obj,Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.adapter = new OtherFileAdapter(activity,activity.fileList,activity);
			activity.listView.setAdapter(activity.adapter);
			//当添加新文件夹的时候要移动指针
			OtherManagerActivity.showPathViews(activity);
			break;
		default:
			break;
		}
		
		if(activity.adapter!=null){
			activity.adapter.notifyDataSetChanged();
		}
		
		// The empty text shows while there is no adapter or the adapter has no rows, so an error
		// before the first load leaves it visible.
		if(activity.adapter!=null && activity.adapter.getCount()>0){
			activity.emptyTextView.setVisibility(View.GONE);
		}else{
			activity.emptyTextView.setVisibility(View.VISIBLE);
		}
		
		OtherManagerActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
