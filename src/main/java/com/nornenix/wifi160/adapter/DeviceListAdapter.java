/*
 * Fills a list of devices, with each row showing a shortened name, an address and an icon set
 * chosen by the device's connection state. Rows are inflated once and then reused through a
 * DeviceViewHolder2 kept in the view's tag. The adapter keeps the caller's list itself, so after
 * changing that list the caller must call notifyDataSetChanged for the rows to update.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.DeviceInfo;

import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<DeviceInfo> devices;
	
	Context context;

	public DeviceListAdapter(Context context, List<DeviceInfo> devices) {
		this.devices = devices;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Any IllegalStateException thrown while the base class notifies its observers is caught and
	 * dropped, so the caller never sees it; synchronized makes concurrent calls run one at a time.
	 */
	@Override
	public final synchronized void notifyDataSetChanged() {
		try{
			super.notifyDataSetChanged();
		}catch(IllegalStateException ex){
			
		}
		
	}

	@Override
	public final int getCount() {
		return devices.size();
	}

	@Override
	public final Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so a row's id changes whenever the list order changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		DeviceViewHolder2 listHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.devices_list_item, null);
			listHolder = new DeviceViewHolder2();
			listHolder.icon = (ImageView) convertView.findViewById(R.id.devices_image);
			listHolder.nameView = (TextView) convertView.findViewById(R.id.textview);
			listHolder.ipView = (TextView) convertView.findViewById(R.id.ip);
			listHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.image_right);
			
			convertView.setTag(listHolder);
		} else {
			listHolder = (DeviceViewHolder2) convertView.getTag();
		}

		// A null entry skips all binding, so a reused row keeps the texts and images of whatever
		// device it showed before.
		DeviceInfo device = devices.get(position);
		if (device != null) {
			// Only the part before the last "-" is shown, e.g. "PC-01-ab" shows "PC-01"; a name
			// without "-" is shown whole.
			String name = device.getDevicesName();
			if (name.lastIndexOf("-") >= 0)
				name = name.substring(0,name.lastIndexOf("-"));
			listHolder.nameView.setText(name);
			// The display address is used when it is set and not empty; otherwise the raw IP is
			// shown.
			if(device.getDisplayIp() != null && !"".equals(device.getDisplayIp())){
				listHolder.ipView.setText(device.getDisplayIp());
			}else{
				listHolder.ipView.setText(device.getIp());
			}
			// Connected devices get the highlighted colors and icons. Of the rest, those where
			// isSPass is true get the plain arrow and all others get the suo image in its place.
			if(device.isConnected()){
				listHolder.nameView.setTextColor(Color.parseColor("#4560CD"));
				listHolder.ipView.setTextColor(Color.parseColor("#4560CD"));
				listHolder.icon.setBackgroundResource(R.drawable.computer_l);
				listHolder.arrowIcon.setBackgroundResource(R.drawable.arrow_right_l);
			}else if(device.isSPass()){
				listHolder.nameView.setTextColor(Color.parseColor("#696969"));
				listHolder.ipView.setTextColor(Color.parseColor("#696969"));
				listHolder.icon.setBackgroundResource(R.drawable.computer_h);
				listHolder.arrowIcon.setBackgroundResource(R.drawable.arrow_right);
			}else{
				listHolder.nameView.setTextColor(Color.parseColor("#696969"));
				listHolder.ipView.setTextColor(Color.parseColor("#696969"));
				listHolder.icon.setBackgroundResource(R.drawable.computer_h);
				listHolder.arrowIcon.setBackgroundResource(R.drawable.suo);
			}
		}

		return convertView;
	}
	
}
