/*
 * Lists image groups, one ListSection per row, showing the first image of each group as a
 * thumbnail beside the two parts of its title. The section list is passed to BaseListAdapter for
 * counting and also kept here for getView, so both read the same list.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.adapter.base.BaseListAdapter;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.util.StringUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.util.List;

/**
 * 分组列表的Adapter，每组显示第一张图片、标题与数量
 */
public final class ImageBackupAdapter extends BaseListAdapter {

/**
 * 所有分组数据列表
 */
private List<ListSection> sections = null;
	
	public ImageBackupAdapter(Context context, List<ListSection> sections) {
		super(context, sections);
		this.sections = sections;
		
	}
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ImageBackupHolder holder = null;
		if (v == null) {
			holder = new ImageBackupHolder();
			v = getInflater().inflate(R.layout.item_image_backup, null);
			holder.icon = (ImageView) v.findViewById(R.id.pic_icon);
			holder.title = (TextView)v.findViewById(R.id.pic_title);
			holder.count = (TextView)v.findViewById(R.id.pic_count);
			v.setTag(holder);
		} else {
			holder = (ImageBackupHolder) v.getTag();
		}
		
		ListSection section = sections.get(position);		
		// Null sections and sections without items leave the row as inflated or recycled.
		if(section!=null && section.getItems() != null && section.getItems().size() > 0){
			// The first item must be a DownloadFile; its path becomes the file URI for the
			// thumbnail.
			DownloadFile imageFile = (DownloadFile)section.getItems().get(0);
			String str = section.getTitle();
			// The title is split at its last '(', so "Camera (12)" puts "Camera " in the count
			// view and "(12)" in the title view; a non-empty title without '(' makes lastIndexOf
			// -1 and substring throws.
			if (!StringUtils.isEmpty(str)){
				System.out.println("===========" + "=========" + str.substring(0, str.lastIndexOf("(")) + "," + str.substring(str.lastIndexOf("(")));
				holder.count.setText(str.substring(0, str.lastIndexOf("(")));
				holder.title.setText(str.substring(str.lastIndexOf("(")));
			}
			ImageLoader2.getImageLoader().displayImage("file:///" + imageFile.getFilePath(), holder.icon, ImageLoader2.getDisplayOptions());
		}
		
		return v;
	}

}
