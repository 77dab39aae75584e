/*
 * Lists devices found on the local network, lets the user pick one, and runs a two-step password
 * handshake with it. Discovery clears the shared BaseActivity.taskList and starts a RequestTask
 * and ResponseReceiver with this activity as listener. Picking a row sets BaseActivity.taskIndex
 * and runs authThread on AppContext.threadPool. Replies arrive in handleResponse, which writes
 * into the shared DeviceInfo entries and AppContext.storage and posts numbered messages to
 * messageHandler. onCreate also registers wifiReceiver, starts or stops the FTP service and may
 * run an update check; pressing back twice within 2000 ms stops the services and finishes every
 * activity.
 */
package com.nornenix.wifi160;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.activity.updateapp.UpdateInfo;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.control.FtpServiceControl;
import com.nornenix.wifi160.net.discovery.RequestTask;
import com.nornenix.wifi160.net.discovery.ResponseReceiver;
import com.nornenix.wifi160.net.vo.DeviceAuthRsp;
import com.nornenix.wifi160.net.vo.PopupAuthRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.service.FTPServerService;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.adapter.DeviceListAdapter;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.WifiControl;

import java.io.File;

import org.swiftp.Defaults;
import org.swiftp.Globals;

/**
 * Acts as its own click handler, discovery and auth response listener, dialog result listener and
 * PIN callback, so the network helpers call back into this instance.
 */
public class CopyOfLoginActivity extends BaseActivity implements View.OnClickListener,ResponseListener,DialogResultListener,ResponseListener2,CodeInputCallback {
	private RelativeLayout topLayout;
	private LinearLayout switchLayout;
	private ImageView wifiSwitch;
	private WifiControl wifiStatus;
	private View placeholderView = null;
	private ImageView downloadImage = null;
	private TextView downloadCountText = null;
	private LinearLayout backLayout = null;
	private RelativeLayout downloadUploadLayout = null;
	private final int flags = 0;
	private TextView wifiNameText = null;
	private TextView startWifiText = null;
	private ImageView refreshButton = null;
	private boolean isVisible = false;
	Thread authThread = new ConnectThread(this);	
	private Handler messageHandler = new LoginActivityHandler(this);
	int state = 0;
	int selectedIndex = 0;
	ListView devicesListView = null;
	DeviceListAdapter deviceAdapter = null;
	DialogManager choiceDialog = null;
	private BroadcastReceiver wifiReceiver = new LoginStateReceiver(this);
	/**
	 * Wraps a code in what and an optional text in obj. Codes used here: -1 carries a message
	 * string, 3 means a nonce arrived with no password, 4 a PIN was entered, 5 auth succeeded, 2
	 * the password was rejected, and -3 is posted first when a popup-auth reply arrives.
	 */
	private void postMessage(String obj, int message) {
		Message messageMessage = new Message();
		messageMessage.what = message;
		messageMessage.obj = obj;
		messageHandler.sendMessage(messageMessage);
	}

	UpdateInfo updateChecker = null;
	private Thread autoUpdateThread = new UpdateCheckThread(this);	

	Handler uiHandler = new UpdateResultHandler(this);


	/**
	 * A null taskList counts as empty, so the Wi-Fi switch area is shown instead of the list.
	 */
	final void updateListVisibility() {
		if(taskList != null && taskList.size()>0){
			devicesListView.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.GONE);
		}else{
			devicesListView.setVisibility(View.GONE);
			switchLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Nulling the field makes a second call a no-op; both onKeyDown and onDestroy call this, and
	 * unregistering the same receiver twice throws IllegalArgumentException.
	 */
	private void unregisterWifiReceiver() {
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
	}

	/**
	 * Time of the last unconfirmed back press; onKeyDown compares against it to require a second
	 * press within 2000 ms.
	 */
	private long lastBackPressTime = 0;
	
	@Override
	public final void handleResponse(int requestCode, Object dataObj) {
		
		// Request code 1000 is the password handshake and 1039 the popup authorisation; other
		// codes are ignored.
		switch (requestCode) {
		case 1000:
			
			DeviceAuthRsp mDeviceAuthRsp= (DeviceAuthRsp) dataObj;
			// Retcode 1 is the nonce step: the nonce is saved on the selected entry, then either a
			// password is requested (code 3) or deviceAuthWithMac is sent with password, nonce and
			// auth type, passing this activity as both listener arguments.
			if(mDeviceAuthRsp.getRetcode() == 1){
				if (mDeviceAuthRsp.getRspNonce() != null && !mDeviceAuthRsp.getRspNonce().equals("")) {
					BaseActivity.taskList.get(BaseActivity.taskIndex).setRspNonce(mDeviceAuthRsp.getRspNonce());
					{
						if (BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword() == null || BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword().equals(""))
							postMessage("",3);
						else {
								CommandSender sender = CommandSender.getInstance();
								BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
								sender.deviceAuthWithMac(BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword(),
										BaseActivity.taskList.get(BaseActivity.taskIndex).getRspNonce(),
										BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType(),
										CopyOfLoginActivity.this, CopyOfLoginActivity.this);
						}
					}
				}			
				}else if(mDeviceAuthRsp.getRetcode() == 0){
					// The key is the device name after its last '-', e.g. "Box-AB12" gives "AB12";
					// with no '-', lastIndexOf returns -1, so the whole name is the key.
					preferencesEditor.putString(BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName().substring(BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName().lastIndexOf("-")+1), BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword());
					preferencesEditor.commit();
					// Every other listed device is marked disconnected. DownloadService is started
					// with isRefreshDownload=1 for each matching IP.
					for(DeviceInfo deviceInfo : BaseActivity.taskList){
						if(deviceInfo.getIp().equals(CommandSender.host)){
							AppContext.storage = deviceInfo;
							AppContext.storage.setSPass(true);
							AppContext.storage.setConnected(true);
							AppContext.storage.setKey(mDeviceAuthRsp.getHttpTicket());
							Intent intent = new Intent(this, DownloadService.class);
							intent.putExtra("isRefreshDownload", 1);
							startService(intent);
						}else{
							deviceInfo.setConnected(false);
						}
					}
					postMessage("", 5);
				}else if(mDeviceAuthRsp.getRetcode() == 8){
					postMessage(getString(R.string.authentication_exception),-1);
					StatReporter.getInstance().schedule(34, this);
				}else{
					postMessage(getString(R.string.wrong_password),-1);
					BaseActivity.taskList.get(BaseActivity.taskIndex).setPassword(null);
					BaseActivity.taskList.get(BaseActivity.taskIndex).setRspNonce(null);
					postMessage("",2);
					StatReporter.getInstance().schedule(34, this);
				}
				break;
		case 1039:
			// Success here mirrors retcode 0 above but stores no password. Retcode 2 shows a link
			// error, and other retcodes post nothing.
			PopupAuthRsp mPopupAuthRsp = (PopupAuthRsp) dataObj;
			if(mPopupAuthRsp.getRetcode() == 0){
				for (DeviceInfo bean : BaseActivity.taskList) {
					if (bean.getIp().equals(CommandSender.host)) {
						AppContext.storage = bean;
						AppContext.storage.setSPass(true);
						AppContext.storage.setConnected(true);
						AppContext.storage.setKey(mPopupAuthRsp.getHttpTicket());
						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						startService(intent);
					} else {
						bean.setConnected(false);
					}
				}
				postMessage(null, -3);
				postMessage("", 5);
			}else if(mPopupAuthRsp.getRetcode() == 2){
				postMessage(null, -3);
				postMessage(
						getString(R.string.link_error),
						-1);
			}
			break;
		
		}		
		
	}
	
	@Override
	public final void onPinEntered(int requestCode, String pin) {
		// The PIN is accepted only for request code 0, only when it is exactly 6 characters, and
		// only if taskIndex is within the list; otherwise it is dropped silently.
		if (requestCode == 0 && pin != null && pin.length() == 6&&(BaseActivity.taskList != null && BaseActivity.taskList.size() > BaseActivity.taskIndex)) {
			BaseActivity.taskList.get(BaseActivity.taskIndex).setPassword(pin);
			postMessage("",4);
		}
	}
	
	@Override
	public final void onDeviceSelected(int position, boolean selected) {
		// Position -4 is skipped even when selected is true.
		if(selected && position != -4){
			BaseActivity.taskIndex = position;
			selectedIndex = position;
			StatReporter.getInstance().schedule(36, this);
        	
            // AUTH1 devices get a loading indicator; others get a three-line text dialog. Both
            // paths then run the same authThread.
            if("AUTH1".equals(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType())){
            	showLoading(getString(R.string.in_the_connection));  
            }else{
            	String[] items = {getString(R.string.is_for_super_authority),getString(R.string.dialog_tips),getString(R.string.allow_super_authority)};
                choiceDialog.showTextDialog(this, items);
            }
            

            AppContext.threadPool.execute(authThread);
		}
	}
	
	@Override
	public final void bindRequest(ResponseListener callBackListener){

		// The list is emptied before discovery starts, so devices that no longer answer disappear.
		clearTasks();
		new RequestTask(this, this);

		new ResponseReceiver(this,this);
	}
	
	public final void startMainActivity() {
		startActivity(new Intent(this,Main_Activity.class));
	}

	@Override
	public final synchronized void showNoDeviceMessage() {
		// A non-empty list suppresses the message; a null list falls through, and the message is
		// posted.
		if(BaseActivity.taskList != null && BaseActivity.taskList.size() != 0){
			return;
		}
		postMessage(getString(R.string.str_no_device_1) + AppConstants.appName
                + getString(R.string.str_no_device_2),-1);
	}

	/**
	 * Network type 0 empties the list without calling updateListVisibility. Type 1 starts
	 * discovery. Any other type empties the list. An IllegalStateException from these steps is
	 * swallowed.
	 */
	public final synchronized void refreshDeviceList() {
		try {
			if(DeviceUtils.getNetworkType(this) == 0){
				clearTasks();
				System.out.println("=== d");
				devicesListView.requestLayout();
				deviceAdapter.notifyDataSetChanged();
				
				updateWifiInfo();
			}else{
				if(DeviceUtils.getNetworkType(this) == 1){
					showLoading(getString(R.string.lan_to_find_equipment_information));
					bindRequest(this);
				}else{
					clearTasks();
				}
					
				devicesListView.requestLayout();
				deviceAdapter.notifyDataSetChanged();
				updateWifiInfo();
				updateListVisibility();

			}
		} catch (IllegalStateException e) {
		}
	}

	public final void updateWifiInfo() {
		WifiManager wifiManager = (WifiManager) getSystemService(Service.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String wifiName = "";
		if(wifiInfo == null){
			wifiName = "";
		}else{
			// Android reports SSIDs wrapped in double quotes; all quote characters are stripped
			// before display.
			String name = wifiInfo.getSSID();
			if(name != null && !name.equals("")){
				String newName = name.replace("\"", "");
				wifiName = newName;
			}else{
				wifiName = "";
			}
		}
		if(DeviceUtils.getNetworkType(this) == 1 && wifiName != null && !"".equals(wifiName.trim())){
			wifiName = wifiName.trim();
			// Names longer than 16 characters are cut. A 20-character SSID shows its first 16
			// characters plus "...".
			if (wifiName.length() > 16) {
				wifiName = wifiName.substring(0, 16) + "...";
			}
			wifiNameText.setText(getString(R.string.connected) + wifiName);
			startWifiText.setText(getString(R.string.change));
		}else{
			// Without a usable type 1 connection, the label depends only on whether Wi-Fi is
			// enabled, and the action text becomes "open".
			if(wifiStatus.isWifiEnabled()){
				wifiNameText.setText(getString(R.string.wifi_not_connected));
			}else{
				wifiNameText.setText(getString(R.string.wifi_is_not_open));
			}			
			startWifiText.setText(getString(R.string.open));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh:{
			
			StatReporter.getInstance().schedule(31, this);
			refreshDeviceList();
			
			break;
		}
		case R.id.wifi_switch:
		// The switch icon and the link text share one handler, which reports stats 29 and 30 and
		// opens WiFiManager.
		case R.id.start_wifi:{
			StatReporter.getInstance().schedule(29, this);
			StatReporter.getInstance().schedule(30, this);
			
			Intent intent = new Intent(this, WiFiManager.class);
			startActivity(intent);
			break;
		}
		case R.id.download_upload_relative:{
			Intent intent = new Intent(this, MenuActivity.class);
			startActivity(intent);
			
			break;
		}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		choiceDialog = new DialogManager();
		wifiStatus = new WifiControl(this);
		
		isVisible = true;
		// This receiver stays registered until unregisterWifiReceiver runs, from onDestroy or from
		// a confirmed back-press exit.
		IntentFilter wifiStateFilter = new IntentFilter();
		wifiStateFilter.addAction(AppConstants.netAyCountKey);
		wifiStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiStateFilter.addAction(AppConstants.devicesInfoAction);
		registerReceiver(wifiReceiver, wifiStateFilter);
		// The FTP service is toggled: it starts only if the chroot directory exists, the service
		// is not running and external storage is mounted. If it is already running, it is stopped.
		// Any exception is ignored.
		if (DeviceUtils.isSdCardMounted()) {
			try {
				Globals.setContext(this);
				File chrootDir = new File(Defaults.chrootDir);
				if (!chrootDir.isDirectory()) {

				}else{
					Intent ftpIntent = new Intent(this, FTPServerService.class);
					Globals.setChrootDir(chrootDir);
						boolean b = FTPServerService.isRunning();
						if(!b){
							if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
								startService(ftpIntent);
							}
						}else{
							stopService(ftpIntent);
						}
				}
			} catch (Exception e) {
			}		
		}
		
		StatReporter.getInstance().schedule(24, this);
		
		backLayout = (LinearLayout) this.findViewById(R.id.back);
		downloadCountText = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		wifiNameText = (TextView) findViewById(R.id.wifi_name);
		startWifiText = (TextView) findViewById(R.id.start_wifi);
		startWifiText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		switchLayout = (LinearLayout) findViewById(R.id.switch_layout);
		wifiSwitch = (ImageView) findViewById(R.id.wifi_switch);
		wifiSwitch.setOnClickListener(this);
		devicesListView = (ListView) findViewById(R.id.devices_listview);
		
		downloadUploadLayout = (RelativeLayout) this.findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setOnClickListener(this);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		
		// The adapter is given the shared BaseActivity.taskList; refresh paths call
		// notifyDataSetChanged after changing that list.
		deviceAdapter = new DeviceListAdapter(this,BaseActivity.taskList);
		devicesListView.setAdapter(deviceAdapter);
		refreshButton.setOnClickListener(this);		
		startWifiText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		devicesListView.setOnItemClickListener(new DeviceItemClickListener(this));
		
        // auto_update defaults to 1 when unset, so the update check runs unless the preference
        // holds another value, and only on network type 1.
        if(1 == preferences.getInt("auto_update",1) && DeviceUtils.getNetworkType(this) == 1){
        	AppContext.threadPool.execute(autoUpdateThread);
        }
		

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterWifiReceiver();
		CommandSender.closeConnection();
		FtpServiceControl.stopFtpService(this);
		ActivityStack.finishAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
        	
        	// Presses more than 2000 ms apart only show the toast and restart the timer. For
        	// example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show
        	// the toast twice.
        	if ((System.currentTimeMillis() - lastBackPressTime) > 2000 ){
        		Toast.makeText(getApplicationContext(), getString(R.string.again_according_to_exit_the_program), Toast.LENGTH_SHORT).show();
        		
        		lastBackPressTime = System.currentTimeMillis();
        		
        	}else{
        		// DownloadService first receives a command carrying stopDOWNLOAD=1; the
        		// stopService calls for the three services follow.
        		Intent intent = new Intent(this,DownloadService.class);
        		intent.putExtra("stopDOWNLOAD",1);
        		startService(intent);  		
        		
        		CommandSender.closeConnection();
        		FtpServiceControl.stopFtpService(this);
        		
        		stopService(new Intent(this, FileTransferService.class));
        		stopService(new Intent(this, DownloadService.class));
        		stopService(new Intent(this, UploadService.class));
        		
        		// Dropping the connected device and the device list means a fresh start must run
        		// discovery again.
        		AppContext.storage = null;
        		if(BaseActivity.taskList != null){
        			BaseActivity.taskList.clear();
        		}
        		unregisterWifiReceiver();
        		ActivityStack.finishAll();
        	}
        	// Back is consumed, so it never triggers the default finish.
        	return true;
        }
        
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    } 

	

	@Override
	public void onPause() {
		isVisible = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
            PCDiskManagerActivity.mode = 0;
		} catch (IllegalStateException e) {			
		}		
		
		// Discovery reruns on every resume when the network type is 1, rebuilding the list from
		// scratch.
		if(DeviceUtils.getNetworkType(this) == 1){
			showLoading(getString(R.string.lan_to_find_equipment_information));
			bindRequest(this);				
		}
		updateWifiInfo();

        super.onResume();
	}


}
