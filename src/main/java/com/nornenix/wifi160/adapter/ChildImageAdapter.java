/*
 * Shows local image files as thumbnails, each with a transfer progress wheel and a selection mark.
 * getView reuses a ChildImageHolder kept in the row's tag and loads the thumbnail through
 * ImageLoader2 from a file URI. It then reads the static FileTransferService.transferQueue and
 * finishedTransfers to decide what the ProgressWheel shows. setItems swaps the backing list and
 * asks the list to redraw, and the public imagesHidden flag makes rows show a placeholder instead.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.widget.ProgressWheel;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.model.TaskState;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.util.List;

public final class ChildImageAdapter extends BaseAdapter {
	
	private Context context;
	/** 数据项 */
	private List<DownloadFile> items = null;
	
	/**
	 * When true, getView shows only the loading drawable and skips image loading and every
	 * progress lookup; a change takes effect on the next redraw.
	 */
	public boolean imagesHidden = false;
	private LayoutInflater inflater;
	
	
	public ChildImageAdapter(Context context, List<DownloadFile> items){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	/**
	 * Stores the given list itself, so later changes to that list show up after the next notify.
	 */
	public final void setItems(List<DownloadFile> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ChildImageHolder holder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.item_image_child, null);
			holder = new ChildImageHolder();
			holder.image = (ImageView) v.findViewById(R.id.item_pic);
			holder.selectState = (ImageView) v.findViewById(R.id.select_state);
			holder.progressBar = (ProgressWheel) v.findViewById(R.id.progress_bar);
			v.setTag(holder);
		} else {
			holder = (ChildImageHolder) v.getTag();
		}

		
		// Hidden first so a recycled row does not keep the wheel of the file it showed before;
		// only a match below makes it visible again.
		holder.progressBar.setVisibility(View.GONE);

		DownloadFile imageFile = items.get(position);
		if(!imagesHidden){
			// Built on every call: a missing URI shows the loading drawable, results are cached in
			// memory and on disk, and ARGB_4444 uses two bytes per pixel to keep thumbnails small.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_loading)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.ARGB_4444)
			.build();
			ImageLoader2.getImageLoader().displayImage("file:///" + imageFile.getFilePath(), holder.image, options);
			
			// A queued task matches when its remote path equals this file's name and its local
			// path occurs inside this file's path; each match rewrites the wheel, so the last
			// match wins.
			for(TaskState ts : FileTransferService.transferQueue){
				if(ts.getRemotePath().equals(imageFile.getFileName()) && imageFile.getFilePath().indexOf(ts.getLocalPath()) != -1 ){
					holder.progressBar.setVisibility(View.VISIBLE);
					double percent = 0;
					// The wheel value is on a 0 to 360 scale: a ratio of 50 to 200 gives 25
					// percent, times 3.6 gives 90. A zero byte size gives 0, and a byte size above
					// the divisor gives 360, which also covers a divisor of zero with a positive
					// byte size, so the division is not reached then.
					if(ts.getByteSize() == 0){
						percent = 0;
					}else if(ts.getByteSize()>ts.getStartTime()){
						percent = 360;
					}else{
						percent = ts.getByteSize() * 100.0 / ts.getStartTime() * 3.6;
					}
					holder.progressBar.setProgress(percent);
				}
			}
			
			// Checked after the queue so a finished entry keyed by file name overrides any
			// progress drawn above with an empty wheel and the backed-up text.
			if(FileTransferService.finishedTransfers.get(imageFile.getFileName()) != null){
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.resetProgress();
				holder.progressBar.setText(context.getString(R.string.were_backed_up));
			}
			
		}else{
			holder.image.setImageResource(R.drawable.image_loading);
		}

		// Set in both branches because recycled rows carry the previous visibility.
		if(imageFile.isGone()){
			holder.selectState.setVisibility(View.VISIBLE);
		}else{
			holder.selectState.setVisibility(View.GONE);
		}
		
		return v;
	}
	
}
