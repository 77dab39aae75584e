/*
 * Background connection step for LoginActivity; the shared BaseActivity.taskList and taskIndex
 * select the target device. If the index does not point into the list, it posts link_error with
 * state -2 through LoginActivity.sendStateMessage. Otherwise activity.actionCode chooses the step:
 * -3 sends password authentication, -2 sends plain deviceAuth, and any other value opens a new TCP
 * connection and then starts authentication that depends on the device's auth type. Outcomes come
 * back as state messages or through the CommandSender calls, which receive the activity.
 */
package com.nornenix.wifi160;

import android.content.Intent;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.DownloadService;

final class DeviceConnectThread2 extends Thread {

	final LoginActivity activity;

	DeviceConnectThread2(LoginActivity loginActivity) {
		super();
        activity = loginActivity;
	}

	@Override
	public final void run() {
		// A size equal to taskIndex is also rejected here, since get() would then throw.
		if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || (BaseActivity.taskList.size() <= BaseActivity.taskIndex)) {
		     LoginActivity.sendStateMessage(activity, activity.getString(R.string.link_error),-2);
		}
		else{
		    // The shared CommandSender gets the activity as its context before any branch uses it.
		    CommandSender sender = CommandSender.getInstance();
		    sender.setContext(activity);
		    // LoginMessageHandler2 sets -2 when the PC asks for plain authentication and -3 when a
		    // password is ready. The item click listener sets the clicked index, which is never
		    // negative, so a fresh selection takes the default branch.
		    switch(activity.actionCode){
		    //授权协议3
		    case -3:
                BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                // Sends the stored password, the nonce from the device's earlier response and the
                // auth type, with the activity passed as both remaining arguments.
                sender.deviceAuthWithMac(BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword(),
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getRspNonce(),
                        BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType(), activity, activity);
		        break;
		    //授权协议2
		    case -2:
                BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
		        sender.deviceAuth(activity);
		        break;
	        default:
		        //授权协议1
		        if (BaseActivity.taskList == null) {
		            LoginActivity.sendStateMessage(activity, activity.getString(R.string.link_error),-2);
		        }
		        else{
		            // Any earlier connection is closed before connecting to the selected device's
		            // IP and TCP port.
		            CommandSender.closeConnection();
		            int result = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), 
		                    BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
		            // Only a result of -1 counts as failure; every other value continues as
		            // connected.
		            if (result == -1) {
		                LoginActivity.sendStateMessage(activity, activity.getString(R.string.link_error),-2);
		            } else {
                        // Before authentication starts, DownloadService is started with
                        // stopDOWNLOAD set to 1, and state 8 is posted to the activity.
                        Intent intent = new Intent(activity, DownloadService.class);
		                intent.putExtra("stopDOWNLOAD", 1);
		                activity.startService(intent);
		                LoginActivity.sendStateMessage(activity, null,8);
		                if (!BaseActivity.taskList.isEmpty() && BaseActivity.taskList.get(BaseActivity.taskIndex) != null) {
		                    String type = BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType();
		                    // AUTH1 clears the saved response nonce and then sends plain
		                    // deviceAuth. Any other type, null included, goes to popupAuth with
		                    // that type.
		                    if ("AUTH1".equals(type)) {
		                        BaseActivity.taskList.get(BaseActivity.taskIndex).setRspNonce(null);
		                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
		                        sender.deviceAuth(activity);
		                    }else{
		                        BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
		                        sender.popupAuth(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType(), activity, activity);
		                    }
                        }
		            }
		        }
	        break;
		    }
		}
	}
}
