/*
 * Turns the numeric codes posted by Copy_2_of_LoginActivity's listeners and workers into UI
 * actions on that activity. Codes -1 and -2 show toasts, 0 and 1 redraw the device list, 3 and 7
 * open dialogs, and 5 and 6 open screens. Codes 2, 3 and 4 set selectedIndex to -2 or -3 and run
 * scanThread again on the app thread pool. Every handled code ends with releaseLoginResources and
 * the base handler, except when code 3 returns early.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;

import java.util.ArrayList;

/**
 * 处理消息
 */
final class LoginMessageHandler extends Handler {
    final Copy_2_of_LoginActivity loginActivity;

    LoginMessageHandler(Copy_2_of_LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -3:
                loginActivity.authDialog.dismissDialog();
                break;
            // Code -2 also refreshes connection state before showing the error text; for both
            // toast codes obj must be a String.
            case -2:
                loginActivity.refreshConnectionState();
                Toast.makeText(loginActivity, (String) message.obj, Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(loginActivity, (String) message.obj, Toast.LENGTH_LONG).show();
                break;
            case 0:
                loginActivity.deviceAdapter.notifyDataSetChanged();
                loginActivity.refreshDeviceList();
                break;
            case 1:
                loginActivity.deviceAdapter.notifyDataSetChanged();
                loginActivity.refreshDeviceList();
                break;
            case 2:
                // Setting -2 before queueing scanThread overwrites the row position that the item
                // click stored in selectedIndex.
                loginActivity.selectedIndex = -2;
                AppContext.threadPool.execute(loginActivity.scanThread);
                break;
            case 3:
                // taskIndex must address an existing entry before get is called.
                if (BaseActivity.taskList != null && BaseActivity.taskIndex >= 0 && BaseActivity.taskList.size() > BaseActivity.taskIndex) {
                    // With a non-empty saved password it skips the prompt, reports event 35, sets
                    // -3 and reruns scanThread; otherwise it asks through showPasswordPrompt and
                    // reports event 32.
                    if (BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword() != null && !BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword().equals("")) {
                        StatReporter.getInstance().schedule(35, loginActivity);
                        loginActivity.selectedIndex = -3;
                        AppContext.threadPool.execute(loginActivity.scanThread);
                    } else {
                        loginActivity.authDialog.showPasswordPrompt(loginActivity, loginActivity, new String[]{
                                loginActivity.getString(R.string.pwd_tips),
                                loginActivity.getString(R.string.pwd_tips),
                                loginActivity.getString(R.string.btn_ok),
                                loginActivity.getString(R.string.btn_cancel)});
                        StatReporter.getInstance().schedule(32, loginActivity);
                    }
                } else {
                    // 条件不满足时直接返回，不再执行后面的释放和父类处理
                    return;
                }

                break;
            case 4:
                // Code 4 takes the same -3 step as code 3 but without the password check or the
                // event report.
                loginActivity.selectedIndex = -3;
                AppContext.threadPool.execute(loginActivity.scanThread);
                break;
            case 5:
                // Code 5 follows a successful connection: it redraws the list, opens the main
                // activity, reports event 33 and then sets the title from the selected device.
                loginActivity.deviceAdapter.notifyDataSetChanged();
                loginActivity.openMainActivity();
                StatReporter.getInstance().schedule(33, loginActivity);
                // 设置设备名称
                if (BaseActivity.taskList != null && BaseActivity.taskIndex != -1) {
                    String devicesName = BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName().trim();
                    // The name before the last "-" is truncated for display; e.g.
                    // "MyDesktopPC01-AB" gives "MyDesktopPC0...". A name with no "-" is kept whole.
                    String devicesName1 = devicesName;
                    if (devicesName.lastIndexOf("-") >= 0)
                        devicesName1 = devicesName.substring(0, devicesName.lastIndexOf("-"));
                    String devicesName2 = devicesName1.length() > 12 ? devicesName1.subSequence(0, 12) + "..." : devicesName1;
                    // This is a 7-character cut plus the my_computer string, so 'MyDesktopPC01'
                    // becomes 'MyDeskt...' followed by that string; it and devicesName2 only reach
                    // the log.
                    String devicesesName = devicesName1.length() > 7 ? devicesName1.substring(0, 7) + "..." + loginActivity.getString(R.string.my_computer) : devicesName1 + loginActivity.getString(R.string.my_computer);
                    Log.d("nimei", "devicesesName=" + devicesesName);
                    Log.d("nimei", "titlenameString=" + devicesName2);
                    // The title uses the part after the last '-' instead, so 'MyDesktopPC01-AB'
                    // gives 'AB'.
                    String drviceNameString = BaseActivity.taskList.get(BaseActivity.taskIndex).getDevicesName().trim();
                    drviceNameString = drviceNameString.substring(drviceNameString.lastIndexOf("-") + 1);

                    Copy_2_of_LoginActivity.setDeviceTitle(loginActivity, drviceNameString);
                }
                break;
            case 6:
                // Code 6 opens the photo viewer on a single image whose path arrives in obj,
                // starting at page 0 with the PC-capture flag set.
                ArrayList<String> listStrings = new ArrayList<String>();
                listStrings.add((String) message.obj);
                Intent intent1 = new Intent(loginActivity, ViewPagerActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putStringArrayList("pc_photo_path", listStrings);
                bundle1.putInt("CurrentPageIndex", 0);
                intent1.putExtra("idPCcapture", true);
                intent1.putExtras(bundle1);
                loginActivity.startActivity(intent1);
                break;
            case 7:
                // Code 7 appends the text in obj to the back_pic_msg prompt, and -3 is passed to
                // the dialog in place of a row position.
                String[] alertString = new String[]{
                        loginActivity.getString(R.string.back_pic_msg) +
                                (String) message.obj,
                        loginActivity.getString(R.string.dialog_tips),
                        loginActivity.getString(R.string.btn_back),
                        loginActivity.getString(R.string.btn_cancel)};
                loginActivity.authDialog.showPromptDialog(loginActivity, loginActivity, alertString, -3, 0);
                StatReporter.getInstance().schedule(35, loginActivity);

                break;
        }
        // This also runs for codes with no case, since only the early return in code 3 skips it.
        Copy_2_of_LoginActivity.releaseLoginResources();
        super.handleMessage(message);
    }
}
