/*
 * Background update check for the menu screen. When a network is present, it sends a GET to the
 * configured update URL tagged with the channel and parses the JSON reply into the activity's
 * updateInfo. It then compares versions and posts one code to the activity's handler: 2 for a new
 * version, 1 for up to date, 3 for a request failure and 0 for no network. The handler reads
 * updateInfo for code 2, so updateInfo is filled in before that message is sent.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Message;
import android.util.Log;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.updateapp.UpdateInfo;
import com.nornenix.wifi160.util.DeviceUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateVersionChecker extends Thread {
	final MenuActivity activity;
	UpdateVersionChecker(MenuActivity menuactivity){
		activity = menuactivity;
	}

	@Override
	public final void run() {
		// A single Message is sent at most once per run. A JSON parse error sends no message at
		// all.
		Message msg = new Message();
        boolean isNetOk = true;
        int netType = DeviceUtils.getNetworkType(activity);
        // A network type of 0 is treated as no connection and reported as code 0.
        if (0 == netType) {
            isNetOk = false;
        }
        if (isNetOk) {
        	BasicHttpParams httpParams = new BasicHttpParams();
        	HttpClient client = new DefaultHttpClient(httpParams);
        	
        	String umengChannel = String.valueOf(DeviceUtils.getUmengChannel(activity));
        	// The query adds c=3 and the channel value as u.
        	String urlString =AppConstants.menuUpdateUrl+"?c=3&u="+umengChannel;
        	Log.d("nimei", "url="+urlString);
            HttpGet get = new HttpGet(urlString); 
			try {
	            HttpResponse response = client.execute(get);
	            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	            	byte resulte[] = EntityUtils.toByteArray(response.getEntity());
	            	// The body is read as raw bytes and decoded explicitly as UTF-8.
	            	String result = new String(resulte, 0, resulte.length, "UTF-8");

	                try {
	                	Log.d("nimei", "result="+result);
	                	// An empty body means the server has no update data, and it is reported as
	                	// up to date with code 1.
	                	if (!"".equals(result)) {
							// updateInfo is replaced before parsing, so a failure partway through
							// leaves a partly filled object on the activity.
							activity.updateInfo = new UpdateInfo();
							JSONObject objResponse;
							objResponse = new JSONObject(result);
							// The keys Maxversion, AppUrl and Descrip are all required; getString
							// throws JSONException if any of them is missing.
							activity.updateInfo.setVersion(objResponse.getString("Maxversion"));
							activity.updateInfo.setUrl(objResponse.getString("AppUrl"));
							activity.updateInfo.setDescription(objResponse.getString("Descrip"));
							
							// The installed version name goes first and the server version second.
							// A true result from isVersionNotNewer is posted as code 2, and a
							// false result as code 1.
							if(DeviceUtils.isVersionNotNewer(DeviceUtils.getVersionName(activity), activity.updateInfo.getVersion(), ".")){
						        msg.what = 2;//有新版本
								activity.messageHandler.sendMessage(msg);
							}else{
								msg.what = 1;//已为最新版本
								activity.messageHandler.sendMessage(msg);
							}
	                	}else{
	                		msg.what = 1;//后台没数据--为最新版本
	                		activity.messageHandler.sendMessage(msg);
	                	}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }else{
	            	msg.what = 3;//获取新版本清单失败
	            	activity.messageHandler.sendMessage(msg);
		        }
            }catch (ClientProtocolException e) {
            	msg.what = 3;//获取新版本清单失败
            	activity.messageHandler.sendMessage(msg);
                e.printStackTrace();
            } catch (Exception e){
            	msg.what = 3;//获取新版本清单失败
            	activity.messageHandler.sendMessage(msg);
                e.printStackTrace();
            }
		}else{
			msg.what = 0;
			activity.messageHandler.sendMessage(msg);
        }
	}
}
