/*
 * Handles messages for the first main page on the thread that owns its looper; msg.obj is read as
 * a String in every case. -1 hides the loading indicator and shows the error, and -10 shows the
 * text, clears the tasks and opens LoginActivity. 6 opens the photo viewer on a screenshot file
 * name.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

final class PcMessageHandler extends Handler {
	final MainPageOneViewPager pager;
	PcMessageHandler(MainPageOneViewPager pager) {
		this.pager = pager;
	}
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			MainPageOneViewPager.dismissLoading();
			Toast.makeText(pager, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case -10:
			// Unlike -1, this case does not dismiss the loading indicator; clearTasks runs before
			// LoginActivity starts, and the pager itself is not finished.
			Toast.makeText(pager, (String) msg.obj, Toast.LENGTH_LONG).show();
			MainPageOneViewPager.clearTasks();
			Intent intent = new Intent(pager, LoginActivity.class);
			pager.startActivity(intent);
			break;
			//显示截屏
		case 6:
			// 得到文件名
			// 跳转图片浏览显示截屏
			String pcPicName = (String) msg.obj;
			Log.d("nimei", "msg.obj=" + msg.obj);
			// The viewer takes a list, so the single file name is wrapped in a one-element list
			// that opens at index 0, with idPCcapture set to true.
			ArrayList<String> save = new ArrayList<String>();
			save.add(pcPicName);
			Intent intent2 = new Intent(pager,
					com.nornenix.wifi160.activity.photoview.ViewPagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("pc_photo_path", save);
			bundle.putInt("CurrentPageIndex", 0);
			intent2.putExtra("idPCcapture", true);
			intent2.putExtras(bundle);
			pager.startActivity(intent2);
			break;
		}
	}
}
