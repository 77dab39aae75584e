/*
 * Sends the user's feedback in the background and reports the outcome as a toast. submitFeedback
 * reads both text fields from the activity and builds a JSON request carrying a per-install
 * identifier and a hashed code. It posts the request through NetRequest and reduces the outcome to
 * one string: "0" for empty feedback, "1" for a failed request, or the server's message on
 * success. onPostExecute hides the indicator shown by the click listener and picks the toast from
 * that string, closing the screen only on success.
 */
package com.nornenix.wifi160.activity.feedback;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.download.NetRequest;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FeedBack 提交异步
 */
final class FeedBackSubmitTask extends AsyncTask {
	final AddFeedBackActivity activity;

	FeedBackSubmitTask(AddFeedBackActivity activity) {
		this.activity = activity;
	}

	private String submitFeedback() {
		String result = null;
		try {
			String feed = activity.feedEdit.getText().toString();
			String contact = activity.contactEdit.getText().toString();

			if (feed == null || feed.length() == 0) {
				result = "0";
			} else {
				// The identifier is a pair of longs stored in the activity's preferences. A zero
				// in either slot means the pair was never saved, so both values are regenerated
				// together, from the current time and a random long, and committed before use.
				// Later submissions then reuse the same pair.
				long pcid1 = activity.preferences.getLong(
						"statis_PCID_1", 0L);
				long pcid2 = activity.preferences.getLong(
						"statis_PCID_2", 0L);
				if (pcid1 == 0L || pcid2 == 0L) {
					SharedPreferences.Editor editor = activity.preferences.edit();
					pcid1 = System.currentTimeMillis();
					editor.putLong("statis_PCID_1", pcid1);
					pcid2 = new Random().nextLong();
					editor.putLong("statis_PCID_2", pcid2);
					editor.commit();
				}
				String pcid = DeviceUtils.buildKey(pcid1, pcid2);
				JSONObject object = new JSONObject();
				object.put("Type", "2");
				object.put(
						"Code",
						DeviceUtils.md5(AppConstants.bufferTypeCode
								+ "FEEDBACK_KEY_PLACEHOLDER" + pcid));
				object.put("PCID", pcid);
				object.put("AppID", AppConstants.bufferTypeCode);
				object.put("Version", DeviceUtils.getVersionName(activity));
				// The device tag is added only after the empty check, giving
				// "[MODEL;RELEASE]text". A blank entry is therefore never sent with just the tag.
				feed = "[" + Build.MODEL + ";"
						+ android.os.Build.VERSION.RELEASE + "]" + feed;
				object.put("Feed", feed);
				object.put("Contact", contact);

				String content = NetRequest.post(object);
				// A null or empty reply counts as a failure, and so does a reply whose "result" is
				// not 1. Only a result of 1 passes the server's "message" through as the outcome.
				if (content == null || content.length() == 0) {
					result = "1";
				} else {
					JSONObject object2 = new JSONObject(content);
					int rstInt = object2.getInt("result");
					if (rstInt == 1) {
						result = object2.getString("message");
					} else {
						result = "1";
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error gives "1", which onPostExecute shows as a failure toast.
			result = "1";
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitFeedback();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Only the exact strings "0" and "1" select the fixed toasts. Any other value is treated
		// as the server's success text.
		String r = (String) result;

		super.onPostExecute(r);
		try {
			activity.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("0".equals(r)) {
			Toast.makeText(activity,
					activity.getString(R.string.please_enter_your_precious_opinion),
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(r)) {
			Toast.makeText(activity,
					activity.getString(R.string.comment_failed),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, r, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
