/*
 * Holds app-wide constants: folder and app names, the shared-preferences name, storage paths,
 * string keys and broadcast action names, server hosts, URLs and a port, plus a byte code and a
 * buffer size. Every field is public static and not final, so any code can reassign them. The
 * class is final and declares no methods.
 */
package com.nornenix.wifi160.activity.config;

import android.os.Environment;

public final class AppConstants {
	public static String hiddenFolderName = ".160WiFi"; // 隐藏文件夹名称
	public static String displayFolderName = "160WiFi Files"; // 显示文件夹名称
	public static String appName = "160WiFi"; // 应用名称
	public static String sharedPrefsName = "WIFI_160WiFi_SHARED"; // 共享参数名称

	/**
	 * Resolved once, when the class is first loaded, from the platform's primary external storage
	 * directory.
	 */
	public static String externalStoragePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath(); // 外部存储路径
	/**
	 * Built once at class load from the two fields above. For example, a storage root of
	 * /storage/emulated/0 gives /storage/emulated/0/160WiFi/temp/cache. Reassigning appName or
	 * externalStoragePath later does not change this value.
	 */
	public static String appCachePath = externalStoragePath + "/" + AppConstants.appName + "/temp/cache"; // 应用缓存路径

	public static String encryptionMarker = "$160wifi$";
	public static String uploadFilePathKey = "com.160wifi.viewpager.upload.file.path"; // 上传文件路径键
	public static String uploadFilePercentKey = "com.160wifi.viewpager.upload.file.percent"; // 上传文件百分比键
	public static String backupPhonePhotoRspKey = "com.160wifi.viewpager.upload.file.backupPhonePhotoRsp"; // 备份手机照片响应键
	public static String fileTransferMsgRspKey = "com.example.wifi.tcp_net.file.fileTransferMsgRsp"; // 文件传输消息响应键

	public static String fileTransferPctomKey = "com.example.wifi.tcp_net.file.fileTransferMsgRsp.pctom";

	public static String controlResKey = "com.example.wifi.plus.control.res"; // 控制响应键
	public static String netSpeedKey = "com.example.wifi.manager.netword.speed"; // 网络速度键

	public static String mobileSendKey = "com.example.wifi.plus.control.mobile.send"; // 移动发送键

	public static String pptFilePathKey = "com.example.wifi.plus.control.PPT.filepath"; // PPT文件路径键

	public static String netAyCountKey = "com.160wifi.viewpager.net.http.netAyCount";

	public static String tcpFileDataKey = "com.160wifi.download.tcpfiledata"; // TCP文件数据键

	public static String wifiChangeAction = "com.160wifi.wifi160_wifi_change"; // WiFi变化动作

	public static String devicesInfoAction = "com.160wifi.broadcast.net.devices_info"; // 设备信息动作

	public static String statRouteHost = "route.example"; // 统计配置服务器
	public static String statCollectHost = "collect.example"; // 安装统计服务器

	public static byte bufferTypeCode = (byte) 19;
	public static int bufferSize = 8;

	public static String closeActivityAction = "com.160wifi.viewpager.close.activity"; // 关闭Activity动作

	public static String updateUrl = "http://m.update-server.example/service/getupdate.ashx"; // 登录时自动检查更新地址
	public static String menuUpdateUrl = "http://updates.example/service/getupdate.ashx"; // 菜单检查更新地址
	public static String feedbackUrl = "http://m.update-server.example/service/feedback.ashx"; // 意见反馈提交地址
	public static String videoServerUrl = "http://203.0.113.1:8080"; // 视频列表的服务器地址
	public static int statRoutePort = 3800; // 统计配置服务器端口
}
