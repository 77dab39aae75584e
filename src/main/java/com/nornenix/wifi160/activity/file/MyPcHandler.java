/*
 * Applies backup progress and results to MyPcActivity on the main thread. Code -1 shows the text
 * as a toast, 1 shows the backed-up count against pendingCount, and 2 opens ImageActivity with the
 * given URL. The progress dialog is dismissed after every message, unknown codes included.
 */
package com.nornenix.wifi160.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornenix.wifi160.ImageActivity;
import com.nornenix.wifi160.R;

final class MyPcHandler extends Handler{
	final MyPcActivity activity;

	MyPcHandler(MyPcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case -1:
			Toast.makeText(activity.getApplicationContext(),(String)msg.obj,Toast.LENGTH_LONG).show();
			break;
		case 1:
			if(activity.countView != null){
				// msg.obj carries the count as text, e.g. "3" with pendingCount 10 shows
				// "<label>:3/10".
				activity.countView.setText(activity.getString(R.string.were_backed_up)+":"+(String)msg.obj+"/"+activity.pendingCount);
			}
			break;
		case 2:
			Intent intent = new Intent(activity,ImageActivity.class);
			intent.putExtra("url", (String)msg.obj);
			activity.startActivity(intent); 
			break;
		default:
			break;
		}
		MyPcActivity.dismissProgressDialog();
		super.handleMessage(msg);
	}
	
}
