/*
 * Shows the files of a remote folder as rows whose left part fills the width and whose right part
 * has a fixed width holding share and delete actions. getView reuses a FileListHolder2 from the
 * row's tag, sizes both parts, and fills name, size and date from the PcFile's MyFile. Sharing is
 * hidden for entries whose name contains AppConstants.displayFolderName. The row position is
 * stored as the tag of the action views, and new click listeners built with this adapter and
 * holder are attached on every call.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.model.Reply;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.ScreenMetrics;
import com.nornenix.wifi160.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {

	/** The context. */
	private Context context;
	
	/** The entries. */
	private List<PcFile> entries;
	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The placeholder_icon. */
	private int placeholder_icon;

	/**
	 * Width given to the right-hand action part of every row; set once from the constructor
	 * argument.
	 */
	private int itemWidth = 0;
	
	/** The callback. */
	FileActionListener callback = null;
	
	/** The date format. */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private List<Reply> transferRecords = new ArrayList<Reply>();

	public FileListAdapter(Context context, List<PcFile> entries, FileActionListener listener, int width) {
		this.entries = entries;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		callback = listener;
		placeholder_icon = ScreenMetrics.heightPixels;
		this.itemWidth = width;
		new Reply();
	}

	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		FileListHolder2 holder;
		if (v == null) {
			v = inflater.inflate(R.layout.cy_list_item, null);

			holder = new FileListHolder2();
			
			holder.leftLayout = (RelativeLayout) v.findViewById(R.id.item_left);
			holder.rightLayout = (LinearLayout)v.findViewById(R.id.item_right);
			holder.icon = (ImageView) v.findViewById(R.id.file_image);
			holder.name = (TextView) v.findViewById(R.id.textview);
			holder.size = (TextView) v.findViewById(R.id.size);
			
			holder.linear = (LinearLayout) v.findViewById(R.id.linear);
			holder.shareItem = (LinearLayout)v.findViewById(R.id.share_item);
			holder.deleteItem = (LinearLayout) v.findViewById(R.id.delete_item);
			
			v.setTag(holder);
		} else {
			holder = (FileListHolder2) v.getTag();
		}
		// Layout params are rebuilt on every call so recycled rows also get the current item
		// width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		holder.leftLayout.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		holder.rightLayout.setLayoutParams(params1);

		PcFile file = entries.get(position);
		if (file != null) {
			MyFile fileInfo = file.getFile();
			Log.d("nimei", file.toString());
			Log.d("nimei", String.valueOf(fileInfo));
			if (fileInfo != null) {
				// 设置大小
				if (fileInfo.getSize() == 0) {
					// A size of zero shows only the date: the modify time is divided by 10000 and
					// a fixed offset subtracted, the result is taken by Date as milliseconds, then
					// formatted as yyyy-MM-dd.
					holder.size.setText(dateFormat.format(new Date((fileInfo.getModifyTime() / 10000) - 11644473600000L)));
				} else {
					// Otherwise the formatted size and the same date are joined by five spaces.
					holder.size.setText(DeviceUtils.formatFileSize(fileInfo.getSize()) + "     " + dateFormat.format(new Date((fileInfo.getModifyTime() / 10000) - 11644473600000L)));
				}
				
				if (!StringUtils.isEmpty(fileInfo.getName())){
				
					// Keeps only the part after the last backslash, so D:\docs\report.txt gives
					// report.txt; without a backslash lastIndexOf is -1 and the whole name stays.
					String nameStr = fileInfo.getName().substring(fileInfo.getName().lastIndexOf("\\") + 1);
					// Names of 20 characters or more are cut to their first 20 characters, with no
					// ellipsis added.
					if (nameStr.length() >= 20){
						holder.name.setText(nameStr.subSequence(0, 20));
					}else {
						holder.name.setText(nameStr);
					}
				}
				
				holder.icon.setBackgroundResource(file.getFileId());
			}
			
			// Any name containing the display folder name hides the share action; all others,
			// including rows with no file info, show it.
			if (fileInfo != null && fileInfo.getName() != null && fileInfo.getName().indexOf(AppConstants.displayFolderName) != -1) {
				holder.shareItem.setVisibility(View.GONE);
			} else {
				holder.shareItem.setVisibility(View.VISIBLE);
			}
		}

		// 分享
		holder.shareItem.setTag(Integer.valueOf(position));
		// The tags carry the current position because recycled views are reused for other
		// positions.
		holder.deleteItem.setTag(Integer.valueOf(position));
		// Fresh listeners are attached on every call, replacing those set for the view's previous
		// position.
		holder.shareItem.setOnClickListener(new ActionFourClickListener(this, holder));
		holder.deleteItem.setOnClickListener(new ActionFiveClickListener(this, holder));
	
	
		// item 点击事件
		holder.linear.setTag(Integer.valueOf(position));

		return v;
	}

}
