/*
 * Drives the device discovery and login screen. It scans the WiFi network for devices, shows them
 * in a grid and authenticates the one the user picks. A scan starts in refreshNetworkState, which
 * checks loginState, starts a timeout watcher and the discovery objects, and runs the ripple.
 * refreshDevices then stops the ripple, slides the refresh button away and sorts the shared device
 * list. A pick goes through onDialogResult to a pooled connect job, and auth replies reach
 * onResponse, which updates the UI only by posting typed messages to messageHandler. Connection
 * counts and passwords live in shared preferences, keyed by the text after the last hyphen of the
 * device name.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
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
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.activity.updateapp.UpdateInfo;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.control.FtpServiceControl;
import com.nornenix.wifi160.net.discovery.RequestTask;
import com.nornenix.wifi160.net.vo.DeviceAuthRsp;
import com.nornenix.wifi160.net.vo.PopupAuthRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.service.FTPServerService;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.adapter.LoginDeviceAdapter;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.TimeUtils;
import com.skyfishjy.library.RippleBackground;

import org.swiftp.Defaults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;

/**
 * Implements several callback interfaces, so discovery, auth replies, the choice dialog and the
 * six-digit code entry all report back into this one instance.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener, DialogResultListener, ResponseListener2,
		CodeInputCallback {

	GridView deviceGrid;
	LoginDeviceAdapter deviceAdapter;

	private RippleBackground rippleBackground;
	private ImageView titleRefresh;
	private ImageView titleMenu;

	LinearLayout devInfoLayout;
	TextView devInfoText1;
	TextView devInfoText2;
	TranslateAnimation slideAnimation;

	/**
	 * Copy of the last device index chosen in the dialog, set together with taskIndex in
	 * onDialogResult.
	 */
	int actionCode = 0;

	DialogManager choiceDialog = null;

	ImageView refreshView = null;
	
	/**
	 * Connect job handed to the thread pool each time a device is chosen; the same instance is
	 * reused for every choice.
	 */
	Thread connectRunnable = new DeviceConnectThread2(this);
	/**
	 * Worker threads reach the UI only through this handler via postMessage, with what as the
	 * message type and obj as the text.
	 */
	private Handler messageHandler = new LoginMessageHandler2(this);
	/**
	 * -1 means idle and lets refreshNetworkState start a scan, 1 means a scan is running, and -2
	 * is set when back is pressed during a scan.
	 */
	public int loginState = -1;

	/**
	 * Submitted once per scan from refreshNetworkState.
	 */
	private Thread timeoutThread = new TimeoutWatchThread(this);
	int wifiStateCount = 0;

	private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);

	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long lastBackPress = 0;

	UpdateInfo updateInfo = null;

	/**
	 * Runs only from onCreate, when auto_update is 1 and the network is WiFi.
	 */
	private Thread updateCheckThread = new UpdateCheckThread2(this);
	Handler updateHandler = new UpdateResultHandler2(this);

	// 记录设备最近一次连接时间，并累加连接次数
	static void saveConnectRecord(LoginActivity activity, String deviceKey) {
		// Stores the time as month/day hour:minute, for example 03/07 14:05, and raises
		// devicesConnectCount plus the key by one, so a first connection writes 1; commit writes
		// synchronously.
		String connectTime = TimeUtils.formatTime(new SimpleDateFormat("MM/dd HH:mm"),
				System.currentTimeMillis());
		activity.preferencesEditor.putString("devicesLastConnectTime" + deviceKey, connectTime);
		int connectCount = activity.preferences.getInt("devicesConnectCount" + deviceKey, 0);
		activity.preferencesEditor.putInt("devicesConnectCount" + deviceKey, connectCount + 1);
		activity.preferencesEditor.commit();
	}

	/**
	 * Static wrapper around the private postMessage that takes the activity as an argument.
	 */
	static void sendStateMessage(LoginActivity activity, String message, int messageType) {
		activity.postMessage(message, messageType);
	}

	/**
	 * Builds a new Message on each call; the handler switches on what.
	 */
	private void postMessage(String message, int messageType) {
		Message messageObject = new Message();
		messageObject.what = messageType;
		messageObject.obj = message;
		messageHandler.sendMessage(messageObject);
	}

	final void refreshDevices() {
		// Results are shown when devices were found, or when back was pressed mid-scan (loginState
		// -2) even if none were. Otherwise the grid and the info panel are hidden.
		if ((taskList != null && taskList.size() > 0)
				|| loginState == -2) {
			rippleBackground.stopRippleAnimation();
			
			AnimationSet animationGroup = new AnimationSet(true);
			
			// slideAnimation is built in refreshNetworkState when a scan starts; it moves the
			// refresh button up by 31.6% of the parent's height.
			slideAnimation.setAnimationListener(new LoginAnimationListener(this));
			
			slideAnimation.setDuration(1000L);
			animationGroup.addAnimation(slideAnimation);
			// fillAfter keeps the button at its end position after the one-second slide.
			animationGroup.setFillAfter(true);

			refreshView.startAnimation(animationGroup);
			
			// Keeps the selected device across the sort by looking it up again, so taskIndex still
			// points at the same device; a taskIndex below 0 means no selection and is left as it
			// is.
			DeviceInfo chosen = taskIndex < 0 ? null : taskList.get(taskIndex);
			Collections.sort(taskList,new DeviceSortComparator(this));
			if (chosen != null) {
				taskIndex = taskList.indexOf(chosen);
			}
		} else {
			deviceGrid.setVisibility(View.GONE);
			devInfoLayout.setVisibility(View.GONE);
		}
	}

	private void unregisterWifiReceiver() {
		unregisterReceiver(wifiStateReceiver);
	}

	// 统计连接过的设备数量，并显示设备信息
	static void showDeviceInfo(LoginActivity activity) {
		// Counts devices with at least one recorded connection. The key is the trimmed name after
		// its last hyphen: PC-ABC12 gives ABC12, and a name with no hyphen is used whole because
		// lastIndexOf returns -1.
		int connectedCount = 0;
		for (DeviceInfo device : taskList) {
			String nameSuffix = device.getDevicesName().trim()
					.substring(device.getDevicesName().trim().lastIndexOf("-") + 1);
			if (activity.preferences.getInt("devicesConnectCount" + nameSuffix, 0) > 0) {
				connectedCount++;
			}
		}

		// The same size and color spans go on both numbers, making the counts 1.5 times larger and
		// red while the fixed strings keep the default style.
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5F);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

		SpannableString connectedText = new SpannableString(String.valueOf(connectedCount)
				+ activity.getString(R.string.devinfo_str_2));
		connectedText.setSpan(sizeSpan, 0, connectedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		connectedText.setSpan(colorSpan, 0, connectedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString totalText = new SpannableString(String.valueOf(taskList.size())
				+ activity.getString(R.string.devinfo_str_2));
		totalText.setSpan(sizeSpan, 0, totalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		totalText.setSpan(colorSpan, 0, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Each text is cleared and rebuilt with append, so the styled count keeps its spans
		// between the plain strings.
		activity.devInfoText1.setText("");
		activity.devInfoText1.append(activity.getString(R.string.devinfo_str_1));
		activity.devInfoText1.append(connectedText);
		activity.devInfoText1.append(activity.getString(R.string.devinfo_str_3));

		activity.devInfoText2.setText("");
		activity.devInfoText2.append(activity.getString(R.string.devinfo_str_4));
		activity.devInfoText2.append(totalText);
		activity.devInfoText2.append(activity.getString(R.string.devinfo_str_5));
	}

	@Override
	public final void onResponse(int responseStatus, Object responseData) {
		// Status 1000 carries a DeviceAuthRsp and 1039 a PopupAuthRsp; any other status is
		// ignored.
		switch (responseStatus) {
		case 1000:
			final DeviceAuthRsp rsp = (DeviceAuthRsp) responseData;

			// Retcode 1 is a challenge. The nonce is stored on the selected device and, if a
			// password is known, answered with deviceAuthWithMac; without a password, type 3 is
			// posted and nothing is sent. A null or empty nonce ends handling.
			if (rsp.getRetcode() == 1) { 
				if (rsp.getRspNonce() == null || rsp.getRspNonce().equals("")) {
					break;
				} else {
					taskList.get(taskIndex).setRspNonce(rsp.getRspNonce());
					if (taskList.get(taskIndex).getPassword() == null
							|| taskList.get(taskIndex).getPassword()
									.equals("")) {
						postMessage("", 3);
						break;
					} else {
						CommandSender sender = CommandSender.getInstance();
						taskList.get(taskIndex).getIp();
						sender.deviceAuthWithMac(
								taskList.get(taskIndex).getPassword(),
								taskList.get(taskIndex).getRspNonce(),
								taskList.get(taskIndex).getAuthType(), this,
								this);
						break;
					}
				}
			} else if (rsp.getRetcode() == 0) {
				
				// Retcode 0 is success: the password is saved under the name suffix after the last
				// hyphen, so PC-ABC12 stores it under ABC12.
				preferencesEditor
						.putString(
								taskList
										.get(taskIndex)
										.getDevicesName()
										.substring(
												taskList
														.get(taskIndex)
														.getDevicesName()
														.lastIndexOf("-") + 1),
								taskList.get(taskIndex).getPassword());
				preferencesEditor.commit();

				// Only the device whose IP equals CommandSender.host is marked connected, receives
				// the HTTP ticket and becomes AppContext.storage, and DownloadService is asked to
				// refresh; every other device is marked disconnected.
				for (DeviceInfo device : taskList) {
					if (device.getIp().equals(CommandSender.host)) {
						AppContext.storage = device;
						device.setSPass(true);
						device.setConnected(true);
						device.setKey(rsp.getHttpTicket());

						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						startService(intent);
						
					} else {
						device.setConnected(false);
					}
				}
				postMessage("", 5);
				break;
			} else if (rsp.getRetcode() == 8) {
				postMessage(
						getString(R.string.authentication_exception),
						-1);
				// Stat event 34 is reported both here and in the wrong-password case.
				StatReporter.getInstance().schedule(34, this);
				break;
			} else {
				// Any other retcode counts as a wrong password: the stored password and nonce are
				// cleared so the next attempt starts over, and type 2 is posted after the error
				// text.
				postMessage(getString(R.string.wrong_password),
						-1);
				taskList.get(taskIndex).setPassword(null);
				taskList.get(taskIndex).setRspNonce(null);
				postMessage("", 2);

				StatReporter.getInstance().schedule(34, this);
				break;
			}

		case 1039:
			PopupAuthRsp authRsp = (PopupAuthRsp) responseData;
			// Success marks devices the same way as retcode 0 above but saves no password. Type -3
			// is posted before 5, and for retcode 2 before the link error; other retcodes post
			// nothing.
			if (authRsp.getRetcode() == 0) {

				for (DeviceInfo device : taskList) {
					if (device.getIp().equals(CommandSender.host)) {
						AppContext.storage = device;
						device.setSPass(true);
						device.setConnected(true);
						device.setKey(authRsp.getHttpTicket());

						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						startService(intent);
						
					} else {
						device.setConnected(false);
					}
				}
				
				postMessage(null, -3);
				postMessage("", 5);
			} else {
				if (authRsp.getRetcode() == 2) {
					postMessage(null, -3);
					postMessage(getString(R.string.link_error),
							-2);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public final void onCodeInput(int message, String code) {
		// 输入的6位密码保存后重新认证
		if (message == 0) {
			// Input of any other length, or a list with no entry at taskIndex, is ignored without
			// feedback.
			if (code != null && code.length() == 6 && taskList != null && taskList.size() > taskIndex) {
				taskList.get(taskIndex).setPassword(code);
				postMessage("", 4);
			}
		}
	}

	@Override
	public final void onDialogResult(int deviceListIndex, boolean result) {
		// -4 marks a result that is not a device choice and is ignored, as is any negative result.
		if (result && deviceListIndex != -4) {
			taskIndex = deviceListIndex;
			actionCode = deviceListIndex;
			StatReporter.getInstance().schedule(36, this);
			
			// AUTH1 devices only show a loading text, while others get the three-string
			// super-authority prompt. Either way the connect job starts right after, without
			// waiting for the dialog.
			if ("AUTH1".equals(taskList.get(taskIndex).getAuthType())) {
				showLoading(getString(R.string.in_the_connection));
				
			}else{
				String[] messages = new String[3];
				messages[0] = getString(R.string.is_for_super_authority);
				messages[1] = getString(R.string.dialog_tips);
				messages[2] = getString(R.string.allow_super_authority);
				choiceDialog.showTextDialog(this, messages);
				
			}
			// 请求连接
			AppContext.threadPool.execute(connectRunnable);
			
		}
	}

	@Override
	public final void bindRequest(ResponseListener mResponseListener) {
		// Clears the device list before new discovery objects are made. Their constructors run for
		// their effects, the instances are not kept, and the parameter is unused.
		clearTasks();

		new RequestTask(this, this);
		new com.nornenix.wifi160.net.discovery.ResponseListener(this, this);
	}

	public final void openMainActivity(String title) {
		// Passes the title to the opened screen as the titleStr extra.
		Intent intent = new Intent(this, Main_Activity.class);
		intent.putExtra("titleStr", title);
		this.startActivity(intent);
	}

	@Override
	public final synchronized void onResponse() {

	}

	// 网络类型：0 表示无网络，1 表示 WiFi
	public final synchronized void refreshNetworkState() {
		try {
			// The network type is queried up to twice; any type other than 0 or 1 falls into the
			// WiFi-not-open branch.
			if (DeviceUtils.getNetworkType(LoginActivity.this) == 0) {

				clearTasks();
				deviceAdapter.notifyDataSetChanged();
				refreshDevices();
				postMessage(getString(R.string.set_up_the_network),
						-1);

			} else {
				if (DeviceUtils.getNetworkType(LoginActivity.this) == 1) {
				
					// Allows one scan at a time: while loginState is not -1 the call returns early
					// and skips the adapter and list refresh below.
					if (loginState != -1) {
						return;
					}
				
					loginState = 1;
				
					AppContext.threadPool.execute(timeoutThread);

					rippleBackground.startRippleAnimation();

					// Built fresh for each scan and used by refreshDevices: no X movement, and Y
					// goes from 0 to -0.316 of the parent height.
					slideAnimation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_PARENT, 0,
							TranslateAnimation.RELATIVE_TO_PARENT, -0.316f);

					bindRequest(this);

				} else {

					clearTasks();
					postMessage(getString(R.string.wifi_is_not_open),
							-1);
				}

				deviceAdapter.notifyDataSetChanged();

				// Runs for both the WiFi and the other-network branch, so the grid shows the
				// cleared or pending list.
				refreshDevices();
			}
		} catch (IllegalStateException e) {

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_wifi:
		case R.id.wifi_switch:
			// Both WiFi buttons open the same screen and report events 29 and 30 together.
			StatReporter.getInstance().schedule(29, this);
			StatReporter.getInstance().schedule(30, this);
			startActivity(new Intent(this, WiFiManager.class));
			break;
		case R.id.refresh:
		case R.id.title_refresh:
			refreshNetworkState();
			StatReporter.getInstance().schedule(31, this);
			break;
		case R.id.title_menu:
			startActivity(new Intent(this, MenuActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		// permitAll turns off StrictMode thread checks on API 10 and higher, so work such as
		// network access on the main thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		choiceDialog = new DialogManager();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.netAyCountKey);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(AppConstants.devicesInfoAction);
		// Registered here and unregistered in onDestroy and on double-back exit. It listens for
		// two app actions and WiFi network state changes.
		this.registerReceiver(wifiStateReceiver, intentFilter);

		// 启动手机端FTP服务，电脑通过它读取手机文件
		if (new File(Defaults.chrootDir).isDirectory() && !FTPServerService.isRunning()) {
			startService(new Intent(this, FTPServerService.class));
		}

		StatReporter.getInstance().schedule(24, this);
		
		refreshView = (ImageView) findViewById(R.id.refresh);
		titleRefresh = (ImageView) findViewById(R.id.title_refresh);
		titleMenu = (ImageView) findViewById(R.id.title_menu);
		deviceGrid = (GridView) findViewById(R.id.activity_login_gvw_pc);
		deviceAdapter = new LoginDeviceAdapter(LoginActivity.this, taskList);

		deviceGrid.setAdapter(deviceAdapter);

		rippleBackground = (RippleBackground) findViewById(R.id.ripple_background);

		devInfoLayout = (LinearLayout) findViewById(R.id.activity_login_llt_devInfo);
		devInfoText1 = (TextView) findViewById(R.id.activity_login_tvw_devInfo1);
		devInfoText2 = (TextView) findViewById(R.id.activity_login_tvw_devInfo2);

		// 添加事件监听器
		refreshView.setOnClickListener(this);
		titleRefresh.setOnClickListener(this);
		titleMenu.setOnClickListener(this);
		deviceGrid.setOnItemClickListener(new DeviceItemClickListener2(this));
		
		// auto_update defaults to 1, so the update check runs unless it has been turned off, and
		// then only on WiFi.
		int auto_update = preferences.getInt("auto_update", 1);

		if (1 == auto_update) {
			if (DeviceUtils.getNetworkType(this) == 1) {
			    AppContext.threadPool.execute(updateCheckThread);
			}
		}
		
		// The first scan starts only after the views and listeners exist, since it uses the
		// ripple, grid and adapter.
		refreshNetworkState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver, closes the command connection, stops the FTP service and then
		// finishes every activity on the stack.
		unregisterWifiReceiver();
		CommandSender.closeConnection();
		FtpServiceControl.stopFtpService(this);
		ActivityStack.finishAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back during a scan only sets loginState to -2, so results get shown; it does not
			// leave the screen.
			if (loginState == 1) {

				loginState = -2;

			} else {

				// Exit needs two presses within 2000 ms. Presses at 0 and 1500 ms exit; presses at
				// 0 and 2500 ms only show the hint again.
				if (System.currentTimeMillis() - lastBackPress > 2000) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.again_according_to_exit_the_program),
							Toast.LENGTH_SHORT).show();
					lastBackPress = System.currentTimeMillis();
				} else {

					// DownloadService gets a stopDOWNLOAD request before the three services are
					// stopped.
					Intent intent_stop = new Intent(this, DownloadService.class);
					intent_stop.putExtra("stopDOWNLOAD", 1);
					this.startService(intent_stop);
					
					CommandSender.closeConnection();
					
					stopService(new Intent(this, FileTransferService.class));
					stopService(new Intent(this, DownloadService.class));
					stopService(new Intent(this, UploadService.class));
					
					AppContext.storage = null;
					
					if(taskList != null){
						taskList.clear();
					}
					unregisterWifiReceiver();
					ActivityStack.finishAll();
				}

			}
			// Back is always consumed here, so the default finish never runs for it.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Refresh runs before super.onResume, so the list state is applied again when the screen
		// returns.
		refreshDevices();
		super.onResume();
	}
	

}
