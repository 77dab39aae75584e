/*
 * Lists nearby Wi-Fi hotspots and lets the user connect, enter a password or forget a saved
 * network. onCreate turns Wi-Fi on if needed, registers a receiver for network state changes and
 * binds scanResults to a pull-to-refresh list. It then queues scanThread on AppContext.threadPool,
 * or starts a ConnectWaitTask when Wi-Fi is not yet on. Dialog and menu callbacks look up the
 * chosen ScanResult by position in scanResults and act through WifiControl, restarting the scan
 * after a network is removed. The helper threads and messageHandler are built with this activity
 * at field initialization and work on its fields.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ItemMenuListener;
import com.nornenix.wifi160.activity.callback.NetworkActionListener;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.listview.MyListView;
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.adapter.WifiScanAdapter;
import com.nornenix.wifi160.util.WifiControl;

import java.util.ArrayList;
import java.util.List;

public class WiFiManager extends BaseActivity implements
		View.OnClickListener,DialogResultListener,ItemMenuListener,NetworkActionListener, Refreshable {
	WifiControl wifiControl;
	private MyListView listView;
	WifiScanAdapter adapter;
	/**
	 * The adapter is given this list object in onCreate, and refreshList passes it again; dialog
	 * positions index into it.
	 */
	List<ScanResult> scanResults;
	DialogManager dialog = null;
	boolean initialized = false;
	/**
	 * Set by connectToNetwork to whether a saved configuration exists for the clicked SSID.
	 */
	boolean configured;
	private boolean scanPending;
	int connectState = 0;
	private LinearLayout backLayout;
	private TextView titleView;
	private RelativeLayout downloadUploadLayout;
	/**
	 * Built with the activity at construction, registered in onCreate and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver wifiStateReceiver = new WiFiStateChangeReceiver(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_enable);
		
		// Cleared again only through stopScanning.
		initialized = true;
		dialog = new DialogManager();

		wifiControl = new WifiControl(this);
		// Enabling Wi-Fi on Android is asynchronous, so the check at the end of onCreate may still
		// see it off and take the wait path.
		if (!wifiControl.isWifiEnabled()) {
			wifiControl.enableWifi();
		}

		IntentFilter filter = new IntentFilter();

		// Only network state changes are subscribed; other Wi-Fi broadcasts do not reach
		// wifiStateReceiver.
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

		this.registerReceiver(wifiStateReceiver, filter);
		listView = (MyListView)findViewById(R.id.wifi_listview);
		backLayout = (LinearLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.title_wifi));
		backLayout.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		
		scanResults = new ArrayList<ScanResult>(); 
		
		
		// The adapter and the activity share one list object, so changes to scanResults are what
		// the list displays after setResults.
		adapter = new WifiScanAdapter(this, scanResults);
		listView.setAdapterWithUpdateTime(adapter);
		listView.setOnRefreshListener(this);
		backLayout.setOnClickListener(this);
		
		listView.setOnItemClickListener(new WifiItemClickListener(this));
		
		listView.setOnItemLongClickListener(new WifiItemLongClickListener(this));
		
		showLoading(getString(R.string.search_wifi_hotspot));

		// With Wi-Fi already on, the scan is queued right away; otherwise a ConnectWaitTask runs
		// on its own new thread.
		if (wifiControl.isWifiEnabled()) 
			AppContext.threadPool.execute(scanThread);
			else
				new Thread(new ConnectWaitTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(wifiStateReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		if (!wifiControl.isWifiEnabled())
			setRefreshing(true);
		super.onResume();
	}

	/**
	 * The same Thread object is handed to the pool by onCreate, refresh and restartScan; the pool
	 * uses it as a Runnable, so its run executes on a pool thread each time it is queued.
	 */
	Thread scanThread = new WiFiManagerListThread(this);
	
	public final void setRefreshing(boolean refreshing) {
		this.scanPending = refreshing;
		this.updateWifiState();
	}
	 

	/**
	 * Calls refreshComplete so the pull-to-refresh header is reset after each list update.
	 */
	public final void refreshList() {
		// Does nothing when scanResults is null, which leaves the refresh header as it is.
		if (scanResults != null) {
			listView.requestLayout();
			adapter.setResults(scanResults);
			listView.refreshComplete();
		}
	}
	

	public final void updateWifiState() { 
		if (scanPending) {
			wifiControl.isWifiEnabled();
		}
	}
	

	private Thread connectThread = new WiFiScanWaitThread(this);

	Handler messageHandler = new WifiMessageHandler(this);
	private Thread checkThread = new WifiStatusThread(this);
	/**
	 * Queued by onMenuInput after connectConfig accepts a new configuration.
	 */
	private Thread retryThread = new ConnectTimeoutThread(this);
	
	
	
	/**
	 * Called by MyListView on pull-to-refresh; it queues the same scan as restartScan.
	 */
	@Override
	public final void refresh() {
		AppContext.threadPool.execute(scanThread);
	}

	public final void restartScan() {
		AppContext.threadPool.execute(scanThread);
	}
	
	@Override
	public final void onDialogResult(int requestCode, boolean isPositive) {
		// Request code -5 with a positive answer forgets the selected network;
		// getSelectedItemPosition returns -1 when nothing is selected, so that case does nothing.
		if (requestCode == -5) {
			if (isPositive) {
				int selectedPos = listView.getSelectedItemPosition();
				if (selectedPos >= 0) {
					ScanResult result = (ScanResult) scanResults
							.get(selectedPos);
					if (result == null)
						return;
					wifiControl.removeSsid(result.SSID);
					restartScan();
				}
			}
		}
	}

	@Override
	public final void onMenuInput(int requestCode, int selectedPos,
			String password) {
		// Request code 1 carries the password from the dialog; a config is built from the SSID,
		// password and capabilities, a -1 from connectConfig shows invalid_password, and any other
		// result queues retryThread.
		if (requestCode == 1) {
			// A null or empty list ignores the callback; selectedPos is used as it arrives.
			if (scanResults != null && scanResults.size() > 0) {
				ScanResult result = (ScanResult) scanResults
						.get(selectedPos);
				if (result == null)
					return;
				if (wifiControl.connectConfig(wifiControl.createConfig(
							result.SSID, password, result.capabilities)) == -1) {
								Toast.makeText(
										this,
										this.getResources().getString(
												R.string.invalid_password),
										Toast.LENGTH_LONG).show();
						} else {
							AppContext.threadPool.execute(retryThread);
						}
			}
		}
	}

	@Override
	public final void onMenuItemSelected(int requestCode, int index, int selectedPos) {
		if (requestCode == 1) {
			if (scanResults != null && scanResults.size() > 0) {
				ScanResult result = (ScanResult) scanResults
						.get(selectedPos);
				if (result == null)
					return;
				// Menu index 2 forgets the network and rescans, index 1 connects to the saved
				// SSID, and any other index is ignored.
				if (index == 2) {
					wifiControl.removeSsid(result.SSID);
					restartScan();
				} else if (index == 1) {
					wifiControl.connectSsid(result.SSID);
				}
			}
		}
	}

	@Override
	public final void onNetworkAction(int requestCode, int selectedPos) {
		// Request code -1 forgets the network at selectedPos and rescans; other codes and an empty
		// list are ignored.
		if (requestCode == -1 && scanResults != null && scanResults.size() > 0) {
			ScanResult result = (ScanResult) scanResults
					.get(selectedPos);
			if (result == null)
				return;
			wifiControl.removeSsid(result.SSID);
			restartScan();
		}
	}

	// 点击未连接的热点：已保存的显示信号和加密方式，未保存的弹出密码输入框
	static void connectToNetwork(WiFiManager manager, int position) {
		ScanResult result = manager.scanResults.get(position);
		// A network counts as saved when WifiControl finds a configuration for its SSID, and that
		// decides which dialog opens.
		manager.configured = manager.wifiControl.findConfig(result.SSID) != null;
		if (manager.configured) {
			String signal = new String();
			int level = manager.wifiControl.getSignalLevel(result.level);
			// Level 3 is the strongest label, then 2 and 1; any other level, including 0, falls to
			// bad.
			if (level == 3)
				signal = manager.getString(R.string.pole_strength);
			else if (level == 2)
				signal = manager.getString(R.string.strong);
			else if (level == 1)
				signal = manager.getString(R.string.well);
			else
				signal = manager.getString(R.string.bad);
			String security = new String();
			if (!WifiControl.isEncrypted(result.capabilities)) {
				security = manager.getString(R.string.unencrypted);
			} else {
				// The security label is the first bracketed part of capabilities without its
				// brackets; for example, "[WPA2-PSK-CCMP][ESS]" splits at "]" into
				// "[WPA2-PSK-CCMP", and substring(1) gives "WPA2-PSK-CCMP".
				String[] parts = result.capabilities.split("]");
				if (parts != null) {
					security = parts[0].substring(1);
				}
			}
			String[] info = { signal, security };
			manager.dialog.showKnownWifiDialog(manager, manager, position, result.SSID, info);
		} else {
			boolean encrypted = WifiControl.isEncrypted(result.capabilities);
			manager.dialog.showWifiPasswordDialog(manager, manager, position, result.SSID, encrypted);
		}
	}

	// 点击当前已连接的热点：显示信号、速率、加密方式和IP
	static void showForgetDialog(WiFiManager manager, int position) {
		ScanResult result = manager.scanResults.get(position);
		// Signal and speed come from the live connection info, not from the scan result; only the
		// SSID and security come from scanResults.
		WifiInfo info = manager.wifiControl.getConnectionInfo();
		String signal = new String();
		int level = manager.wifiControl.getSignalLevel(info.getRssi());
		if (level == 3)
			signal = manager.getString(R.string.pole_strength);
		else if (level == 2)
			signal = manager.getString(R.string.strong);
		else if (level == 1)
			signal = manager.getString(R.string.well);
		else
			signal = manager.getString(R.string.bad);
		// The link speed is shown as a bare number plus "Mbps", e.g. 72 becomes "72Mbps".
		String speed = String.valueOf(info.getLinkSpeed()) + "Mbps";
		String security = new String();
		if (!WifiControl.isEncrypted(result.capabilities)) {
			security = manager.getString(R.string.unencrypted);
		} else {
			String[] parts = result.capabilities.split("]");
			if (parts != null) {
				security = parts[0].substring(1);
			}
		}
		String[] details = { signal, speed, security,
				Formatter.formatIpAddress(info.getIpAddress()) };
		manager.dialog.showWifiStatusDialog(manager, manager, position, result.SSID, details);
	}

	static boolean isConnected(WiFiManager manager) {
		// Returns true only when a current configuration exists, WifiControl reports a connection,
		// connection info is present and the connected SSID matches; each failing step is logged.
		boolean connected = false;
		WifiConfiguration config = manager.wifiControl.getCurrentConfig();
		Log.v("tester", "checkForWifiConnectState");
		if (config == null) {
			Log.v("tester", "cfg == null");
		} else {
			// 去掉SSID两端的引号
			String ssid = config.SSID.substring(1, config.SSID.length() - 1);
			if (!manager.wifiControl.isConnected()) {
				Log.v("tester", "mWifiControl.checkNetWorkState()==false");
			} else if (manager.wifiControl.getConnectionInfo() == null) {
				Log.v("tester", "info == null");
			} else if (!manager.wifiControl.isConnectedSsid(ssid)) {
				Log.v("tester", "ssid " + ssid);
			} else {
				connected = true;
			}
		}
		return connected;
	}

	static void stopScanning(WiFiManager manager) {
		manager.initialized = false;
	}

}
