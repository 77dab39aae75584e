/*
 * Lists the disks of a remote computer, one PcFile per row, reusing a DiskHolder stored in the
 * row's tag. getView takes the description from the file info or, when it is empty, from its isDir
 * code, and strips backslashes from the name. It then gives the row one of three looks: the
 * desktop entry, a system disk, or an ordinary disk.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.util.StringUtils;

import java.util.List;

public final class DiskListAdapter extends BaseAdapter {

	/** The context. */
	private Context context;
	
	/** The entries. */
	private List<PcFile> disks;
	/** The inflater. */
	private LayoutInflater inflater;

	
	public DiskListAdapter(Context context, List<PcFile> entries) {
		this.disks = entries;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return disks.size();
	}

	@Override
	public final Object getItem(int position) {
		return disks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DiskHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.pc_disk_list_item, null);

			holder = new DiskHolder();

			holder.icon = (ImageView) v.findViewById(R.id.file_image);
			holder.name = (TextView) v.findViewById(R.id.textview);
			holder.desc = (TextView) v.findViewById(R.id.desc);
			holder.checkIcon = (ImageView) v.findViewById(R.id.is_ch);
			holder.layout = (LinearLayout) v.findViewById(R.id.linear);
			v.setTag(holder);
		} else {
			holder = (DiskHolder) v.getTag();
		}
		
		// Returns the row unfilled when the position lies past the end of the list, so a stale
		// position does not throw.
		if (position > disks.size()-1){
			return v;
		}

		PcFile file = disks.get(position);
		if (file != null) {
			MyFile fileInfo = file.getFile();
			if (fileInfo != null) {	
			    // This icon is always replaced by one of the three branches below.
			    holder.icon.setBackgroundResource(file.getFileId());
				// 设置文件描述
				if (fileInfo.getDesc() != null && !fileInfo.getDesc().equals("")){
					holder.desc.setText(fileInfo.getDesc());
				}else if (fileInfo.getDesc() == null || fileInfo.getDesc().equals("")){
					if (fileInfo.getIsDir() == 3){
						holder.desc.setText(context.getString(R.string.removable_disk));
					}else{
						holder.desc.setText(R.string.local_disk);
					}
				}
				
				// 设置文件名
				String disName = "";
				if (!StringUtils.isEmpty(fileInfo.getName())){
				
					// Every backslash is removed, so a name like C:\ becomes C:.
					String nameStr = fileInfo.getName().replace("\\", "");
					disName = nameStr;
				}
				
				// 更改我的桌面布局
				holder.name.setVisibility(View.VISIBLE);
				// Matches the fixed desktop label stored in the description; that row hides the
				// name and shows only the localized desktop text in grey.
				if (fileInfo.getDesc() != null && !fileInfo.getDesc().equals("") && fileInfo.getDesc().equals("我的桌面")){
					holder.icon.setBackgroundResource(R.drawable.my_zuomian);
					holder.name.setVisibility(View.GONE);
					holder.desc.setTextColor(Color.parseColor("#5a5a5a"));
					holder.desc.setText(context.getString(R.string.my_desktop));
				}else if (2 == fileInfo.getIsDir()){
					holder.icon.setBackgroundResource(R.drawable.system_disk);
					holder.desc.setText(context.getString(R.string.system_disk));
					holder.name.setText(disName);
					holder.desc.setTextColor(Color.parseColor("#5a5a5a"));
				}else{
					holder.icon.setBackgroundResource(R.drawable.my_disk);
					holder.name.setText(disName);
				}
				
				
			}
		}

		return v;
	}

}
