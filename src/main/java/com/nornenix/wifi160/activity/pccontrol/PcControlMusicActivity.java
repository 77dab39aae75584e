/*
 * Remote media-control screen for the PC, with a play/pause toggle, two hold buttons, two tap
 * buttons and a volume seek bar. Each action sets a name, and sometimes a value, in the shared
 * request, sets state, and submits a shared Runnable to AppContext.threadPool. State is 6 for
 * buttons and 7 for volume and the initial request. Taps and volume use commandThread, while
 * presses on the hold buttons use touchThread. The touching flag is set before touchThread is
 * submitted and cleared on release.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.report.StatReporter;

public class PcControlMusicActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,DialogResultListener,ResponseListener2
{
	/**
	 * Static, so play state survives recreating the activity, and updatePlayIcon in onCreate shows
	 * the restored state.
	 */
	private static boolean playing = false;
	private RelativeLayout rootLayout;
	private View firstControl;
	private View secondControl;
	private View thirdControl;
	private View fourthControl;
	private ImageView playButtonImage;
	SeekBar volumeBar;
	private Button backButton;
	
	/**
	 * 6 marks a button command and 7 marks a volume or startup request. The chosen value is read
	 * together with request by the submitted Runnable.
	 */
	int state = 0;
	private DialogManager dialog = null;
	KeyValue request = new KeyValue();
	long lastSendTime = 0;
	Thread commandThread = new MusicSendThread(this);
	/**
	 * Set true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL, so it records whether a
	 * hold button is still pressed.
	 */
	Boolean touching = false;
	Handler messageHandler = new MusicHandler(this);
	private Thread touchThread = new VolumeUpdateThread(this);
	private BroadcastReceiver receiver = new PcControlReceiver(this);	

	
	@Override
	public void onDialogResult(int cmdid, boolean srccommand)
	{

	}
	@Override
	public void onResponse(int cmdid, Object data)
	{
		
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.start_image:
				// The icon flips locally, but the request sent is name 5 with no value in both
				// directions.
				playing = !playing;
				updatePlayIcon();
				if(playing){
					StatReporter.getInstance().schedule(99, this);
				}
				else{
					StatReporter.getInstance().schedule(100, this);	
				}			
				
				request.setName(String.valueOf(5));
				request.setValue("");
				state = 6;
				AppContext.threadPool.execute(commandThread);					
				break;
			case R.id.title_btn_left:
				finish();
				break;
				
			case R.id.pc_control_linear3:
				// Name 3 is a single-shot command; unlike the hold buttons, it is sent once per
				// tap.
				request.setName(String.valueOf(3));
				request.setValue("");
				state = 6;
				AppContext.threadPool.execute(commandThread);						
				StatReporter.getInstance().schedule(101, this);
				break;
				
			case R.id.pc_control_linear4:
				request.setName(String.valueOf(4));
				request.setValue("");
				state = 6;
				AppContext.threadPool.execute(commandThread);					
				StatReporter.getInstance().schedule(102, this);
				break;
				
			
			default:
				break;
		}
	}

	// sends the volume to the PC, at most once every 300 ms
	public void clickPc(int value){
		// For example, with lastSendTime 5000 a call at 5200 is dropped, and one at 5301 is sent
		// with state 7 and restarts the window.
		if (System.currentTimeMillis() - lastSendTime > 300) {
			System.out.println("\u53d1\u9001" + value);
			request.setValue(String.valueOf(value));
			request.setName(String.valueOf(0));
			state = 7;
			AppContext.threadPool.execute(commandThread);
			lastSendTime = System.currentTimeMillis();
		}
	}		
	
	/**
	 * Posts the text with what -10 to messageHandler.
	 */
	void handleException(String text) {
		Message msg = new Message();
		msg.what = -10;
		msg.obj = text;
		messageHandler.sendMessage(msg);
	}
	
	private void updatePlayIcon()
	{
		if(playing)
		{
			playButtonImage.setBackgroundResource(R.drawable.stop_icon);
		}
		else
		{
			playButtonImage.setBackgroundResource(R.drawable.start_icon);
		}
	}
	
	/**
	 * Only sets the volume state without submitting anything, so the caller must submit
	 * commandThread.
	 */
	void setVolumeState() {
		state = 7;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_control_music);
		
		
		
		
		TextView aa = (TextView)findViewById(R.id.title_tvw_titleStr);
		aa.setText(R.string.music);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.controlResKey);
		filter.addAction(AppConstants.mobileSendKey);
		registerReceiver(receiver, filter); 

		// The startup request, name 2 with empty value and state 7, is submitted right after the
		// receiver is registered and before any view is looked up.
		request.setName(String.valueOf(2));
		request.setValue("");
		state = 7;
		AppContext.threadPool.execute(commandThread);	
		
		backButton = (Button)findViewById(R.id.title_btn_left);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		
		playButtonImage = (ImageView)findViewById(R.id.start_image);
		rootLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
		firstControl = findViewById(R.id.pc_control_linear1);
		secondControl = findViewById(R.id.pc_control_linear2);
		thirdControl = findViewById(R.id.pc_control_linear3);
		fourthControl = findViewById(R.id.pc_control_linear4);
		dialog = new DialogManager();
		volumeBar = (SeekBar)findViewById(R.id.sbar);	
		playButtonImage.setOnClickListener(this);
		firstControl.setOnClickListener(this);
		// The first two controls get both listeners. onClick has no case for them, so only onTouch
		// sends their commands.
		firstControl.setOnTouchListener(this);
		secondControl.setOnClickListener(this);
		secondControl.setOnTouchListener(this);
		thirdControl.setOnClickListener(this);
		fourthControl.setOnClickListener(this);
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		
		updatePlayIcon();

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() 
	{
		System.out.println("onrestart");
		super.onRestart();

	}

	@Override
	public void onResume() 
	{
		System.out.println("onresume");
		super.onResume();

	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Release or cancel clears touching.
		if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
			Log.d("nimei", "button ---> up");
			touching = false;
		}

		if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
			Log.d("nimei", "button ---> down");
			// Only these two views have this touch listener, so name 1 or 2 is always set before
			// submitting.
			switch(v.getId())
			{
				case R.id.pc_control_linear1:
					request.setName(String.valueOf(1));
					break;
				case R.id.pc_control_linear2:
					request.setName(String.valueOf(2));
					break;
				default:
					break;
				
			}
			request.setValue("");
			state = 6;
			touching = true;
			// Each press submits the same touchThread instance again.
			AppContext.threadPool.execute(touchThread);
		}

		// Returning false leaves the event unconsumed, so normal click handling still runs after
		// this listener.
		return false;
	}
	
}
