/*
 * Screen for locking, shutting down or screenshotting a remote PC. A tap stores the operation code
 * in thRequestOper and hands the shared worker to the app thread pool, whose branch sends the
 * matching request with this activity as the result listener. Shutdown first goes through a
 * ChoiceDialog and only starts the worker once confirmed. Successful replies arrive in
 * onRemoteResponse, which posts a message to pcLayoutHandler; the handler stops the counter,
 * closes the dialog, and then shows a toast or opens ReMoteCaptureActivity with the built image
 * URL.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.dialog.ChoiceDialog;
import com.nornenix.wifi160.activity.listener.DialogConfirmListener;
import com.nornenix.wifi160.activity.listener.RemoteResultListener;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.vo.RomoteCaptureRsp;
import com.nornenix.wifi160.net.vo.RomoteLockScreenRsp;
import com.nornenix.wifi160.net.vo.RomoteShutdownRsp;
import com.nornenix.wifi160.remote.RemoteRequestSender;
import com.nornenix.wifi160.util.SignUtil;

import java.net.URLEncoder;

public class PcControlActivity extends BaseActivity implements View.OnClickListener,RemoteResultListener,DialogConfirmListener {

	private LinearLayout lockscreenLayout = null;
	private LinearLayout shutdownLayout = null;
	private LinearLayout captureLayout = null;
	
	/**
	 * Operation picked by the worker: 1 lock, 2 shutdown, 3 capture; 0 or any other value sends
	 * nothing, so it must be set before each execute.
	 */
	int thRequestOper = 0;
	
	
	/**线程执行的结果的Handle**/
	private Handler pcLayoutHandler = new Handler() {
		// Created at field initialisation with the no-argument constructor, so it runs on the
		// looper of the thread building the activity; postMessage can therefore be called from the
		// response callback. what -1 shows obj as a toast and what 2 treats obj as the capture
		// URL.
		@Override
		public void handleMessage(Message msg) {
			String mrs = (String) msg.obj;
			stopCounter();
			dismissNoAlyDialog();
			if(msg.what == -1) {
				Toast.makeText(PcControlActivity.this, mrs, Toast.LENGTH_SHORT).show();
			}
			else if(msg.what == 2) {
				Intent reMoteCaptureIntent = new Intent(PcControlActivity.this,ReMoteCaptureActivity.class);
				reMoteCaptureIntent.putExtra("imageurl", mrs);
				startActivity(reMoteCaptureIntent);
			}
		}
	};


	private void postMessage(String msgstr,int type) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = msgstr;
		pcLayoutHandler.sendMessage(msg);
	}

	private Thread pcLayoutWorkerThread = new Thread() {
		
		// Each branch makes a new sender and passes this activity as listener, so the reply comes
		// back through onRemoteResponse.
		public void run() {
			if(thRequestOper == 1) {
				/*锁屏操作**/
				RemoteRequestSender rs = new RemoteRequestSender();
				PcControlActivity.this.cancelCounter();
				PcControlActivity.this.cancelLoadingDialog();
				rs.sendRequest(2,PcControlActivity.this);
			} 
			else if(thRequestOper == 2) {
				/**PC关机**/
				RemoteRequestSender rs = new RemoteRequestSender();
				PcControlActivity.this.cancelCounter();
				PcControlActivity.this.cancelLoadingDialog();
				rs.sendRequest(3,PcControlActivity.this);
			}
			else if(thRequestOper == 3) {
				/**截屏操作**/
				RemoteRequestSender rs = new RemoteRequestSender();
				PcControlActivity.this.cancelCounter();
				PcControlActivity.this.cancelLoadingDialog();
				rs.sendRequest(4,PcControlActivity.this);
			}
		};
	};

	@Override
	public final void onRemoteResponse(int requestType, Object response) {
		// Only a reply with retcode 0 posts anything, so on failure the loading dialog and counter
		// stay until something else clears them.
		switch (requestType) {
		/**锁屏**/
		case 1020:
			RomoteLockScreenRsp rlsp = (RomoteLockScreenRsp)response;
			if(rlsp.getRetcode() == 0) {
				postMessage("锁屏完成", -1);
			}
			break;
		/**PC关机**/
		case 1025:
			RomoteShutdownRsp rscp = (RomoteShutdownRsp)response;
			if(rscp.getRetcode() == 0) {
				postMessage(getString(R.string.pc_shotdown_done),	-1);
			}
			break;
		/**远程截屏**/
		case 1023:
			RomoteCaptureRsp rcrsp = (RomoteCaptureRsp)response;
			if(rcrsp.getRetcode() == 0) {
				// Host, port and auth key come from the entry at selectedIndex in the inherited
				// deviceList.
				String domain = deviceList.get(selectedIndex).getHost();
				int dport = deviceList.get(selectedIndex).getPort();
				final StringBuffer sbthumbUrl = new StringBuffer();
				sbthumbUrl.append("http://" + domain + ":" + dport + "/");
				String thumbstr = URLEncoder.encode(rcrsp.getThumb());
				sbthumbUrl.append(thumbstr);
				sbthumbUrl.append("?d=");
				if(AppContext.telephonyManager == null) {
					AppContext.init(PcControlActivity.this);
				}
				sbthumbUrl.append(AppContext.telephonyManager.getDeviceId());
				sbthumbUrl.append("&k=");
				String tmpsigntmp = sbthumbUrl.toString();
				
				String reUrl = tmpsigntmp.replace("+", "%20");
				String reUrl2 = reUrl.replace("%2F", "/");
				String reUrl3 = reUrl2.replace("\\/", "/");
				String reUrl4 = reUrl3.replace("\\", "/");
				String reUrl5 = reUrl4.replace("//", "/");
				String reUrl6 = reUrl5.replace("http:/", "http://");
				// Signed text is the path from the first "/" after the last ":" up to the last
				// "?", e.g. "/img/a%20b.jpg", followed by the auth key and "$160wifi$"; the
				// signature is appended after "k=".
				String signKey = reUrl6.substring(reUrl6.indexOf("/", reUrl6.lastIndexOf(":")),reUrl6.lastIndexOf("?"));
				StringBuilder sbSignKey = new StringBuilder(signKey);
				sbSignKey.append(deviceList.get(selectedIndex).getAuthKey());
				sbSignKey.append("$160wifi$");
				String signedStr = SignUtil.sign(sbSignKey.toString());
		 		String finalUrl = reUrl6 + signedStr;
		 		postMessage(finalUrl, 2);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_control);
		lockscreenLayout = (LinearLayout) findViewById(R.id.lockscreen_linear);
		shutdownLayout = (LinearLayout) findViewById(R.id.shutdown_linear);
		captureLayout = (LinearLayout) findViewById(R.id.capture_linear);
		lockscreenLayout.setOnClickListener(this);
		shutdownLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		RemoteRequestSender rs = new RemoteRequestSender();
		switch (v.getId()) {
		case R.id.lockscreen_linear:
			//锁屏操作
			showLoadingDialog("正在锁屏...");
			thRequestOper = 1;
			AppContext.threadPool.execute(pcLayoutWorkerThread);
			// Lock screen also sends request 2 directly on this thread besides running the worker.
			rs.sendRequest(2, this);
			break;
		case R.id.capture_linear:
			//截屏操作
			showLoadingDialog(getString(R.string.dialog_tips));
			thRequestOper = 3;
			AppContext.threadPool.execute(pcLayoutWorkerThread);
			break;
		case R.id.shutdown_linear:
			//pc关机
			String[] btns = new String[4];
			btns[0] = getString(R.string.pc_shotdown);
			btns[1] = getString(R.string.dialog_tips);
			btns[2] = getString(R.string.btn_ok);
			btns[3] = getString(R.string.btn_cancel);
			ChoiceDialog cd = new ChoiceDialog();
			// The activity is both owner and confirm listener, so the user's choice arrives in
			// onDialogConfirmed.
			cd.show(this, this, btns, 0, 1);
			
			break;
		default:
			break;
		}
	}


	@Override
	public final void onDialogConfirmed(int requestType, boolean confirmResult) {
		// A declined dialog does nothing; no loading dialog is shown.
		if(confirmResult) {
			showLoadingDialog(getString(R.string.pc_shotdown_ing));
			// Set before execute so the worker picks the shutdown branch.
			thRequestOper = 2;
			AppContext.threadPool.execute(pcLayoutWorkerThread);
		}
	}
}
