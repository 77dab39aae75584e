/*
 * Streams microphone audio from AudioRecorder to a TCP socket at the current task's IP and port,
 * toggled by one button. onClick flips isRecording, opens the socket if none is open and starts
 * the recorder with this activity as its AudioDataListener. onData writes each chunk to the
 * socket, and onVolume passes levels to uiHandler. On a write failure, in stopRecording and in
 * onDestroy, the recorder is stopped and the stream and socket are closed and set to null, so the
 * next start opens a new connection.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.audio.AudioDataListener;
import com.nornenix.wifi160.audio.AudioRecorder;
import com.nornenix.wifi160.model.KeyValue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class MicroroPhoneManagerActivity extends BaseActivity implements View.OnClickListener, DialogResultListener,
		ResponseListener2, AudioDataListener {

	// 音频录制器
	private AudioRecorder recorder;

	private boolean paused = false;

	// 状态消息
	KeyValue statusMessage = new KeyValue();

	// 获取声音,顶点
	int peakLevel = 1000;

	private Socket socket = null;

	/**
	 * Port of the audio connection. While it stays 0, onClick opens no socket and reports the
	 * microphone problem instead.
	 */
	int port = 0;

	private DataOutputStream socketOutput;
	
	private ParcelFileDescriptor descriptor = null;
	
	private Thread sendThread = new MicroPhoneLinkThread(this);

	private Handler uiHandler = new MicroPhoneHandler(this);

	private boolean closing = false;

	RelativeLayout micButton;

	TextView hintText;

	ImageView micImage;

	/**
	 * Static, so its value is shared by every instance of this activity and outlives any one of
	 * them.
	 */
	static boolean isRecording = false;

	/**
	 * 命令接收机
	 */
	private BroadcastReceiver commandReceiver = new MicroPhoneReceiver(this);

	/**
	 * 通过Handler发送错误信息
	 */
	static void postErrorMessage(MicroroPhoneManagerActivity activity, String info) {
		// Code -10 marks an error text. onClick posts its own error text with -1, and code 2 is
		// posted with no text whenever recording ends.
		activity.postMessage(info, -10);
	}

	private void postMessage(String info, int state) {
		Message message = new Message();
		message.what = state;
		message.obj = info;
		uiHandler.sendMessage(message);
	}

	private void unregisterCommandReceiver() {
		// The field is set to null after unregistering, so a second call does nothing. Android
		// throws IllegalArgumentException when asked to unregister a receiver that is not
		// registered.
		if (commandReceiver != null) {
			this.unregisterReceiver(commandReceiver);
			commandReceiver = null;
		}
	}

	/**
	 * 录音回调,获取声音大小
	 * 
	 * @param level
	 */
	@Override
	public final void onVolume(int level) {
		// peakLevel starts at 1000 and only grows, so a quieter level never lowers it.
		if (peakLevel < level) {
			peakLevel = level;
		}
		// Code 1 carries the level in arg1. Code 2 is posted as well whenever recording is off.
		Message statusMessage = new Message();
		statusMessage.what = 1;
		statusMessage.arg1 = level;
		uiHandler.sendMessage(statusMessage);
		if (!isRecording) {
			postMessage(null, 2);
		}
	}

	@Override
	public final void onResponse(int code, Object message) {
	}

	@Override
	public final void onDialogResult(int id, boolean on) {
	}

	@Override
	public final void onData(byte[] data) {
		try {
			// A write error is printed and passed on, so the outer cleanup stops the recording.
			if (socketOutput != null) {
				try {
					socketOutput.write(data);
					socketOutput.flush();
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
			}
		} catch (Exception exception) {
			// Any failure ends the session as stopRecording does, except that the command receiver
			// stays registered.
			isRecording = false;
			recorder.stop();
			if (socketOutput != null) {
				try {
					socketOutput.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				socketOutput = null;
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				socket = null;
			}
			postMessage(null, 2);
		}
	}

	/**
	 * 结束录音
	 */
	public final void stopRecording() {
		// The receiver is unregistered here or in onDestroy, whichever runs first.
		unregisterCommandReceiver();
		recorder.stop();
		if (socketOutput != null) {
			try {
				socketOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socketOutput = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		isRecording = false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.circle_linear:
			Log.d("nimei", "bool=" + isRecording);
			// The flag is toggled before the connection is tried; a failed start sets it back.
			isRecording = !isRecording;
			if (isRecording) {
				micImage.setBackgroundResource(R.drawable.microrophont_button_1);
				micButton.setBackgroundResource(R.drawable.microrophont_button_p);
				hintText.setVisibility(View.GONE);
				// 建立发送连接
				if (socket == null || socketOutput == null) {
					if (port != 0) {
						try {
							// The host is the IP of the entry at taskIndex in taskList.
							socket = new Socket(taskList.get(taskIndex).getIp(), port);
							socketOutput = new DataOutputStream(socket.getOutputStream());
						} catch (UnknownHostException e) {
							e.printStackTrace();
							socket = null;
						} catch (IOException e) {
							e.printStackTrace();
							socket = null;
						}
					}

				}
				// A missing socket or recorder posts the error text with -1, clears the flag and
				// posts 2, so the button does not stay in the recording state.
				if (socket == null || recorder == null) {
					postMessage(getString(R.string.open_the_microphone_problems), -1);
					isRecording = false;
					postMessage(null, 2);
					socket = null;
					recorder.stop();
					break;
				}
				recorder.start(this);
			} else {
				recorder.stop();
				postMessage(null, 2);
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_control_microrophone);
		// Register IntentReceiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.controlResKey);
		// The receiver is registered before sendThread is queued on the shared pool.
		this.registerReceiver(commandReceiver, intentFilter);
		statusMessage.setName(String.valueOf(1));
		// 设定发送线程
		AppContext.threadPool.execute(sendThread);
		recorder = new AudioRecorder();
		micImage = (ImageView) findViewById(R.id.start_image);
		micImage.setBackgroundResource(R.drawable.microrophont_button_0);
		micButton = (RelativeLayout) findViewById(R.id.circle_linear);
		hintText = (TextView) findViewById(R.id.textview);
		hintText.setVisibility(View.VISIBLE);
		micButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cleanup mirrors stopRecording; unregisterCommandReceiver skips the receiver if
		// stopRecording already removed it.
		unregisterCommandReceiver();
		recorder.stop();
		if (socketOutput != null) {
			try {
				socketOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socketOutput = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		super.onDestroy();
	}

}
