/*
 * Login screen that finds devices on the current network and authenticates against the one the
 * user picks. onResume and refreshConnectionState start discovery through bindRequest, and the
 * inherited taskList feeds the grid adapter and is sorted and counted here. Picking a grid item
 * sets taskIndex and runs scanThread. Authentication replies arrive in onResult, which stores the
 * nonce, password and ticket and posts typed messages to messageHandler for the UI. Saved
 * passwords, connect counts and last-connect times live in preferences, keyed by the text after
 * the last '-' in the device name.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.activity.ActivityStack;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.CodeInputCallback;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.activity.updateapp.UpdateInfo;
import com.nornenix.wifi160.activity.widget.RippleBackground;
import com.nornenix.wifi160.adapter.LoginDeviceAdapter;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.control.FtpServiceControl;
import com.nornenix.wifi160.net.task.RequestTask;
import com.nornenix.wifi160.net.task.ScanDeviceTask;
import com.nornenix.wifi160.net.vo.DeviceAuthRsp;
import com.nornenix.wifi160.net.vo.PopupAuthRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;

/**
 * 登录界面，包括联网功能，链接设备功能。
 */
public class Copy_2_of_LoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener, DialogResultListener, ResponseListener2, CodeInputCallback {

	/**
	 * 无线设备扫描结果
	 */
	GridView deviceGrid;
	/**
	 * GridView的适配器
	 */
	LoginDeviceAdapter deviceAdapter;
	private RippleBackground rippleBackground;
	/** 标题刷新按钮 */
	private ImageView titleRefreshButton;
	/**
	 * Holds deviceInfoText1/2; it is hidden when no device is found and before each Wi-Fi scan
	 * started from onResume.
	 */
	LinearLayout deviceInfoLayout;
	/**
	 * 设备信息提示栏
	 */
	TextView deviceInfoText1, deviceInfoText2;
	/** 刷新按钮 */
	ImageView refreshButton;
	/** 当前选中的存储空间index */
	int selectedIndex = 0;
	/**
	 * 连接无线设备线程标志
	 */
	private final int flag = 0;
	/**
	 * 刷新按钮的动画效果
	 */
	TranslateAnimation translateAnimation;

	/**
	 * 对话框
	 */
	DialogManager authDialog = null;
	
	
	
	int connectState = 0;
	/**
	 * 得到WIFI连接的状态
	 */
	private BroadcastReceiver stateReceiver = new DeviceStateReceiver(Copy_2_of_LoginActivity.this);

	/**
	 * 上次按返回键的时间，2秒内再按一次则退出程序
	 */
	private long lastBackPressTime = 0;
	UpdateInfo mUpdateInfo = null;
	/**
	 * 自动更新
	 */
	@SuppressWarnings("deprecation")
	private Thread autoUpdateThread = new CopyUpdateCheckThread(Copy_2_of_LoginActivity.this);
	Handler updateHandler = new CopyUpdateResultHandler(Copy_2_of_LoginActivity.this);

	/**
	 * 记录设备最后连接时间，并将连接次数加一
	 */
	private void saveConnectRecord(String deviceId) {
		// Keys are a prefix plus deviceId, so each device has its own time string (MM-dd HH:mm)
		// and counter. commit writes synchronously, and updateDeviceCountText reads the counter
		// back to decide which devices count as connectable.
		String time = TimeUtils.formatTime(new SimpleDateFormat("MM-dd HH:mm"), System.currentTimeMillis());
		preferencesEditor.putString("devicesLastConnectTime" + deviceId, time);
		int count = preferences.getInt("devicesConnectCount" + deviceId, 0);
		preferencesEditor.putInt("devicesConnectCount" + deviceId, count + 1);
		preferencesEditor.commit();
	}

	/**
	 * 通过Handler发送消息
	 * 
	 * @param message
	 *            消息内容
	 * @param arg1
	 *            消息类型
	 */
	private void sendHandlerMessage(String message, int arg1) {
		// what carries the message type that messageHandler acts on and obj carries the text;
		// callers pass "" or null when only the type matters.
		Message message2 = new Message();
		message2.what = arg1;
		message2.obj = message;
		messageHandler.sendMessage(message2);
	}

	/**
	 * 有设备时停止波纹动画、播放刷新按钮动画并按连接次数对设备排序；无设备时隐藏设备列表。
	 */
	final void refreshDeviceList() {
		// The non-empty path uses translateAnimation, so it relies on refreshConnectionState or
		// onResume having created it first. The listener is attached again before each start.
		if (taskList != null && taskList.size() > 0) {
			// rippleBackground.a() is called when a Wi-Fi scan starts, and b() is called here once
			// devices are present.
			rippleBackground.b();
			AnimationSet set = new AnimationSet(true);
			translateAnimation.setAnimationListener(new AnimationEndListener(Copy_2_of_LoginActivity.this));
			// Moves the refresh button up by 0.316 of the parent height over one second; fillAfter
			// keeps it at the end position instead of letting it snap back.
			translateAnimation.setDuration(1000);
			set.addAnimation(translateAnimation);
			set.setFillAfter(true);
			refreshButton.startAnimation(set);
			// Sorting reorders taskList in place, so an index kept from before (taskIndex,
			// selectedIndex) may afterwards point at a different device.
			Collections.sort(taskList, new ConnectCountComparator(Copy_2_of_LoginActivity.this));
		} else {
			// 无设备时隐藏列表和设备信息
			deviceGrid.setVisibility(View.GONE);
			deviceInfoLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 关闭BROADCAST监听服务
	 */
	private void unregisterStateReceiver() {
		if (stateReceiver != null) {
			unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	/**
	 * 显示可连接的电脑数量和发现的电脑总数
	 */
	private void updateDeviceCountText() {
		// A device counts as connectable when its id, the trimmed name after the last '-', has a
		// connect count above zero from saveConnectRecord. For example, names 'PC-A1' and 'PC-B2'
		// with only A1 recorded give 1 of 2. A name without '-' uses the whole trimmed name as its
		// id.
		int connectedCount = 0;
		for (DeviceInfo info : taskList) {
			String deviceId = info.getDevicesName().trim().substring(info.getDevicesName().trim().lastIndexOf("-") + 1);
			if (preferences.getInt("devicesConnectCount" + deviceId, 0) > 0) {
				connectedCount++;
			}
		}
		// The same size span and red colour span are attached to both counts, each covering the
		// digits and the unit suffix.
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5F);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
		SpannableString connectedText = new SpannableString(String.valueOf(connectedCount) + "\u53f0");
		connectedText.setSpan(sizeSpan, 0, connectedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		connectedText.setSpan(colorSpan, 0, connectedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString totalText = new SpannableString(String.valueOf(taskList.size()) + "\u53f0");
		totalText.setSpan(sizeSpan, 0, totalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		totalText.setSpan(colorSpan, 0, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Both text views are cleared and then rebuilt from literal fragments around the styled
		// counts, so repeated calls do not pile up text.
		deviceInfoText1.setText("");
		deviceInfoText1.append("\u5f53\u524d\u627e\u5230");
		deviceInfoText1.append(connectedText);
		deviceInfoText1.append("\u7535\u8111\u53ef\u4ee5\u8fde\u63a5\uff0c");
		deviceInfoText2.setText("");
		deviceInfoText2.append("\u5171\u53d1\u73b0");
		deviceInfoText2.append(totalText);
		deviceInfoText2.append("\u7535\u8111");
	}

	@Override
	public final void onResult(int protocol_num, Object result) {
		// Only protocol 1000 (device authentication) and 1039 (popup authentication) are acted on;
		// any other reply is ignored.
		switch (protocol_num) {
		case 1000:
			// 设备认证响应
			DeviceAuthRsp response = (DeviceAuthRsp) result;
			// Retcode 1 is a challenge. The nonce must be non-empty, and the stored password is
			// sent back with it through deviceAuthWithMac; with no saved password, message 3 is
			// posted instead.
			if (response.getRetcode() == 1) {
				if (response.getRspNonce() == null || response.getRspNonce().equals("")) {
					return;
				}
				taskList.get(taskIndex).setRspNonce(response.getRspNonce());
				if (taskList.get(taskIndex).getPassword() != null && !taskList.get(taskIndex).getPassword().equals("")) {
					CommandSender sender = CommandSender.getInstance();
					taskList.get(taskIndex).getIp();
					sender.deviceAuthWithMac(taskList.get(taskIndex).getPassword(), taskList.get(taskIndex)
							.getRspNonce(), taskList.get(taskIndex).getAuthType(), this, Copy_2_of_LoginActivity.this);
				} else {
					// 未保存密码
					sendHandlerMessage("", 3);
				}
			} else if (response.getRetcode() == 0) {
				// On success the password is saved under the text after the last '-' of the device
				// name; for example, 'PC-A1' gives the key 'A1'.
				preferences.getBoolean(taskList.get(taskIndex).getDevicesName()
						.substring(taskList.get(taskIndex).getDevicesName().lastIndexOf("-")), false);
				preferencesEditor.putString(taskList.get(taskIndex).getDevicesName()
						.substring(taskList.get(taskIndex).getDevicesName().lastIndexOf("-") + 1), taskList.get(taskIndex).getPassword());
				preferencesEditor.commit();
				// Only the device whose IP equals CommandSender.host becomes AppContext.storage,
				// gets the ticket as its key and makes DownloadService refresh; every other device
				// is marked disconnected. If no IP matches, storage is left unchanged.
				for (DeviceInfo info : taskList) {
					if (info.getIp().equals(CommandSender.host)) {
						AppContext.storage = info;
						info.setSPass(true);
						info.setConnected(true);
						info.setKey(response.getHttpTicket());
						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						this.startService(intent);
					} else {
						info.setConnected(false);
					}
				}
				sendHandlerMessage("", 5);
			} else if (response.getRetcode() == 8) {
				sendHandlerMessage(this.getString(R.string.authentication_exception), -1);
				StatReporter.getInstance().schedule(34, this);

			} else {
				// 密码错误
				sendHandlerMessage(this.getString(R.string.wrong_password), -1);
				// Any other code is treated as a wrong password. Clearing the password and nonce
				// means a later challenge finds no saved password and posts message 3.
				taskList.get(taskIndex).setPassword(null);
				taskList.get(taskIndex).setRspNonce(null);
				sendHandlerMessage("", 2);
				StatReporter.getInstance().schedule(34, this);
			}
			break;
		case 1039:
			// 弹窗认证响应
			PopupAuthRsp popupAuthRsp = (PopupAuthRsp) result;
			// Success repeats the storage and ticket handling of protocol 1000 but saves no
			// password. Message -3 is posted first in both handled branches; any other retcode
			// posts nothing.
			if (popupAuthRsp.getRetcode() == 0) {
				// 认证成功
				for (DeviceInfo info : taskList) {
					if (info.getIp().equals(CommandSender.host)) {
						AppContext.storage = info;
						info.setSPass(true);
						info.setConnected(true);
						info.setKey(popupAuthRsp.getHttpTicket());
						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						this.startService(intent);
					} else {
						info.setConnected(false);
					}
				}

				sendHandlerMessage(null, -3);
				sendHandlerMessage("", 5);

			} else if (popupAuthRsp.getRetcode() == 2) {
				sendHandlerMessage(null, -3);
				sendHandlerMessage(this.getString(R.string.link_error), -1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onCodeInput(int resultId, String result) {
		// textInput密码保存逻辑
		if (resultId == 0) {
			// The code must be exactly six characters and taskIndex must still lie inside
			// taskList; otherwise the input is dropped without notice.
			if (result != null && result.length() == 6 && taskList != null && taskList.size() > taskIndex) {
				taskList.get(taskIndex).setPassword(result);
				sendHandlerMessage("", 4);
			}
		}
	}

	/**
	 * 选中设备的回调，resultId 为当前选中设备的序号
	 */
	@Override
	public final void onDeviceSelected(int resultId, boolean from) {
		// Only calls with from set to true act, and -4 is ignored. Any other value is used
		// directly as an index into taskList, so it must be in range.
		if (from) {
			switch (resultId) {
			case -4:
				break;

			default:
				taskIndex = resultId;
				selectedIndex = resultId;
				StatReporter.getInstance().schedule(36, this);
				// AUTH1 devices only show a loading indicator, while the others first show the
				// permission dialog; both cases then run scanThread on the shared pool.
				if("AUTH1".equals(taskList.get(taskIndex).getAuthType())){
					showLoading(this.getString(R.string.in_the_connection));
				}else{
					String[] title = { this.getString(R.string.is_for_super_authority),
							this.getString(R.string.dialog_tips),
							this.getString(R.string.allow_super_authority) };
					 authDialog.showTextDialog(Copy_2_of_LoginActivity.this, title);
				}
				AppContext.threadPool.execute(scanThread);
				break;

			}
		}
	}

	/*
	 * 清空设备列表并重新发起请求
	 */
	@Override
	public final void bindRequest(ResponseListener listener) {
		// The list is emptied and the grid hidden before both tasks are created with this activity
		// as context and listener; the task objects are not kept.
		clearTasks();
		deviceGrid.setVisibility(View.GONE);
		new RequestTask(Copy_2_of_LoginActivity.this, this);
		new ScanDeviceTask(Copy_2_of_LoginActivity.this, this);
	}

	/**
	 * 无可用设备时，提示用户
	 */
	@Override
	public synchronized final void showNoDeviceTip() {
		// Synchronized on the same monitor as refreshConnectionState, so this emptiness check does
		// not interleave with a refresh. The tip is posted as a type -1 message with the app name
		// placed between two string resources.
		if (taskList == null || taskList.size() == 0) {
			// 增加无可用设备时提示的语句
			sendHandlerMessage(getString(R.string.str_no_device_1) + AppConstants.appName + getString(R.string.str_no_device_2), -1);
		}
	}

	/**
	 * 打开我的文件主页面
	 */
	public final void openMainActivity() {
		startActivity(new Intent(Copy_2_of_LoginActivity.this, Main_Activity.class));
	}

	public final synchronized void refreshConnectionState() {
		try {
			// Network type 0 clears the list and type 1 restarts discovery; any other type only
			// clears. Every branch notifies the adapter and calls refreshDeviceList, and an
			// IllegalStateException from these calls is swallowed.
			if (DeviceUtils.getNetworkType(this) == 0) {
				// 此时标志处于无网络条件下，   因此 将扫描到的设备列表进行一次清空

				clearTasks();
				deviceAdapter.notifyDataSetChanged();
				refreshDeviceList();
			} else {
				if (DeviceUtils.getNetworkType(this) == 1) {
					// 获取到Wifi连接，  开始自动连接
					rippleBackground.a();
					// Rebuilt ahead of bindRequest so that refreshDeviceList has an animation to
					// start once devices arrive.
					translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.316f);
					bindRequest(this);
				} else {
					// 清空设备信息
					clearTasks();
				}
				deviceAdapter.notifyDataSetChanged();
				refreshDeviceList();
			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * 连接选中设备的线程
	 */
	Thread scanThread = new DeviceConnectThread(Copy_2_of_LoginActivity.this);
	private Handler messageHandler = new LoginMessageHandler(Copy_2_of_LoginActivity.this);

	public void onClick(View v) {
		switch (v.getId()) {
		// Both refresh controls take the same path. The Wi-Fi controls open WiFiManager, an
		// activity class of this package that is distinct from android.net.wifi.WifiManager.
		case R.id.refresh:
		case R.id.title_refresh:
			StatReporter.getInstance().schedule(31, this);
			refreshConnectionState();
			break;
		case R.id.start_wifi:
		case R.id.wifi_switch:
			StatReporter.getInstance().schedule(29, this);
			StatReporter.getInstance().schedule(30, this);
			Intent intent = new Intent(this, WiFiManager.class);
			startActivity(intent);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		authDialog = new DialogManager();
		IntentFilter updateFilter = new IntentFilter();
		// 网络连接监听
		updateFilter.addAction(AppConstants.netAyCountKey);
		// wifi连接监听
		updateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// 设备信息监听
		updateFilter.addAction(AppConstants.devicesInfoAction);
		// Registered in onCreate and unregistered in onDestroy and on back-exit; if the exit path
		// has already unregistered it, onDestroy skips unregistering it again.
		registerReceiver(stateReceiver, updateFilter);
		StatReporter.getInstance().schedule(24, this);

		// 资源找寻刷新图标
		refreshButton = (ImageView) findViewById(R.id.refresh);
		titleRefreshButton = (ImageView) findViewById(R.id.title_refresh);
		deviceGrid = (GridView) findViewById(R.id.activity_login_gvw_pc);
		deviceAdapter = new LoginDeviceAdapter(Copy_2_of_LoginActivity.this, taskList);
		deviceGrid.setAdapter(deviceAdapter);
		rippleBackground = (RippleBackground) findViewById(R.id.ripple_background);
		deviceInfoLayout = (LinearLayout) findViewById(R.id.activity_login_llt_devInfo);
		deviceInfoText1 = (TextView) findViewById(R.id.activity_login_tvw_devInfo1);
		deviceInfoText2 = (TextView) findViewById(R.id.activity_login_tvw_devInfo2);
		refreshButton.setOnClickListener(this);
		titleRefreshButton.setOnClickListener(this);

		deviceGrid.setOnItemClickListener(new CopyDeviceItemClickListener(Copy_2_of_LoginActivity.this));

		// 如果应用更新YES_NO标志是关，则不执行更新
		if (1 == preferences.getInt("auto_update", 1) && DeviceUtils.getNetworkType(this) == 1) {
			// 检查应用更新
			AppContext.threadPool.execute(autoUpdateThread);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Teardown unregisters the receiver, closes the command connection and stops the FTP
		// service before finishing every activity on ActivityStack.
		unregisterStateReceiver();
		CommandSender.closeConnection();
		FtpServiceControl.stopFtpService(this);
		ActivityStack.finishAll();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, presses at t=0 and t=1500 ms exit. Presses at t=0 and t=2500 ms only
			// show the toast again, and the second press restarts the window.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), getString(R.string.again_according_to_exit_the_program), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// 停止download客户端
				Intent intent = new Intent(this, DownloadService.class);
				intent.putExtra("stopDOWNLOAD", 1);
				this.startService(intent);

				CommandSender.closeConnection();
				this.stopService(new Intent(this, FileTransferService.class));
				this.stopService(new Intent(this, DownloadService.class));
				this.stopService(new Intent(this, UploadService.class));
				AppContext.storage = null;
				if (taskList != null) {
					taskList.clear();
				}
				unregisterStateReceiver();
				ActivityStack.finishAll();
			}
			return true;
		}
		// Keys other than back go to default processing.
		return super.onKeyDown(keyCode, event);
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		try {
			// The mode is reset on every resume. A scan restarts only on network type 1, and
			// super.onResume runs after it.
			PCDiskManagerActivity.mode = 0;
		} catch (java.lang.IllegalStateException e) {
		}
		if (DeviceUtils.getNetworkType(this) == 1) {
			rippleBackground.a();
			translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.316f);
			deviceInfoLayout.setVisibility(View.GONE);
			bindRequest(this);
		}
		super.onResume();
	}
}
