/*
 * Turns LoginActivity state codes into UI reactions on the main thread. Errors become toasts and
 * scan results refresh the device list. Authentication requests rerun connectRunnable with
 * actionCode -2 or -3. Success records the connect and opens the main screen, and photos from the
 * PC lead to a prompt or the photo viewer. The shared BaseActivity.taskList and taskIndex identify
 * the current device, and StatReporter gets codes 32, 33 and 35 at the password, success and photo
 * steps.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;

import java.util.ArrayList;

/**
 * Main-thread handler for LoginActivity; every case ends by dismissing the loading dialog and
 * passing on to the base handler.
 */
final class LoginMessageHandler2 extends Handler {

	final LoginActivity activity;
	LoginMessageHandler2(LoginActivity loginActivity) {
		super();
        activity = loginActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		//取消连接pc
		case -3:
		    // Code -3 closes the open choice dialog.
		    activity.choiceDialog.dismissDialog();
			break;
		//连接pc异常
		case -2:
            // Code -2 is the connection-failure path: the network state is refreshed before the
            // String in obj is shown. Code -1 shows the text only.
            activity.refreshNetworkState();
		    Toast.makeText(activity, (CharSequence)((String) message.obj), Toast.LENGTH_LONG).show();
		    break;
		case -1:
		    Toast.makeText(activity, (CharSequence)((String) message.obj), Toast.LENGTH_LONG).show();
		    break;
		// Codes 0 and 1 do the same thing: notify the adapter and refresh the device list.
		case 0:
            activity.deviceAdapter.notifyDataSetChanged();
            activity.refreshDevices();
			break;
		//展现pc扫描设备
		case 1:
            activity.deviceAdapter.notifyDataSetChanged();
            activity.refreshDevices();
			break;
		//连接pc
		case 2:
            // With -2, DeviceConnectThread2 sends plain deviceAuth over the current connection
            // instead of reconnecting.
            activity.actionCode = -2;
            AppContext.threadPool.execute(activity.connectRunnable);
			break;
		//电脑要求输入密码
		case 3:
			// If taskIndex does not point into the list, the handler returns at once, so
			// dismissLoading and the base call do not run for this message.
			if (BaseActivity.taskList != null && BaseActivity.taskIndex >= 0 && BaseActivity.taskList.size() > BaseActivity.taskIndex) {
				// A saved non-empty password sends authentication right away with actionCode -3;
				// otherwise an edit dialog asks for the password.
				if (BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword() != null && !BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword().equals("")) {
					StatReporter.getInstance().schedule(35, activity);
					activity.actionCode = -3;
					AppContext.threadPool.execute(activity.connectRunnable);
				} else {
					activity.choiceDialog.showEditDialog(activity, activity, new String[]{
							activity.getString(R.string.pwd_tips),
							activity.getString(R.string.pwd_tips),
							activity.getString(R.string.btn_ok),
							activity.getString(R.string.btn_cancel)});
					StatReporter.getInstance().schedule(32, activity);
				}
			} else {
				return;
			}
			break;
		case 4:
            // Code 4 also starts password authentication, without the index and password checks of
            // code 3.
            activity.actionCode = -3;
            AppContext.threadPool.execute(activity.connectRunnable);
			break;
        //连接pc成功
		case 5:
            activity.deviceAdapter.notifyDataSetChanged();
			// str stays empty when no device is selected, and openMainActivity is still called
			// with it.
			String str = "";
            StatReporter.getInstance().schedule(33, 
                    activity);
			if (BaseActivity.taskList != null && BaseActivity.taskIndex != -1) {
				String name = BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName().trim();
				// Drops the part from the last "-" on; a name without "-" is kept whole.
				if (name.lastIndexOf("-") >= 0)
					name = name.substring(0,name.lastIndexOf("-"));
                // Names longer than 12 characters are cut to 12 plus "...": "LivingRoomDesktop-42"
                // becomes "LivingRoomDesktop" and then "LivingRoomDe...".
                if (name.length() > 12) {
                    str = name.subSequence(0, 12)+"...";
                } else {
                    str = name;
                }
                if (name.length() > 7) {
                    new StringBuilder(String.valueOf(name.substring(0, 7))).append("...")
                    .append(activity.getString(R.string.my_computer)).toString();
                } else {
                	new StringBuilder(String.valueOf(name)).append(activity.getString(R.string.my_computer))
                    .toString();
                }
                String deviceId = BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName().trim();
                // The part after the last "-" is the key of the connect record and the password.
                deviceId = deviceId.substring(deviceId.lastIndexOf("-")+1);
                // For the name above, the record key is "42".
                LoginActivity.saveConnectRecord(activity, deviceId);
            }
            activity.openMainActivity(str);
			break;
        //跳转到传回来的照片的展示界面
		case 6:
			// The single path in obj becomes page 0 of ViewPagerActivity's pc_photo_path list, and
			// the launch sets idPCcapture to true.
			ArrayList arraylist = new ArrayList();
			arraylist.add((String) message.obj);
            Intent intent = new Intent(activity,ViewPagerActivity.class);

			Bundle bundle = new Bundle();
			bundle.putStringArrayList("pc_photo_path", arraylist);
			bundle.putInt("CurrentPageIndex", 0);
			intent.putExtra("idPCcapture", true);
			intent.putExtras(bundle);
            activity.startActivity(intent);
			break;
        //pc是否需要传送回照片的对话框
		case 7:
			// The prompt text is back_pic_msg followed by obj, and -3 and 0 go to
			// showPromptDialog.
			String promptInfo[] = {
					(new StringBuilder(String.valueOf(activity.getString(R.string.back_pic_msg))))
							.append((String)message.obj).toString(), 
					activity.getString(R.string.dialog_tips),
					activity.getString(R.string.btn_back), activity.getString(R.string.btn_cancel) };
            activity.choiceDialog.showPromptDialog(activity,
                    activity, promptInfo, -3, 0);
            StatReporter.getInstance().schedule(35,
                    activity);
			break;
		}
        LoginActivity.dismissLoading();
		super.handleMessage(message);
	}
}
