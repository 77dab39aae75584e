/*
 * Keeps the pager's volume bar in step with two broadcasts. A controlResKey broadcast carries a
 * MessagePost whose JSON content holds the level. A mobileSendKey broadcast carries the level
 * directly as an int extra.
 */
package com.nornenix.wifi160;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.KeyValue;
import com.nornenix.wifi160.net.vo.MessagePost;
import com.nornenix.wifi160.util.JsonConverter;

final class PcMessageReceiver extends BroadcastReceiver {
	final MainPageOneViewPager pager;
	
	PcMessageReceiver(MainPageOneViewPager pager) {
		this.pager = pager;
	}
	
	public final void onReceive(Context container, Intent intent) {
		String action = intent.getAction();
		if (action.equals(AppConstants.controlResKey)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				MessagePost messageObj = (MessagePost) bundle.getSerializable("messagePost");
				// Only a message whose recipient is "1" is parsed; the bar moves only when the
				// parsed name is "2" and msgType is at most 1.
				if (messageObj != null&& String.valueOf(1).equals(messageObj.getTo())) {
					KeyValue values = JsonConverter.parseInfo(messageObj.getMsgContent());
					if ((values != null) && ("2".equals(values.getName())) && 
							(messageObj.getMsgType() <= 1))
						try {
							if (pager.volumeBar != null)
								pager.volumeBar.setProgress(Integer.parseInt(values.getValue()));
						} catch (Exception e) {
						}
				}
			}
		} else if (action.equals(AppConstants.mobileSendKey) && (pager.volumeBar != null)) {
			// A missing "value" extra defaults to 0, which moves the bar to zero.
			int rate = intent.getIntExtra("value", 0);
			pager.volumeBar.setProgress(rate);
		}
	}
}
