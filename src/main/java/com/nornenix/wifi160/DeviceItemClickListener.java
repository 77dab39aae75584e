/*
 * Handles a tap on a device row for CopyOfLoginActivity, using the row position directly as an
 * index into the shared BaseActivity.taskList. A device is answered with a toast or a
 * dialogManager prompt if its TCP version is not 3, its service is not open, or it would replace a
 * different selected device. Otherwise the tap writes the position to taskIndex and selectedIndex.
 * It then reports an existing connection with code 5 or queues connectTask on the app thread pool.
 */
package com.nornenix.wifi160;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.connection.CommandSender;

/**
 * 点击列表项，连接设备
 */
final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final CopyOfLoginActivity loginActivity;

    DeviceItemClickListener(CopyOfLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // Version 3 is the only one accepted: above it the app is too old and below it the PC side
        // is, and each case toasts through code -1.
        if (BaseActivity.taskList.get(position).getTcpVersion() > 3) {
            CopyOfLoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.mobile_version_is_too_old), -1);
        } else if (BaseActivity.taskList.get(position).getTcpVersion() < 3) {
            CopyOfLoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.pc_version_is_too_old), -1);
        } else {
            if (!BaseActivity.taskList.get(position).isOpenService()) {
                String[] strings = new String[]{loginActivity.getString(R.string.pc_lj_tips),
                        loginActivity.getString(R.string.dialog_tips),
                        loginActivity.getString(R.string.btn_ok), loginActivity.getString(R.string.btn_cancel)};
                loginActivity.dialogManager.showPromptDialog(loginActivity, loginActivity, strings, -4, 1);
            } else {
                // Switching needs confirmation when a different device is already chosen and the
                // tapped one is not connected; the prompt carries the tapped position while
                // taskIndex stays as it was.
                if (BaseActivity.taskIndex != -1 && BaseActivity.taskIndex != position && !BaseActivity.taskList.get(position).isConnected()) {
                    String[] strings = new String[]{loginActivity.getString(R.string.switching_device),
                            loginActivity.getString(R.string.dialog_tips),
                            loginActivity.getString(R.string.btn_ok), loginActivity.getString(R.string.btn_cancel)};
                    loginActivity.dialogManager.showPromptDialog(loginActivity, loginActivity, strings, position, 0);
                } else {
                    BaseActivity.taskIndex = position;
                    loginActivity.selectedIndex = position;
                    // CommandSender.host matching the device IP, together with the device's
                    // connected flag, means no new connection is made.
                    if (CommandSender.host.equals(BaseActivity.taskList.get(position).getIp())
                            && BaseActivity.taskList.get(position).isConnected()) {
                        CopyOfLoginActivity.sendHandlerMessage(loginActivity, null, 5);
                    } else {
                        // Only the waiting UI differs by auth type: AUTH1 shows a loading message
                        // and other types show the super-authority text dialog; connectTask runs
                        // either way.
                        if ("AUTH1".equals(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType())) {
                            loginActivity.showLoading(loginActivity.getString(R.string.in_the_connection));
                        } else {
                            String[] strings = new String[]{loginActivity.getString(R.string.is_for_super_authority),
                                    loginActivity.getString(R.string.dialog_tips),
                                    loginActivity.getString(R.string.allow_super_authority)};
                            loginActivity.dialogManager.showTextDialog(loginActivity, strings);
                        }
                        AppContext.threadPool.execute(loginActivity.connectTask);
                    }
                }
            }
        }
    }
}
