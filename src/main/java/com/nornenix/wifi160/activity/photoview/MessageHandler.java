/*
 * Turns messages posted from worker threads into UI work on the activity. Code -1 shows a toast.
 * Code -10 shows a toast, clears the tasks and opens the login screen. Code 6 replaces the whole
 * gallery with the single image whose URL is in msg.obj.
 */
package com.nornenix.wifi160.activity.photoview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.activity.base.BaseActivity;

import java.net.URLDecoder;

final class MessageHandler extends Handler {
	final ViewPagerActivity activity;
	MessageHandler(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1: {
			// 加载图片失败, 网络状态不良时
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
			break;
		case -10: {
			// 加载图片失败, 会话过期或无网络时
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			BaseActivity.clearTasks();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
			break;
		case 6: {
			activity.photoItems.clear();
			// The name is the decoded text between the last "/" and the last "?":
			// ".../dir/a%20b.jpg?d=X&k=Y" gives "a b.jpg". A URL without "?" makes substring
			// throw.
			String name = URLDecoder.decode((String) msg.obj)
					.replace("\\", "/");
			PhotoItem item = new PhotoItem((String) msg.obj, name.substring(name
					.lastIndexOf("/") + 1, name.lastIndexOf("?")));
			activity.photoItems.add(item);
			// The pager gets a fresh adapter over the now one-item list.
			activity.adapter=new ImagePagerAdapter(activity);
			activity.pager.setAdapter(activity.adapter);
			activity.pager.setCurrentItem(activity.currentIndex);
		}
			break;
		}
	}
}
