/*
 * Presents a remote-control panel for a connected PC with lock, shutdown, reboot, sleep, screen
 * capture and volume actions. Each action first sets cmdid, and for volume also the name/value
 * pair in request. It then submits the one commandThread instance, built around this activity, to
 * AppContext.threadPool. Shutdown, reboot and sleep first show a DialogManager prompt, and a
 * confirmed prompt comes back through onDialogResult. onResponse turns successful replies into
 * text posted to messageHandler with a what code, and the broadcast receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.RomoteCaptureRsp;
import com.nornenix.wifi160.net.vo.RomoteLockScreenRsp;
import com.nornenix.wifi160.net.vo.RomoteRebootRsp;
import com.nornenix.wifi160.net.vo.RomoteShutdownRsp;
import com.nornenix.wifi160.net.vo.RomoteStandbyRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.DeviceUtils;

import java.net.URLEncoder;

public class PcControlActivity extends BaseActivity implements View.OnClickListener,DialogResultListener,ResponseListener2
{
	private RelativeLayout rootLayout;
	private LinearLayout circleLayout;
	private LinearLayout lockLayout;
	private LinearLayout rebootLayout;
	private LinearLayout sleepLayout;
	private LinearLayout captureLayout;
	SeekBar volumeBar;
	private ImageView soundMinImage;
	private ImageView soundMaxImage;
	
	private boolean muted = false;
	/**
	 * Besides the listed codes, 6 is set for every volume or mute request and for the request sent
	 * once from onCreate.
	 */
	int cmdid = 0; //0:空闲 ；1:锁屏 2:关机 3:截屏 4:休眠 5:重启	
	private DialogManager dialog = null;
	/**
	 * One name/value pair reused by all code-6 requests. Name 0 carries a volume level in value,
	 * name 1 with value 0 comes from the mute button, and name 2 with an empty value is sent from
	 * onCreate.
	 */
	KeyValue request = new KeyValue();
	/**
	 * Only sendVolume reads or updates this, so the mute and max buttons neither respect nor reset
	 * the 300 ms window.
	 */
	long lastSendTime = 0;
	/**
	 * The same instance is submitted for every command, so the fields above must be set before
	 * each execute call.
	 */
	Thread commandThread = new PcControlTaskThread(this);
	private Handler messageHandler = new PcControlHandler(this);
	private BroadcastReceiver receiver = new PcControlReceiver2(this);
	
	// sends the volume to the PC, at most once every 300 ms
	void sendVolume(int volume) {
		// For example, with lastSendTime 1000 a call at 1250 gives 250, which is not above 300, so
		// that value is dropped rather than queued. A call at 1301 is sent and moves the window
		// start.
		if (System.currentTimeMillis() - lastSendTime > 300) {
			System.out.println("\u53d1\u9001" + volume);
			request.setValue(String.valueOf(volume));
			// Name 0 marks the value as a volume level.
			request.setName(String.valueOf(0));
			cmdid = 6;
			AppContext.threadPool.execute(commandThread);
			lastSendTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Posts with what -10, the same code the handleException methods of the sibling activities
	 * use.
	 */
	void showMessage(String text) {
		sendmesage(text, -10);
	}
	
	/**
	 * onResponse posts status text with what -1 and the capture URL with what 6, so the handler
	 * decides by code what to do with obj.
	 */
	private void sendmesage(String dd, int what){
		Message msg = new Message();
		msg.what = what;
		msg.obj = dd;
		messageHandler.sendMessage(msg);		
	}
	
	/**
	 * Only marks the next run as a volume command and does not submit commandThread, so a caller
	 * must submit it.
	 */
	void setVolumeCommand() {
		cmdid = 6;
	}
	
	@Override
	public void onDialogResult(int cmdid, boolean srccommand)
	{
		// A cancelled prompt does nothing, leaving cmdid as it was.
		if(!srccommand){
			return;
		}

		// Prompt ids map to command codes: -2 from the shutdown prompt becomes 2, -3 from reboot
		// becomes 5, and 4 from sleep stays 4 and shows no loading text. Any other id is ignored.
		if(cmdid==-2){
			showLoading(getString(R.string.pc_shotdown_ing));
			this.cmdid = 2;
			AppContext.threadPool.execute(commandThread);	
		}else if(cmdid==-3){
			showLoading(getString(R.string.pc_reboot_ing));
			this.cmdid = 5;
			AppContext.threadPool.execute(commandThread);	
		}else if(cmdid==4){
			this.cmdid = 4;
			AppContext.threadPool.execute(commandThread);	
		}

	}
	@Override
	public void onResponse(int cmdid, Object data)
	{
		String text;
		 // Each response id expects its matching response type in data, or the cast throws
		 // ClassCastException. A nonzero retcode produces no message, and ids other than 1020 and
		 // 1022 to 1025 are ignored.
		 switch(cmdid)
		 {
			case 1022:
				RomoteStandbyRsp rp = (RomoteStandbyRsp)data;
				if(rp.getRetcode()==0){
					text =  getString(R.string.has_been_sleep);
					sendmesage(text, -1);
				}
				break;
			case 1020:
				RomoteLockScreenRsp r = (RomoteLockScreenRsp)data;
				if(r.getRetcode()==0){
					text =  getString(R.string.suoping_done);
					sendmesage(text, -1);
				}
				break;
			case 1025:
				RomoteShutdownRsp rs = (RomoteShutdownRsp)data;
				if(rs.getRetcode()==0){
					text =  getString(R.string.pc_shotdown_done);
					sendmesage(text, -1);
				}
				break;
			case 1024:
				RomoteRebootRsp rr = (RomoteRebootRsp)data;
				if(rr.getRetcode()==0){
					text =  getString(R.string.have_to_restart);	
					sendmesage(text, -1);
				}
				break;
			case 1023:
				RomoteCaptureRsp rcap = (RomoteCaptureRsp)data;
				if(rcap.getRetcode()==0){
					// The capture URL uses the ip and HTTP port of taskList entry taskIndex, with
					// the thumb path URL-encoded and a d query parameter for the device id
					// followed by an empty k parameter.
					text = "http://"+taskList.get(taskIndex).getIp()+":" + taskList.get(taskIndex).getHttpPort() + "/" + URLEncoder.encode(rcap.getThumb()) + "?d=";
					// The device id is initialised on demand when telephony has not been set up
					// yet.
					if (AppContext.telephony == null) {
						AppContext.initDeviceId(this);
					}
					text += AppContext.deviceId + "&k=";

					// This undoes parts of the encoding. For example, thumb "shots/pic 1.jpg"
					// encodes as "shots%2Fpic+1.jpg", and these two replacements turn it back into
					// "shots/pic%201.jpg". The following replacements turn backslashes into
					// slashes.
					text = text.replace("+", "%20");
					text = text.replace("%2F", "/");
					text = text.replace("\\/", "/");
					text = text.replace("\\", "/");
					text = text.replace("//", "/");
					text = text.replace("http:/", "http://");

					// Skips the colon and the port digits, leaving the path from its slash up to
					// the query.
					String str = text.substring(text.indexOf("/", text.lastIndexOf(":")), text.lastIndexOf("?"));
					// The k value is the MD5 of the path, here "/shots/pic%201.jpg", then the task
					// key, then AppConstants.encryptionMarker. An encoded colon in the thumb
					// becomes %3A, so the last colon is the port's.
					text += DeviceUtils.md5(str + taskList.get(taskIndex).getKey() + AppConstants.encryptionMarker);
					// What code 6 carries the finished signed URL to the handler.
					sendmesage(text, 6);					
				}
				break;
			default:
			 	break;
		 }
	}
	

	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			// Lock and capture submit at once, while reboot, sleep and shutdown only open a prompt
			// and wait for onDialogResult.
			case R.id.pc_control_linear1:
				showLoading(getString(R.string.suoping_ing));
				cmdid = 1;
				AppContext.threadPool.execute(commandThread);
				StatReporter.getInstance().schedule(89, this);
				break;
			case R.id.pc_control_linear2:
				{
					String[] content = {getString(R.string.pc_reboot),getString(R.string.dialog_tips),getString(R.string.btn_ok),getString(R.string.btn_cancel)};
					// The dialog result arrives in onDialogResult with -3, which becomes reboot.
					dialog.showPromptDialog(this, this, content, -3, 0);
					StatReporter.getInstance().schedule(92, this);
				}
				break;
			
			case R.id.pc_control_linear3:
				{
					String[] content = {getString(R.string.pc_sleep),getString(R.string.dialog_tips),getString(R.string.btn_ok),getString(R.string.btn_cancel)};
					// The sleep prompt uses the positive id 4, which onDialogResult keeps
					// unchanged as the command code.
					dialog.showPromptDialog(this, this, content, 4, 0);
					StatReporter.getInstance().schedule(90, this);
				}
				break;
			
			case R.id.pc_control_linear4:
				
				// Capture needs a mounted SD card; otherwise only a toast appears and nothing is
				// sent.
				if (DeviceUtils.isSdCardMounted())
				{
					showLoading(getString(R.string.capture_tips));
					cmdid = 3;
					AppContext.threadPool.execute(commandThread);
					StatReporter.getInstance().schedule(91, this);
				}else{
					Toast.makeText(this, getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();					
				}
	
	
				break;
				
			case R.id.circle_linear:
				{
					String[] content = {getString(R.string.pc_shotdown),getString(R.string.dialog_tips),getString(R.string.btn_ok),getString(R.string.btn_cancel)};
					dialog.showPromptDialog(this, this, content, -2, 0);
					StatReporter.getInstance().schedule(93, this);
				}
				break;
				
			case R.id.sound_min_image:
				// muted only drives the icon, because the request sent is name 1 with value 0 in
				// both directions and does not carry the new state.
				muted = !muted;
				
				if(muted){
					soundMinImage.setBackgroundResource(R.drawable.sound_min1);
				}
				else{
					soundMinImage.setBackgroundResource(R.drawable.sound_min);				
				}
				
				request.setValue(String.valueOf(0));
				request.setName(String.valueOf(1));
				cmdid = 6;
				AppContext.threadPool.execute(commandThread);			
				break;
				
			case R.id.sound_max_image:
				// The maximum is sent directly here, bypassing sendVolume's 300 ms check and
				// leaving lastSendTime untouched.
				volumeBar.setProgress(100);
				request.setValue(String.valueOf(100));
				request.setName(String.valueOf(0));
				cmdid = 6;
				AppContext.threadPool.execute(commandThread);			
				break;			
				
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("nimei", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_control_);
		
		// The receiver is registered here for two actions and must stay paired with the
		// unregisterReceiver call in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.controlResKey);
		filter.addAction(AppConstants.mobileSendKey);
		registerReceiver(receiver, filter);

		
		
		rootLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
		circleLayout = (LinearLayout)findViewById(R.id.circle_linear);
		lockLayout = (LinearLayout)findViewById(R.id.pc_control_linear1);
		rebootLayout = (LinearLayout)findViewById(R.id.pc_control_linear2);
		sleepLayout = (LinearLayout)findViewById(R.id.pc_control_linear3);
		captureLayout = (LinearLayout)findViewById(R.id.pc_control_linear4);
		dialog = new DialogManager();
		volumeBar = (SeekBar)findViewById(R.id.sbar);	
		soundMinImage = (ImageView)findViewById(R.id.sound_min_image);
		soundMaxImage = (ImageView)findViewById(R.id.sound_max_image);	
		
		
		circleLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		rebootLayout.setOnClickListener(this);
		sleepLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
		soundMinImage.setOnClickListener(this);
		soundMaxImage.setOnClickListener(this);
		volumeBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));

		
		// Before any user action, one code-6 request with name 2 and an empty value is submitted.
		request.setName(String.valueOf(2));
		request.setValue("");
		cmdid = 6;
		AppContext.threadPool.execute(commandThread);	
	}

	@Override
	protected void onDestroy() {
		Log.d("nimei", "onDestroy");
		// This matches the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	
	}

	@Override
	protected void onRestart() {
		Log.d("nimei", "onRestart");
		super.onRestart();
		
	}

	@Override
	public void onResume() {
		Log.d("nimei", "onResume");
		super.onResume();

	}
}
