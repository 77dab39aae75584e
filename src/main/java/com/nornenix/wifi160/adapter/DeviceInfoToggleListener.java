/*
 * Flips one device row between its name panel and its info panel when the info icon is tapped. The
 * current visibility of the name panel decides the direction, and the icon switches to the back
 * image while the info panel is shown.
 */
package com.nornenix.wifi160.adapter;

import android.view.View;

import com.nornenix.wifi160.R;

final class DeviceInfoToggleListener implements View.OnClickListener {
	
	private final DeviceViewHolder holder;
	final LoginDeviceAdapter adapter;
	
	DeviceInfoToggleListener(LoginDeviceAdapter adapter, DeviceViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// 一个显示 则另一个隐藏
		if(holder.nameLayout.getVisibility() == View.GONE){
			holder.nameLayout.setVisibility(View.VISIBLE);
			holder.infoLayout.setVisibility(View.GONE);
			
			holder.infoIcon.setImageResource(R.drawable.icon_rt_info);
		}else{
			holder.nameLayout.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			
			holder.infoIcon.setImageResource(R.drawable.icon_rt_back);
		}
	}
}
