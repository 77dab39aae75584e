/*
 * Fetches the PC's Wi-Fi list on a background thread. It calls validateTasks and checks the
 * selected entry. It then sets CommandSender's context to this activity, connects to the entry's
 * IP and TCP port, and asks for the list through getWifiManagerList. Each -1 status posts
 * link_error through postTip.
 */
package com.nornenix.wifi160;

import com.nornenix.wifi160.net.connection.CommandSender;

/**
 * 获取无线列表线程
 */
final class PCWifiManagerQueryThread extends Thread {
    final PCWifiManagerActivity activity;
    
    PCWifiManagerQueryThread(PCWifiManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Runs first, so the list and index checked below are in the state validateTasks leaves
        // them.
        PCWifiManagerActivity.validateTasks();
        
        if (PCWifiManagerActivity.taskList.isEmpty() || PCWifiManagerActivity.taskList.get(PCWifiManagerActivity.taskIndex) == null) {
            PCWifiManagerActivity.postTip(this.activity, activity.getString(R.string.link_error));
        } else {
            CommandSender commandSender = CommandSender.getInstance();
            // setContext comes before connect, so the sender's calls in this run use this
            // activity.
            commandSender.setContext(activity);
            int status = CommandSender.connect(PCWifiManagerActivity.taskList.get(PCWifiManagerActivity.taskIndex).getIp(),
                    PCWifiManagerActivity.taskList.get(PCWifiManagerActivity.taskIndex).getTcpPort());
            if (status == -1) {
                PCWifiManagerActivity.postTip(this.activity, activity.getString(R.string.link_error));
            }
            status = commandSender.getWifiManagerList(activity);
            System.out.println("##查询状态："+status);
            if (status == -1) {
                PCWifiManagerActivity.postTip(this.activity, activity.getString(R.string.link_error));
            }
        }
    }
}
