/*
 * Main-thread handler for menu results, chosen by message code. Code 2 shows an update prompt with
 * the server's description. Codes 3, 0 and 1 show the failure, no-network and up-to-date toasts.
 * Code -2 hides the Wi-Fi manager item. Every message, matched or not, then dismisses the loading
 * indicator.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

final class MenuMessageHandler extends Handler {
	
	final MenuActivity activity;
	MenuMessageHandler(MenuActivity menuactivity){
		activity =menuactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
	     
	    case 2://有新版本
	    	// If no update info was parsed, the prompt is skipped, but loading is still dismissed
	    	// below.
	    	if(activity.updateInfo!=null){
	    		
	    		 String a[]=new String[4];
	             a[0]=activity.getString(R.string.delcache);
	             a[1]=activity.getString(R.string.dialog_tips);
	             a[2]=activity.getString(R.string.dialog_download);
	             a[3]=activity.getString(R.string.btn_cancel);
	             DialogManager dm = new DialogManager();
	            // Confirming the dialog goes through UpdateDialogResultListener, which reaches the
	            // activity through this handler's activity field.
	            dm.showPromptWithDescription(activity,new UpdateDialogResultListener(this), a, activity.updateInfo.getDescription());
	    		
	    	}
	    	break;
	    case 3://获取版本失败
	    	Toast.makeText(activity,
                    activity.getString(R.string.failed_to_get_updates),
                    1000).show();
	    	
	    	break;    
	    case 0:
	    	Toast.makeText(activity,
                    activity.getString(R.string.no_network),
                    1000).show();
	    	break;
	    case 1:
	    	Toast.makeText(activity,
                    activity.getString(R.string.is_latest_ver),
                    1000).show();
	    	break;
	    case -2:
	    	activity.wifiManagerItem.setVisibility(View.GONE);
	    	break;
	    }
	    
	    MenuActivity.dismissLoading();
	    super.handleMessage(msg);
}

}
