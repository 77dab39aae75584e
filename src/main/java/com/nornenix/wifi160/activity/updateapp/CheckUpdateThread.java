/*
 * Runs the update check off the main thread and reports the outcome to UpdateActivity's handler as
 * a message code. The codes are 0 with no network, 3 for a non-200 status or any request
 * exception, 1 for an empty body or when DeviceUtils.isVersionNotNewer returns false, and 2 when
 * it returns true. Parsed results go into the activity's shared versionInfo field, which
 * UpdateHandler and UpdateClickListener read afterwards.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.os.Message;

import com.nornenix.wifi160.util.DeviceUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启线程联网检查更新
 * 
 */
final class CheckUpdateThread extends Thread {
	
	final UpdateActivity activity ;
	
	CheckUpdateThread(UpdateActivity activity){
		this.activity = activity ;
	}

	public void run() {
		// 获取一个message对象
		Message msg = new Message();

		// 判断是否联网
		if (DeviceUtils.getNetworkType(activity) != 0) {
			HttpResponse response = null;
			HttpParams httpParameters = new BasicHttpParams();

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			// 检查更新的url
			String strURL = "http://m.update-server.example/service/getupdate.ashx?c=3&u="
					+ DeviceUtils.getUmengChannel(activity);

			// 检查更新的url
			HttpGet httpGet = new HttpGet(strURL);
			try {
				response = httpClient.execute(httpGet);

				// 如果返回状态码为200，则联网成功
				if (response.getStatusLine().getStatusCode() == 200) {

					// 读取返回的内容
					byte[] info = EntityUtils.toByteArray(response.getEntity());

					String result = new String(info, 0, info.length, "UTF-8");

					// 解析返回的json数据
					try {

						JSONObject jsonObject;
						if (!"".equals(result)) {
							// versionInfo is replaced before parsing, so a body missing any of the
							// three keys leaves a partly filled object on the activity.
							activity.versionInfo = new UpdateInfo();
							jsonObject = new JSONObject(result);
							activity.versionInfo.setVersion(jsonObject
									.getString("Maxversion"));
							activity.versionInfo.setUrl(jsonObject.getString("AppUrl"));
							activity.versionInfo.setDescription(jsonObject
									.getString("Descrip"));
							if (DeviceUtils.isVersionNotNewer(DeviceUtils
									.getVersionName(activity), activity.versionInfo
									.getVersion(), ".")) {
								msg.what = 2;
								activity.handler.sendMessage(msg);
							} else {
								msg.what = 1;
								activity.handler.sendMessage(msg);
								
							}
						} else {
							msg.what = 1;
							activity.handler.sendMessage(msg);
						}
					} catch (JSONException e) {

						// A JSONException sends no message, so UpdateHandler never runs for this
						// check.
						e.printStackTrace();
					}
				} else {

					msg.what = 3;
					activity.handler.sendMessage(msg);
				}
			} catch (ClientProtocolException e) {
				msg.what = 3;
				activity.handler.sendMessage(msg);
				e.printStackTrace();
			} catch (Exception e) {
				// Any other failure, including I/O errors or an unchecked exception from the
				// parsing steps above, also reports 3.
				msg.what = 3;
				activity.handler.sendMessage(msg);
				e.printStackTrace();
			}
		} else {
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
	}
}
