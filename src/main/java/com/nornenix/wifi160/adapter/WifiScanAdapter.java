/*
 * Lists Wi-Fi scan results, giving the network that WifiControl reports as connected a selected
 * icon, its own lock icon and a blue signal icon, while other networks get plain variants. Signal
 * icons are picked by adding WifiControl's signal level to a base drawable id and clamping the
 * result. sortResults orders a list with WifiScanComparator so the connected network comes first,
 * then stronger signals.
 */
package com.nornenix.wifi160.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.util.WifiControl;

import java.util.Collections;
import java.util.List;

public final class WifiScanAdapter extends BaseAdapter {

	private Context context = null;
	private List<ScanResult> results;

	private LayoutInflater inflater;

	/**
	 * Package-private so WifiScanComparator can read the current connection info from it.
	 */
	WifiControl wifiHelper;

	public WifiScanAdapter(Context context, List<ScanResult> list) {
		this.context = context;
		this.results = list;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wifiHelper = new WifiControl(this.context);
	}

	public final void setResults(List<ScanResult> results) {
		this.results = results;
		notifyDataSetChanged();
	}

	/**
	 * 已连接的排在最前，其余按信号强度排序
	 */
	@SuppressWarnings("unchecked")
	public final void sortResults(List<ScanResult> results) {

		// Sorts the given list in place and does not redraw; if it is the adapter's own list, call
		// notifyDataSetChanged afterwards or pass it to setResults.
		Collections.sort(results, new WifiScanComparator(this));
	}

	public final int getCount() {
		return results.size();
	}

	public final Object getItem(int position) {
		return results.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		WifiScanHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.wifi_list_item, null);
			holder = new WifiScanHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.wifi_item_name);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.imageView_select);
			holder.signalIcon = (ImageView) convertView
					.findViewById(R.id.wifi_item_signal);
			holder.lockIcon = (ImageView) convertView
					.findViewById(R.id.imageView_wifilock);

			convertView.setTag(holder);
		} else {

			holder = (WifiScanHolder) convertView.getTag();
		}

		ScanResult wifiItem = results.get(position);

		// Fetched on every bind, but only the connected row uses its RSSI.
		WifiInfo connectionInfo = wifiHelper.getConnectionInfo();

		if (wifiHelper.isConnectedSsid(wifiItem.SSID)) {

			holder.selectIcon.setBackgroundResource(R.drawable.yes);

			if (WifiControl.isEncrypted(wifiItem.capabilities) == false)
				holder.lockIcon.setBackgroundResource(R.drawable.no);
			else
				holder.lockIcon.setBackgroundResource(R.drawable.yes_lock);
			// 主机Wifi信号变化
			int level = wifiHelper.getSignalLevel(connectionInfo.getRssi()) + R.drawable.blue_wifi_01;
			
			// The level is added to the blue_wifi_01 id, so a signal level of 2 gives blue_wifi_01
			// + 2; results below 0 or past blue_wifi_04 are clamped to those two ids.
			if (level < 0)
				level = R.drawable.blue_wifi_01;
			else if (level > R.drawable.blue_wifi_04)
				level = R.drawable.blue_wifi_04;
			holder.signalIcon.setBackgroundResource(level);

		} else {

			holder.selectIcon.setBackgroundResource(R.drawable.no);

			if (WifiControl.isEncrypted(wifiItem.capabilities) == false)
				holder.lockIcon.setBackgroundResource(R.drawable.no);
			else
				holder.lockIcon.setBackgroundResource(R.drawable.wifi_lock);

			// List wifi level adjust
			int level = wifiHelper.getSignalLevel(wifiItem.level) + R.drawable.wifi_01;
			
			// Other networks use the same mapping, taking the scan's own level against the wifi_01
			// to wifi_04 ids.
			if (level < 0)
				level = R.drawable.wifi_01;
			else if (level > R.drawable.wifi_04)
				level = R.drawable.wifi_04;
			holder.signalIcon.setBackgroundResource(level);

		}

		holder.name.setText(wifiItem.SSID);

		return convertView;
	}
}
