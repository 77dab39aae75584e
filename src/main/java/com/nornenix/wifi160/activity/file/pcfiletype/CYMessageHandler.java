/*
 * Applies results posted from CYActivity's worker on the UI thread, keyed by Message.what. A -10
 * shows the text, clears tasks and opens LoginActivity, and a -1 only shows the text. A 1 replaces
 * the shared fileItems list with the posted PcFile list and installs a fresh FileListAdapter.
 * Every message then updates the empty-text visibility and dismisses the loading indicator, unless
 * no adapter exists yet.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.adapter.FileListAdapter;
import com.nornenix.wifi160.model.PcFile;

import java.util.List;

final class CYMessageHandler extends Handler
{
    final CYActivity activity;
    
    CYMessageHandler(CYActivity cYActivity)
    {
        super();
        activity=cYActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -10: 
            Toast.makeText(activity, (String)message.obj, Toast.LENGTH_LONG).show();
            CYActivity.clearTasks();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            break;

        case -1: 
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
            break;

        case 1: // '\001'
            // The reply's entries replace the list here, on the UI thread the adapter reads it on.
            if (CYActivity.fileItems != null) {
                CYActivity.fileItems.clear();
                CYActivity.fileItems.addAll((List<PcFile>) message.obj);
            }
            activity.adapter=new FileListAdapter(activity, CYActivity.fileItems, activity, activity.listView.getRightViewWidth());
            activity.listView.setAdapter(activity.adapter);
            break;

        default:
        {
            break;
        }
        }
        // A -1 or -10 message that arrives before any listing finds adapter null, so the tasks are
        // cleared and the screen finishes.
        if(activity.adapter==null){
            CYActivity.clearTasks();
            activity.finish();
            return;
        }
        // The empty text follows the adapter's count, so after case 1 it reflects the list just
        // installed.
        if(activity.adapter.getCount()<=0){
            activity.emptyText.setVisibility(View.VISIBLE);
        }else{
            activity.emptyText.setVisibility(View.GONE);
        }
        CYActivity.dismissLoading();
        super.handleMessage(message);
    }
}
