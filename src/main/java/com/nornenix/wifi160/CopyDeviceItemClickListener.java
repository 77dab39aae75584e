/*
 * Handles a tap on a row of Copy_2_of_LoginActivity's device list. The row position indexes
 * straight into the shared BaseActivity.taskList, so the adapter must keep the same order.
 * Version, service and device-switch checks run first and end in a toast or a prompt. Only when
 * they pass does the tap write the position to taskIndex and selectedIndex. It then either reports
 * an existing connection with code 5 or starts scanThread on the app thread pool.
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
final class CopyDeviceItemClickListener implements AdapterView.OnItemClickListener {

    final Copy_2_of_LoginActivity loginActivity;

    CopyDeviceItemClickListener(Copy_2_of_LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // Only TCP version 3 is accepted: a higher value means the app is too old and a lower one
        // that the PC side is, and both end in a code -1 toast.
        if (BaseActivity.taskList.get(position).getTcpVersion() > 3) {
            Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.mobile_version_is_too_old), -1);
        } else if (BaseActivity.taskList.get(position).getTcpVersion() < 3) {
            Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.pc_version_is_too_old), -1);
        } else {
            if (!BaseActivity.taskList.get(position).isOpenService()) {
                String[] strings = new String[]{loginActivity.getString(R.string.pc_lj_tips),
                        loginActivity.getString(R.string.dialog_tips),
                        loginActivity.getString(R.string.btn_ok), loginActivity.getString(R.string.btn_cancel)};
                loginActivity.authDialog.showPromptDialog(loginActivity, loginActivity, strings, -4, 1);
            } else {
                // Asks before switching when another device is already chosen (taskIndex not -1)
                // and the tapped one is not connected; the tapped position goes to the dialog and
                // taskIndex is left unchanged here.
                if (BaseActivity.taskIndex != -1 && BaseActivity.taskIndex != position && !BaseActivity.taskList.get(position).isConnected()) {
                    String[] strings = new String[]{loginActivity.getString(R.string.switching_device),
                            loginActivity.getString(R.string.dialog_tips),
                            loginActivity.getString(R.string.btn_ok), loginActivity.getString(R.string.btn_cancel)};
                    loginActivity.authDialog.showPromptDialog(loginActivity, loginActivity, strings, position, 0);
                } else {
                    BaseActivity.taskIndex = position;
                    loginActivity.selectedIndex = position;
                    // A device whose IP equals CommandSender.host and which is flagged connected
                    // needs no new connection, so the tap goes straight to code 5.
                    if (CommandSender.host.equals(BaseActivity.taskList.get(position).getIp())
                            && BaseActivity.taskList.get(position).isConnected()) {
                        Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, null, 5);
                    } else {
                        // AUTH1 devices only show a loading message, while any other auth type
                        // shows the super-authority text dialog; scanThread runs in both cases.
                        if ("AUTH1".equals(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType())) {
                            loginActivity.showLoading(loginActivity.getString(R.string.in_the_connection));
                        } else {
                            String[] strings = new String[]{loginActivity.getString(R.string.is_for_super_authority),
                                    loginActivity.getString(R.string.dialog_tips),
                                    loginActivity.getString(R.string.allow_super_authority)};
                            loginActivity.authDialog.showTextDialog(loginActivity, strings);
                        }
                        AppContext.threadPool.execute(loginActivity.scanThread);
                    }
                }
            }
        }
    }
}
