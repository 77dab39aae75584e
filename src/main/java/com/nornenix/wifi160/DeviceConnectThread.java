/*
 * Runs the connect and authenticate step on a worker thread for the device that
 * BaseActivity.taskIndex selects. The activity's selectedIndex picks the step: -3 authenticates
 * with the stored password, nonce and auth type, and -2 runs device authentication on the open
 * connection. Any other value opens a new TCP connection first. Results reach the activity as
 * sendHandlerMessage codes, and the activity is passed to CommandSender as its listener.
 */
package com.nornenix.wifi160;

import android.content.Context;
import android.content.Intent;

import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.DownloadService;

final class DeviceConnectThread extends Thread {
    final Copy_2_of_LoginActivity loginActivity;

    DeviceConnectThread(Copy_2_of_LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void run() {
        // 确保参数正确
        if (BaseActivity.taskList.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.taskList.size() <= BaseActivity.taskIndex) {
            Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.link_error), -2);
        } else {
            CommandSender commandSender = CommandSender.getInstance();
            commandSender.setContext((Context) loginActivity);
            // LoginMessageHandler sets -2 (code 2) and -3 (codes 3 and 4), while a row tap stores
            // the row position, 0 or more, which lands in the default branch.
            switch (loginActivity.selectedIndex) {
                case -3: {
                    String ip = BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                    commandSender.deviceAuthWithMac(BaseActivity.taskList.get(BaseActivity.taskIndex).getPassword(),
                            BaseActivity.taskList.get(BaseActivity.taskIndex).getRspNonce(), BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType(), loginActivity, loginActivity);
                }
                break;
                case -2: {
                    String ip = BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                    commandSender.deviceAuth((ResponseListener2) loginActivity);
                }
                break;
                default:
                    if (BaseActivity.taskList == null) {
                        Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.link_error), -2);
                        return;
                    } else {
                        // Any previous connection is closed before connecting to the selected
                        // device's IP and TCP port; a return of -1 means the connect failed.
                        CommandSender.closeConnection();
                        int i = CommandSender.connect(BaseActivity.taskList.get(BaseActivity.taskIndex).getIp(), BaseActivity.taskList.get(BaseActivity.taskIndex).getTcpPort());
                        if (i == -1) {
                            Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, loginActivity.getString(R.string.link_error), -2);
                        } else {
                            // Once connected, DownloadService is started with stopDOWNLOAD set to
                            // 1, then code 8 is sent to the activity before authentication begins.
                            Intent intent = new Intent(loginActivity, DownloadService.class);
                            intent.putExtra("stopDOWNLOAD", 1);
                            loginActivity.startService(intent);

                            Copy_2_of_LoginActivity.sendHandlerMessage(loginActivity, null, 8);
                            if (!BaseActivity.taskList.isEmpty()) {
                                if (BaseActivity.taskList.get(BaseActivity.taskIndex) != null) {

                                    // AUTH1 devices clear the stored response nonce and run plain
                                    // device authentication; other auth types go through popupAuth
                                    // with their type.
                                    if ("AUTH1".equals(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType())) {
                                        BaseActivity.taskList.get(BaseActivity.taskIndex).setRspNonce(null);
                                        String ip2 = BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                                        commandSender.deviceAuth((ResponseListener2) loginActivity);
                                    } else {
                                        String ip2 = BaseActivity.taskList.get(BaseActivity.taskIndex).getIp();
                                        commandSender.popupAuth(BaseActivity.taskList.get(BaseActivity.taskIndex).getAuthType(), loginActivity, loginActivity);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }

        }
    }
}
