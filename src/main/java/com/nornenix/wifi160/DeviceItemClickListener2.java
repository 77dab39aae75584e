/*
 * Item click handler for LoginActivity's device list, where position i indexes
 * BaseActivity.taskList. It checks the device's TCP version, then whether its service is open,
 * then whether another device is already selected, and shows a message or prompt for the first
 * check that fails. Otherwise it stores i as taskIndex and actionCode. It then either posts state
 * 5 when that device is already the connected host, or runs connectRunnable on the shared thread
 * pool after showing a loading message or an authority notice.
 */
package com.nornenix.wifi160;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.connection.CommandSender;

final class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {

	final LoginActivity activity;
	DeviceItemClickListener2(LoginActivity loginActivity) {
        activity = loginActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		//判断tcp协议版本
		if (BaseActivity.taskList.get(i).getTcpVersion() > 3) {
		    LoginActivity.sendStateMessage(activity, activity.getString(R.string.mobile_version_is_too_old),-1);
		}
		//判断tcp协议版本
		else if (BaseActivity.taskList.get(i).getTcpVersion() < 3) {
		    LoginActivity.sendStateMessage(activity, activity.getString(R.string.pc_version_is_too_old),-1);
		   
		}
		//判断是否打开传照片软件
		else if (!BaseActivity.taskList.get(i).isOpenService()) {
		    String promptInfo[] = {
					activity.getString(R.string.pc_lj_tips), activity.getString(R.string.dialog_tips), 
					activity.getString(R.string.btn_ok), activity.getString(R.string.btn_cancel) };
		    // This prompt passes -4 and 1 to showPromptDialog; the switch prompt below passes the
		    // clicked position and 0 instead.
		    activity.choiceDialog.showPromptDialog(activity, activity, promptInfo, -4, 1);
		}
		//判断是否需要切换设备连接
		else if (BaseActivity.taskIndex != -1 && BaseActivity.taskIndex != i && !BaseActivity.taskList.get(i).isConnected()) {
			String promptInfo[] = {
					activity.getString(R.string.switching_device), activity.getString(R.string.dialog_tips),
					activity.getString(R.string.btn_ok), activity.getString(R.string.btn_cancel) };
		    activity.choiceDialog.showPromptDialog(activity, activity, promptInfo, i, 0);
		}
		else{
			BaseActivity.taskIndex = i;
            // i already indexed the list above, so actionCode is non-negative and
            // DeviceConnectThread2 takes its default reconnect branch.
            activity.actionCode = BaseActivity.taskIndex;
			//检查是否已经连接这台pc，有就不再做连接处理
			if (CommandSender.host.equals( BaseActivity.taskList.get(i).getIp()) && BaseActivity.taskList.get(i).isConnected()) {
                LoginActivity.sendStateMessage(activity, null,5);
			}
			else{
				//在线程中连接pc
				if ("AUTH1".equals(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType())) {
                    activity.showLoading(activity.getString(R.string.in_the_connection));
				}else{
					
					String promptInfo[] = {
							activity.getString(R.string.is_for_super_authority), activity.getString(R.string.dialog_tips), 
							activity.getString(R.string.allow_super_authority) };
                    activity.choiceDialog.showTextDialog(activity, promptInfo);
				}
                AppContext.threadPool.execute(activity.connectRunnable);
			}
		}
	}
}
