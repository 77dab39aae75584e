/*
 * Shows nearby devices as WiFiInfo rows whose look and actions depend on the connection type. Each
 * bind picks an icon, the name text and which of three panels are shown, and attaches a click
 * listener to each panel it shows. It then writes the speed or a not-connected note and sizes the
 * right panel from totalWidth. The listeners either forward to the shared FileActionListener or
 * open Main_Activity with an option number. updateConnType and updateTranSpeed patch entries by
 * MAC address and redraw.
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
import com.nornenix.wifi160.net.vo.WiFiInfo;
import com.nornenix.wifi160.net.vo.WiFiTranSpeed;

import java.util.List;

/**
 * WiFi设备列表适配器
 * 
 */
public final class WifiListAdapter extends BaseAdapter {

	private List<WiFiInfo> items = null;

	/**
	 * Package-private so the OpenOption listeners can start Main_Activity from it.
	 */
	Context context;
	/**
	 * Package-private so the click listeners can forward row events through it.
	 */
	com.nornenix.wifi160.activity.callback.FileActionListener listener;
	private LayoutInflater inflater;
	/**
	 * Width given to the right panel; recomputed on each bind for types 0, 1 and 2, and carried
	 * over from the previously bound row for any other type.
	 */
	private int leftWidth = 0;
	/**
	 * Full width passed in by the caller, from which leftWidth is divided.
	 */
	private int totalWidth = 0;

	// constructor
	public WifiListAdapter(Context context, List<WiFiInfo> items,
			com.nornenix.wifi160.activity.callback.FileActionListener listener,
			int totalWidth) {
		this.items = items;
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		this.totalWidth = totalWidth;
	}

	/**
	 * Copies the connection type to every entry whose MAC address equals the argument's, so
	 * duplicates are all updated, then redraws; the argument's MAC must not be null, since equals
	 * is called on it.
	 */
	public final void updateConnType(WiFiInfo wifiInfo) {
		for (int j = 0; j < items.size(); j++) {
			if (wifiInfo.getMacAddress().equals(items.get(j).getMacAddress())) {
				items.get(j).setConnType(wifiInfo.getConnType());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Matches entries the same way as updateConnType, but copies the transfer speed.
	 */
	public final void updateTranSpeed(WiFiTranSpeed speedInfo) {
		for (int j = 0; j < items.size(); j++) {
			if (speedInfo.getMacAddress().equals(items.get(j).getMacAddress())) {
				items.get(j).setTranSpeed(speedInfo.getTranSpeed());
			}
		}
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		WifiListHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.pc_wifi_manager_item, null);
			holder = new WifiListHolder();

			holder.leftPanel = (RelativeLayout) convertView
					.findViewById(R.id.item_left);
			holder.rightPanel = (LinearLayout) convertView
					.findViewById(R.id.item_right);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.rightButton = (LinearLayout) convertView
					.findViewById(R.id.rightbutton);
			holder.phoneModel = (TextView) convertView
					.findViewById(R.id.phonemodel);
			holder.speedText = (TextView) convertView
					.findViewById(R.id.transpeed);
			holder.limitPanel = (LinearLayout) convertView
					.findViewById(R.id.linear1);
			holder.blacklistPanel = (LinearLayout) convertView
					.findViewById(R.id.linear2);
			holder.adminPanel = (LinearLayout) convertView
					.findViewById(R.id.linear3);
			holder.limitText = (TextView) convertView
					.findViewById(R.id.linear1_txt);
			holder.blacklistText = (TextView) convertView
					.findViewById(R.id.linear2_txt);
			holder.adminText = (TextView) convertView
					.findViewById(R.id.linear3_txt);
			holder.limitIcon = (ImageView) convertView
					.findViewById(R.id.linear1_img);
			holder.blacklistIcon = (ImageView) convertView
					.findViewById(R.id.linear2_img);
			holder.adminIcon = (ImageView) convertView
					.findViewById(R.id.linear3_img);
			holder.buttonsPanel = (LinearLayout) convertView
					.findViewById(R.id.linear_p);
			convertView.setTag(holder);
		} else {

			holder = (WifiListHolder) convertView.getTag();
		}

		WiFiInfo wifiInfo = items.get(position);
		int type = wifiInfo.getConnType();
		Log.d("nimei", "position=" + position);
		Log.d("nimei", "wifiInfo.getConnType()=" + wifiInfo.getConnType());
		Log.d("nimei", "wifiInfo.getPhoneModel()=" + wifiInfo.getPhoneModel());
		// Type 1 shows only the third panel, as a remove button; a type other than 0, 1 or 2
		// changes no panel, text or listener, so the recycled row keeps what it last showed.
		if (type == 1) {

			// With a totalWidth of 900 this gives 300.
			leftWidth = totalWidth / 3;

			holder.icon.setBackgroundResource(R.drawable.pc_wifi_manager_icon2);
			holder.phoneModel.setText(wifiInfo.getPhoneModel());
			holder.limitPanel.setVisibility(View.GONE);
			holder.blacklistPanel.setVisibility(View.GONE);
			holder.adminPanel.setVisibility(View.VISIBLE);

			holder.adminText.setText(context.getString(R.string.remove));
			holder.adminIcon
					.setBackgroundResource(R.drawable.wifimanager_rm);

			holder.adminPanel
					.setOnClickListener(new RemoveClickListener(this, position));

		} else if (type == 0) {

			// Type 0 shows the first two panels and hides the third. Integer division happens
			// first: with totalWidth 1000, 1000 / 3 is 333 and times 2 gives 666, not 667.
			leftWidth = totalWidth / 3 * 2;

			holder.icon.setBackgroundResource(R.drawable.pc_wifi_manager_icon1);
			holder.phoneModel.setText(wifiInfo.getPhoneModel());
			holder.limitPanel.setVisibility(View.VISIBLE);
			holder.blacklistPanel.setVisibility(View.VISIBLE);
			holder.adminPanel.setVisibility(View.GONE);

			holder.limitText.setText(context
					.getString(R.string.speed_limit));
			holder.blacklistText.setText(context
					.getString(R.string.blacklist));

			holder.limitIcon
					.setBackgroundResource(R.drawable.wifimangager_xiansu);
			holder.blacklistIcon
					.setBackgroundResource(R.drawable.wifimanager_lahei);

			holder.limitPanel
					.setOnClickListener(new SpeedLimitClickListener(this, wifiInfo));
			holder.blacklistPanel
					.setOnClickListener(new BlacklistClickListener(this, position));

		} else if (type == 2) {

			// Type 2 shows all three panels, each opening Main_Activity with a different option,
			// and gives the right panel the full width; the icon is not set here, so a recycled
			// row keeps its previous one.
			leftWidth = totalWidth;

			// Appends the admin string in parentheses to the model name.
			holder.phoneModel.setText(wifiInfo.getPhoneModel() + "(" + context.getString(R.string.admin) + ")");
			holder.limitPanel.setVisibility(View.VISIBLE);
			holder.blacklistPanel.setVisibility(View.VISIBLE);
			holder.adminPanel.setVisibility(View.VISIBLE);

			holder.limitText.setText(context
					.getString(R.string.computer_manager));
			holder.blacklistText.setText(context.getString(R.string.btn_back));
			holder.adminText.setText(context
					.getString(R.string.phone_computer_control));

			holder.limitIcon
					.setBackgroundResource(R.drawable.wifimanager_pcmanager);
			holder.blacklistIcon
					.setBackgroundResource(R.drawable.wifimanager_back);
			holder.adminIcon
					.setBackgroundResource(R.drawable.wifimanager_zhikong);

			holder.limitPanel.setOnClickListener(new OpenOption1Listener(this));
			holder.blacklistPanel.setOnClickListener(new OpenOption2Listener(this));
			holder.adminPanel.setOnClickListener(new OpenOption3Listener(this));
		}

		// set speed
		if (wifiInfo.getConnState() == 1)
			holder.speedText.setText(wifiInfo.getTranSpeed() + "KB/s");
		else
			holder.speedText.setText(context
					.getString(R.string.not_connected));

		holder.rightButton.setTag(Integer.valueOf(position));
		// The left panel fills the row, while the right panel takes leftWidth pixels and the full
		// height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		holder.leftPanel.setLayoutParams(params);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				leftWidth, LinearLayout.LayoutParams.FILL_PARENT);
		holder.rightPanel.setLayoutParams(params1);

		return convertView;
	}

}
