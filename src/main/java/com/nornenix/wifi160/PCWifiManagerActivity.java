/*
 * Lists the devices connected to the PC's Wi-Fi and lets the user limit their speed, blacklist
 * them or remove them from the blacklist. onCreate shows a loading state, runs the fetch thread on
 * the shared pool and registers a speed receiver. Replies arrive in onResponse, which refills
 * wifiInfos. Like every event here, it reaches the handler as a message delayed by one second.
 * Blacklist changes go through a prompt dialog: onItemEvent stores the chosen entry in
 * selectedWifi, and onDialogResult sends the change through CommandSender.
 */
package com.nornenix.wifi160;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ItemActionListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.listview.SwipeListView;
import com.nornenix.wifi160.adapter.WifiListAdapter;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.vo.WiFiInfo;
import com.nornenix.wifi160.net.vo.WiFiManagerListRsp;
import com.nornenix.wifi160.net.vo.WiFiManagerUpdataReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 这里只是列出当前连接设备，不做扫描设备，和其他设备管理
 */
public class PCWifiManagerActivity extends BaseActivity implements
		View.OnClickListener, FileActionListener, DialogResultListener,
		ItemActionListener, ResponseListener2 {
	private TextView titleView;
	private LinearLayout backButton;

	SwipeListView wifiListView = null;
	WifiListAdapter wifiAdapter = null;

	/**
	 * The adapter is built with this same list object, and onResponse clears and refills it in
	 * place instead of assigning a new list.
	 */
	List<WiFiInfo> wifiInfos = new ArrayList<WiFiInfo>();
	LinearLayout emptyLayout = null;
	private RelativeLayout downloadUploadLayout;
	private TextView downloadTipView = null;
	private DialogManager dialogHelper;
	TimerTask refreshTask;
	/**
	 * The Timer starts its background thread when the activity is constructed and is cancelled in
	 * onDestroy. A cancelled Timer cannot be scheduled again.
	 */
	final Timer refreshTimer = new Timer();
	/**
	 * Set by onItemEvent for actions 5 and 6 and read by onDialogResult. It is null until the
	 * first such event.
	 */
	private WiFiInfo selectedWifi;
	private Handler messageHandler = new PCWifiManagerHandler(this);

	static void postTip(PCWifiManagerActivity pcWifiManagerActivity,
			String str) {
		// Tips go out with what -2, one second later like every message here.
		pcWifiManagerActivity.sendDelayedMessage(str, -2);
	}

	private void sendDelayedMessage(String str, int what) {
		Message localMessage = new Message();
		localMessage.what = what;
		localMessage.obj = str;
		// Every message is delayed 1000 ms, so messages sent in a row reach the handler in the
		// order they were sent.
		messageHandler.sendMessageDelayed(localMessage, 1000);
	}

	@Override
	public final void onResponse(int vt, Object entity) {
		String mas = null;
		switch (vt) {
		// 获取wifi设备列表
		case 1040: {

			// A nonzero retcode keeps the old list, but the what 0 message is still sent, with
			// null obj.
			WiFiManagerListRsp responseAll = (WiFiManagerListRsp) entity;
			if (responseAll.getRetcode() == 0) {
				wifiInfos.clear();
				wifiInfos.addAll(responseAll.getWifiInfos());
			}
			sendDelayedMessage(mas, 0);
			break;
		}
		// 1042 answers an update request, and its success text goes out with what 5.
		case 1042:
			mas = getString(R.string.successful_operation);
			sendDelayedMessage(mas, 5);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onItemAction(int requestCode, int result) {
	}

	@Override
	public final void onItemAction(int curTime) {
	}

	@Override
	public final void onDialogResult(int requestCode, boolean confirm) {
		if (requestCode == 5) {
			if (confirm) {
				// Blacklisting sends value type 2 and flag 2 and marks the entry connType 1.
				// Request 6 below sends flag 1 and sets connType back to 0.
				CommandSender commandSender = CommandSender.getInstance();
				commandSender.setContext(this);
				// selectedWifi is set in onItemEvent before the dialog opens. The adapter is
				// updated right away, without waiting for the reply.
				commandSender.updateWifiManager(selectedWifi.getMacAddress(),
						2, selectedWifi.getUpValue(),
						selectedWifi.getDownValue(), 2, this);
				selectedWifi.setConnType(1);
				wifiAdapter.updateConnType(selectedWifi);
			}
		} else if (requestCode == 6) {
			if (confirm) {
				CommandSender commandSender = CommandSender.getInstance();
				commandSender.setContext(this);
				commandSender.updateWifiManager(selectedWifi.getMacAddress(),
						2, selectedWifi.getUpValue(),
						selectedWifi.getDownValue(), 1, this);
				selectedWifi.setConnType(0);
				wifiAdapter.updateConnType(selectedWifi);
			}
		}
	}

	@Override
	public final void onAction(Object obj) {
		if (obj != null) {
			// A non-null obj must be a WiFiManagerUpdataReq or the cast throws ClassCastException.
			// Its fields are passed to CommandSender unchanged, and a null obj is ignored.
			WiFiManagerUpdataReq req = (WiFiManagerUpdataReq) obj;
			CommandSender commandSender = CommandSender.getInstance();
			commandSender.setContext(this);
			commandSender
					.updateWifiManager(req.getMacAddress(),
							req.getUpdataValueType(), req.getUpValue(),
							req.getDownValue(), req.getIsBlacklist(), this);
		}
	}

	@Override
	public final void onItemEvent(int actionId, Object object) {
		// 限速
		if (actionId == 4) {
			// Action 4 carries the WiFiInfo itself, and a null object shows no dialog.
			if (object != null) {
				WiFiInfo wiFiInfo = (WiFiInfo) object;
				System.out.println("###:" + wiFiInfo.getUpValue() + "$$$ :"
						+ wiFiInfo.getDownValue());
				dialogHelper.showTransferLimitDialog(this, this, wiFiInfo);
			}
		} else if (actionId == 5) {// 拉黑设备
			// For actions 5 and 6, object is a list position, not a WiFiInfo. connType changes
			// when the user confirms (onDialogResult).
			int position = (Integer) object;
			selectedWifi = null;
			// get throws IndexOutOfBoundsException if the position lies beyond the current list,
			// for example after a refresh has shortened it.
			selectedWifi = wifiInfos.get(position);
			String[] contentArray = {
					getString(R.string.confirm_the_pull_black_this_equipment),
					getString(R.string.dialog_tips),
					getString(R.string.btn_ok), getString(R.string.btn_cancel) };
			// Request code 5 here, and 6 for removal below, is what onDialogResult branches on.
			dialogHelper.showPromptDialog(this, this, contentArray, 5, 0);

		} else if (actionId == 6) {// 移出黑名单
			int position = (Integer) object;
			selectedWifi = null;
			selectedWifi = wifiInfos.get(position);
			String[] contentArray = {
					getString(R.string.confirm_to_remove_blacklist),
					getString(R.string.dialog_tips),
					getString(R.string.btn_ok), getString(R.string.btn_cancel) };
			dialogHelper.showPromptDialog(this, this, contentArray, 6, 0);

		}
	}

	private Thread fetchThread = new PCWifiManagerQueryThread(this);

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

	private PCWifiManagerSpeedReceiver connectionReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_wifi_manager);
		dialogHelper = new DialogManager();

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.the_current_wifi_connected_devices));
		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		downloadTipView = (TextView) findViewById(R.id.textview);
		downloadTipView.setText(getString(R.string.zw_downlaod_task));
		wifiListView = (SwipeListView) findViewById(R.id.listview);
		emptyLayout = (LinearLayout) findViewById(R.id.linear);
		wifiAdapter = new WifiListAdapter(this, wifiInfos, this,
				wifiListView.getRightViewWidth());
		wifiListView.setAdapter(wifiAdapter);
		wifiListView.setOnItemClickListener(new PCWifiManagerItemClickListener(
				this));
		// Both the list and the empty view start hidden while the loading state shows and the
		// fetch thread runs.
		emptyLayout.setVisibility(View.GONE);
		wifiListView.setVisibility(View.GONE);
		this.showLoading(getString(R.string.please_wait));
		AppContext.threadPool.execute(fetchThread);
		// Registered here for the netSpeedKey action only, and unregistered in onDestroy.
		connectionReceiver = new PCWifiManagerSpeedReceiver(this);
		IntentFilter intentFilter = new IntentFilter(
				AppConstants.netSpeedKey);
		registerReceiver(connectionReceiver, intentFilter);
		refreshTask = new PCWifiManagerRefreshTask(this);
		backButton.setOnClickListener(this);
		// Queues what 1 with the usual one-second delay once setup is done.
		sendDelayedMessage(null, 1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and unregistering the receiver stop further timer runs and speed
		// broadcasts for this screen.
		refreshTimer.cancel();
		unregisterReceiver(connectionReceiver);
	}

}
