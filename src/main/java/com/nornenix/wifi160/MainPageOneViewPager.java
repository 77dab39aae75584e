/*
 * An Android activity page that drives a remote PC from a phone. Its button views and volume
 * slider get separate listener objects bound to this page, and those listeners start work by
 * setting pendingCommand (plus keyValue for code 6) and submitting the shared controlThread to
 * AppContext.threadPool. Replies arrive through onResponse, and confirmed shutdown or reboot
 * dialogs arrive through onDialogResult. Results reach the UI as Messages posted to
 * messageHandler, whose what code selects the handling. The broadcast receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.RomoteCaptureRsp;
import com.nornenix.wifi160.net.vo.RomoteRebootRsp;
import com.nornenix.wifi160.net.vo.RomoteShutdownRsp;
import com.nornenix.wifi160.util.DeviceUtils;

import java.net.URLEncoder;

public class MainPageOneViewPager extends BaseActivity implements
		DialogResultListener, ResponseListener2 {

	// buttons
	private LinearLayout screenshotLayout;
	private LinearLayout shutdownLayout;
	private LinearLayout restartLayout;
	private LinearLayout checkFileLayout;
	private LinearLayout backupAlbumLayout;
	private LinearLayout backupFileLayout;

	Button muteButton;

	SeekBar volumeBar;
	TextView volumeLow;
	TextView volumeMedium;
	TextView volumeHigh;
	TextView volumeMax;

	/**
	 * Command code set just before each submission of controlThread: 6 goes with keyValue, 2
	 * follows a confirmed shutdown and 5 a confirmed reboot.
	 */
	int pendingCommand = 0;
	KeyValue keyValue = new KeyValue();

	DialogManager dialogManager = null;
	boolean muted = false;
	/**
	 * Millisecond time of the last accepted sendControlValue call; starting at 0 lets the first
	 * call through.
	 */
	long lastSendTime = 0;

	private BroadcastReceiver messageReceiver = new PcMessageReceiver(this);

	Thread controlThread = new PcControlThread(this);
	private Handler messageHandler = new PcMessageHandler(this);

	/**
	 * Static so the helper classes holding this page can pass text to messageHandler with what =
	 * -10.
	 */
	static void sendToHandler(MainPageOneViewPager page, String message) {
		page.postMessage(message, -10);
	}

	private void postMessage(String message, int messageType) {
		Message messageObject = new Message();
		messageObject.what = messageType;
		messageObject.obj = message;
		messageHandler.sendMessage(messageObject);
	}

	// 两次发送之间至少间隔300毫秒
	static void sendControlValue(MainPageOneViewPager page, int value) {
		// Calls inside the window are dropped, not queued: with lastSendTime 1000, a call at 1250
		// gives 250, not over 300, and is ignored, while a call at 1301 is sent.
		if (System.currentTimeMillis() - page.lastSendTime > 300L) {
			System.out.println("发送" + value);
			page.keyValue.setValue(String.valueOf(value));
			// Name "0" carries the numeric value as text; onCreate instead sends name "2" with an
			// empty value.
			page.keyValue.setName(String.valueOf(0));
			page.pendingCommand = 6;
			AppContext.threadPool.execute(page.controlThread);
			page.lastSendTime = System.currentTimeMillis();
		}
	}

	private View.OnClickListener createClickListener() {
		// Every view gets its own listener instance, all bound to this page.
		return new PageOneClickListener(this);
	}

	@Override
	protected final void onLoadData() {

		screenshotLayout = (LinearLayout) findViewById(R.id.viewpager_main_page1_llt_screenshot);
		shutdownLayout = (LinearLayout) findViewById(R.id.viewpager_main_page1_llt_shutdown);
		restartLayout = (LinearLayout) findViewById(R.id.viewpager_main_page1_llt_restart);
		checkFileLayout = (LinearLayout) findViewById(R.id.viewpager_main_page1_llt_checkfile);
		backupAlbumLayout = (LinearLayout) findViewById(R.id.viewpager_main_page1_llt_backupalbum);
		backupFileLayout = (LinearLayout) findViewById(R.id.viewpager_main_page1_llt_backupfile);

		// 添加监听器相应;
		screenshotLayout.setOnClickListener(createClickListener());
		shutdownLayout.setOnClickListener(createClickListener());
		restartLayout.setOnClickListener(createClickListener());
		checkFileLayout.setOnClickListener(createClickListener());
		backupAlbumLayout.setOnClickListener(createClickListener());
		backupFileLayout.setOnClickListener(createClickListener());

		muteButton = (Button) findViewById(R.id.viewpager_main_page1_btn_mute);
		volumeBar = (SeekBar) findViewById(R.id.viewpager_main_page1_sbr_volume);
		volumeLow = (TextView) findViewById(R.id.viewpager_main_page1_tvw_music);
		volumeMedium = (TextView) findViewById(R.id.viewpager_main_page1_tvw_game);
		volumeHigh = (TextView) findViewById(R.id.viewpager_main_page1_tvw_video);
		volumeMax = (TextView) findViewById(R.id.viewpager_main_page1_tvw_noisy);

		muteButton.setOnClickListener(createClickListener());
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

		dialogManager = new DialogManager();

	}

	@Override
	public final void onResponse(int responseStatus, Object responseData) {

		switch (responseStatus) {
		case 1023:
			RomoteCaptureRsp captureRsp = (RomoteCaptureRsp) responseData;
			if (captureRsp.getRetcode() == 0) {
				StringBuilder builder = new StringBuilder();

				// taskList and taskIndex come from BaseActivity; the current entry supplies host,
				// HTTP port and, below, the signing key.
				builder.append("http://").append(taskList.get(taskIndex).getIp()).append(":").append(taskList.get(taskIndex).getHttpPort()).append("/");
				// URLEncoder turns '/' into %2F and spaces into '+', which the replacements below
				// undo.
				builder.append(URLEncoder.encode(captureRsp.getThumb()));

				// The device id is set up lazily, only when telephony has not been initialised
				// yet.
				if (AppContext.telephony == null) {
					AppContext.initDeviceId(this);
				}

				builder.append("?d=");

				builder.append(AppContext.deviceId).append("&k=");

				String path = builder.toString()
						.replace("+", "%20")
						.replace("%2F", "/")
						.replace("\\/", "/")
						.replace("\\", "/")
						.replace("//", "/")
						.replace("http:/", "http://");

				// Takes from the first '/' after the last ':' up to the last '?', so the example
				// gives "/a/b%20c.png".
				String requestPath = path.substring(path.indexOf("/", path.lastIndexOf(":")),
						path.lastIndexOf("?"));

				// The signature covers the request path, the task key and a fixed marker, and is
				// appended right after "k=".
				String md5 = DeviceUtils.md5(requestPath
						+ taskList.get(taskIndex).getKey()
						+ AppConstants.encryptionMarker);

				// what = 6 carries the full signed thumbnail URL; the reboot and shutdown cases
				// post text with what = -1.
				postMessage(path + md5, 6);
			}

			break;

		case 1024:
			RomoteRebootRsp rebootRsp = (RomoteRebootRsp) responseData;
			if (rebootRsp.getRetcode() == 0) {

				postMessage(getString(R.string.have_to_restart), -1);

			}

			break;

		case 1025:
			RomoteShutdownRsp shutdownRsp = (RomoteShutdownRsp) responseData;
			if (shutdownRsp.getRetcode() == 0) {

				postMessage(getString(R.string.pc_shotdown_done), -1);
			}

			break;

		}

	}

	@Override
	public final void onDialogResult(int messageType, boolean result) {

		// A declined dialog does nothing; -2 is the shutdown confirmation and -3 the reboot one.
		if (result) {

			if (messageType == -2) {

				showLoading(getString(R.string.pc_shotdown_ing));

				pendingCommand = 2;
				AppContext.threadPool.execute(controlThread);

			} else if (messageType == -3) {

				showLoading(getString(R.string.pc_reboot_ing));

				pendingCommand = 5;
				AppContext.threadPool.execute(controlThread);

			}
		}

	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpager_main_page1);

		// 注册接受广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.controlResKey);
		intentFilter.addAction(AppConstants.mobileSendKey);

		// Registered before the first command is sent, so replies to it can be received.
		registerReceiver(messageReceiver, intentFilter);

        onLoadData();

		// The first command on creation uses name "2" with an empty value.
		keyValue.setName(String.valueOf(2));
		keyValue.setValue("");

		pendingCommand = 6;
		AppContext.threadPool.execute(controlThread);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

}
