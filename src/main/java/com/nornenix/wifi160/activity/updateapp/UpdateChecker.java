/*
 * Holds two separate update helpers. fetchVersionInfo makes a blocking HTTP request and returns
 * the parsed UpdateInfo only when DeviceUtils.isVersionNotNewer returns true for the installed and
 * server versions, and null in every other case. showUpdateDialog shows a prompt for such an
 * UpdateInfo, and its confirm and cancel listeners close it through the shared dialog field.
 */
package com.nornenix.wifi160.activity.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.util.DeviceUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示更新
 * 
 */
public final class UpdateChecker {

	// 布局填充器
	private LayoutInflater inflater;
	// 更新提示对话框
	AlertDialog dialog;

	/**
	 * 发起版本更新请求
	 */
	public static UpdateInfo fetchVersionInfo(Context context) {

		HttpResponse response = null;

		try {
			// 定义http请求参数
			HttpParams httpParameters = new BasicHttpParams();

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
			HttpConnectionParams.setSoTimeout(httpParameters, 2000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			// 检查更新的url
			String strURL = AppConstants.updateUrl + "?c=3&u=" + DeviceUtils.getUmengChannel(context);

			// 检查更新的url
			HttpGet httpGet = new HttpGet(strURL);
			response = httpClient.execute(httpGet);

			// 如果返回状态码为200，则联网成功
			if (response.getStatusLine().getStatusCode() == 200) {
				// 读取返回的内容
				byte[] info = EntityUtils.toByteArray(response.getEntity());
				String result = new String(info, 0, info.length, "UTF-8");

				// 解析返回的json数据
				try {
					UpdateInfo info2 = new UpdateInfo();
					JSONObject jsonObject = new JSONObject(result);

					info2.setVersion(jsonObject.getString("Maxversion"));

					info2.setUrl(jsonObject.getString("AppUrl"));
					info2.setDescription(jsonObject.getString("Descrip"));

					// A non-200 status, a parse error, any exception or a false result all end in
					// null, so callers cannot tell a failure from the case of no update.
					if (DeviceUtils.isVersionNotNewer(DeviceUtils.getVersionName(context), info2.getVersion(), ".")) {
						return info2;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			//不作任何处理
		}
		return null;
	}

	/**
	 * 显示更新提示
	 * 
	 * @param versionInfo 版本信息对象
	 * @param context 上下文信息
	 */
	public void showUpdateDialog(UpdateInfo versionInfo, Context context) {

		inflater = LayoutInflater.from(context);

		// An earlier dialog that is still showing is closed before the field is replaced, so both
		// listeners always act on the newest dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		dialog = new AlertDialog.Builder(context).create();

		if (dialog != null) {
			dialog.dismiss();
		}

		// show() comes before setting the window content because AlertDialog installs its own
		// layout when first shown; the dialog_bj view set afterwards replaces that layout.
		dialog.show();

		View view = inflater.inflate(R.layout.dialog_bj, null);

		// 标题
		TextView newTitle = (TextView) view.findViewById(R.id.dialog_text);
		// 按钮的包裹
		LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.lnt_btn);
		buttonLayout.setVisibility(View.VISIBLE);
		// 取消按钮
		TextView buttonCancel = (TextView) view.findViewById(R.id.dialog_text3);
		buttonCancel.setVisibility(View.VISIBLE);
		// 确定按钮
		TextView buttonOK = (TextView) view.findViewById(R.id.dialog_text2);
		
		TextView msg = (TextView) view.findViewById(R.id.dialog_desc);
		msg.setText(versionInfo.getDescription());

		newTitle.setText(context.getString(R.string.whether_to_upgrade)
				+ AppConstants.appName);

		buttonOK.setText(context.getString(R.string.update));
		buttonCancel.setText(context.getString(R.string.btn_cancel));
		buttonCancel.setVisibility(View.VISIBLE);

		// Passes this checker so the confirm listener can close the dialog after acting.
		buttonOK.setOnClickListener(new UpdateConfirmListener(this,context, versionInfo));
		buttonCancel.setOnClickListener(new DismissListener(this));

		dialog.getWindow().setContentView(view);

		// Outside touches are ignored, so only the two buttons or the back key close it.
		dialog.setCanceledOnTouchOutside(false);
	}

}
