/*
 * Runs on the java.util.Timer thread each time the activity's refresh timer fires. Each run
 * reconnects to the selected device with CommandSender and requests the network speed through
 * getNetworkSpeed, with this activity as the sender's context.
 */
package com.nornenix.wifi160;

import java.util.TimerTask;

import com.nornenix.wifi160.net.connection.CommandSender;

final class PCWifiManagerRefreshTask extends TimerTask {
    final PCWifiManagerActivity activity;
    
    PCWifiManagerRefreshTask(PCWifiManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        CommandSender commandSender = CommandSender.getInstance();
        commandSender.setContext(activity);
        // Skips this run while the client list is empty or taskIndex has no entry.
        int index = PCWifiManagerActivity.taskIndex;
        if (index < 0 || index >= PCWifiManagerActivity.taskList.size()
                || PCWifiManagerActivity.taskList.get(index) == null) {
            return;
        }
        int status = CommandSender.connect(PCWifiManagerActivity.taskList.get(index).getIp(),
                PCWifiManagerActivity.taskList.get(index).getTcpPort());
        // A -1 from connect posts link_error through postTip; the speed request below is made in
        // either case.
        if (status == -1) {
            PCWifiManagerActivity.postTip(activity, activity.getString(R.string.link_error));
        } 
        commandSender.getNetworkSpeed(activity);
    }
}
