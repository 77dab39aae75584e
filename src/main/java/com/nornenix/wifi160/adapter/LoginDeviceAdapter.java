/*
 * Lists known computers for login, one DeviceInfo per row, reusing a DeviceViewHolder kept in the
 * row's tag. getView shows the device name without its last dash suffix and styles the row by
 * connection state. It reads the connect count and last connect time from the app's
 * SharedPreferences, keyed by the suffix after the last dash. Each row's info icon gets a
 * DeviceInfoToggleListener that swaps the name and info panels.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;

import java.util.List;

public final class LoginDeviceAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<DeviceInfo> devices;
	/**
	 * Opened once in the constructor from the app's preferences file in private mode.
	 */
	private SharedPreferences shared;

	public LoginDeviceAdapter(Context context, List<DeviceInfo> devices) {
		this.devices = devices;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shared = context.getSharedPreferences(AppConstants.sharedPrefsName, Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DeviceViewHolder holder;
		if (v == null) {
			holder = new DeviceViewHolder();
			v = inflater.inflate(R.layout.adapter_login, null);

			holder.pcName = (TextView) v
					.findViewById(R.id.adapter_login_pcName);
			holder.background = (RelativeLayout) v
					.findViewById(R.id.adapter_login_rlt_bg);
			
			holder.lockIcon = (ImageView) v
					.findViewById(R.id.adapter_login_ivw_lock);
			holder.infoIcon = (ImageView) v
					.findViewById(R.id.adapter_login_ivw_info);
			
			holder.nameLayout = (LinearLayout) v.findViewById(R.id.adapter_login_llt_pcName);
			holder.infoLayout = (LinearLayout) v.findViewById(R.id.adapter_login_llt_pcInfo);
			
			holder.ipText = (TextView) v.findViewById(R.id.adapter_login_tvw_ip);
			holder.lastConnectText = (TextView) v.findViewById(R.id.adapter_login_tvw_lastConnectTime);
			holder.connectCountText = (TextView) v.findViewById(R.id.adapter_login_tvw_connectCount);

			v.setTag(holder);
		} else {
			holder = (DeviceViewHolder) v.getTag();
		}

		DeviceInfo deviceInfo = devices.get(position);

		// device name
		String pcName = deviceInfo.getDevicesName();
		// Drops everything from the last dash: OFFICE-PC-7f3a shows as OFFICE-PC; a name without a
		// dash is shown whole.
		if (pcName.lastIndexOf("-") >= 0)
			pcName = pcName.substring(0, pcName.lastIndexOf("-"));
		holder.pcName.setText(pcName);
		// 背景
		if (deviceInfo.isConnected()) {
			holder.background
					.setBackgroundResource(R.drawable.bg_connection);
			holder.lockIcon.setVisibility(View.GONE);
		} else {
			holder.background
					.setBackgroundResource(R.drawable.bg_no_connection);
			holder.lockIcon.setVisibility(View.VISIBLE);
		}
		
		// 读取连接次数
		String deviceName = deviceInfo.getDevicesName().substring(deviceInfo.getDevicesName().lastIndexOf("-")+1);
		int connectCount = shared.getInt("devicesConnectCount"+deviceName, 0);
		// A stored count above zero shows the lock-off image, and a missing or zero count shows
		// the lock-on image.
		if (connectCount > 0){
			holder.lockIcon.setImageResource(R.drawable.icon_rb_lock_off);
		}else{
			holder.lockIcon.setImageResource(R.drawable.icon_rb_lock_on);
		}
		
		// Missing keys give an empty time and a count of 0.
		String lastConnectCount = shared.getString("devicesLastConnectTime"+deviceName, "");
		holder.ipText.setText(deviceInfo.getIp());
		holder.lastConnectText.setText(lastConnectCount);
		holder.connectCountText.setText(connectCount+"");
		
		// 切换信息显示
		holder.infoIcon.setOnClickListener(new DeviceInfoToggleListener(this, holder));
		
		return v;
	}
}
