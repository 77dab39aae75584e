package com.nornenix.wifi160;

import java.util.TimerTask;

import com.nornenix.wifi160.net.connection.CommandSender;

/**
 * Runs every 2 seconds from refreshTimer. Each run reconnects and requests the current network
 * speeds.
 */
final class PCWifiManagerRefreshTask extends TimerTask {
    final PCWifiManagerActivity activity;
    
    PCWifiManagerRefreshTask(PCWifiManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        CommandSender commandSender = CommandSender.getInstance();
        commandSender.setContext(activity);
        // Reads taskIndex directly, with no emptiness check like the query thread's.
        int status = CommandSender.connect(PCWifiManagerActivity.taskList.get(PCWifiManagerActivity.taskIndex).getIp(),
                PCWifiManagerActivity.taskList.get(PCWifiManagerActivity.taskIndex).getTcpPort());
        if (status == -1) {
            PCWifiManagerActivity.postTip(activity, activity.getString(R.string.link_error));
        } 
        commandSender.getNetworkSpeed(activity);
    }
}
