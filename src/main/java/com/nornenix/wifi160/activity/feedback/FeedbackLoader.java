package com.nornenix.wifi160.activity.feedback;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.net.download.NetRequest;
import com.nornenix.wifi160.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向反馈服务器获取本机(PCID)提交过的反馈，结果放入 activity.feedbackList 后通知 handler。
 * 请求与 FeedBackSubmitTask 的提交用同一身份 (Type "1" 为查询)；
 * 应答 {"result":1,"list":[{"Feed":..,"Reply":..}]}。
 */
final class FeedbackLoader implements Runnable {
	private final FeedBackActivity activity;

	FeedbackLoader(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<FeedbackItem> list = new ArrayList<FeedbackItem>();
		long pcid1 = activity.preferences.getLong("statis_PCID_1", 0L);
		long pcid2 = activity.preferences.getLong("statis_PCID_2", 0L);
		// 没有 PCID 说明本机从未提交过反馈
		if (pcid1 != 0L && pcid2 != 0L) {
			try {
				String pcid = DeviceUtils.buildKey(pcid1, pcid2);
				JSONObject object = new JSONObject();
				object.put("Type", "1");
				object.put("Code",
						DeviceUtils.md5(AppConstants.bufferTypeCode + "FEEDBACK_KEY_PLACEHOLDER" + pcid));
				object.put("PCID", pcid);
				object.put("AppID", AppConstants.bufferTypeCode);
				String content = NetRequest.post(object);
				if (content != null && content.length() > 0) {
					JSONObject reply = new JSONObject(content);
					if (reply.getInt("result") == 1) {
						JSONArray array = reply.getJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject o = array.getJSONObject(i);
							list.add(new FeedbackItem(o.optString("Feed"), o.optString("Reply")));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.feedbackList = list;
		activity.handler.sendEmptyMessage(1);
	}
}
