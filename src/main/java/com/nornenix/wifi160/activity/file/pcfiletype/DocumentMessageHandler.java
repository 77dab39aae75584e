/*
 * Handles DocumentActivity's worker results on the UI thread by Message.what. A -10 shows the
 * text, clears tasks and returns to LoginActivity, and a -1 shows the text through the application
 * context. A 1 replaces the shared items list with the posted PcFile list, installs a new
 * FileListAdapter and swaps the list and empty views. After any message, the empty text is set
 * from the adapter count and the loading indicator is dismissed.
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

final class DocumentMessageHandler extends Handler
{
    final DocumentActivity activity;
    
    DocumentMessageHandler(DocumentActivity documentActivity)
    {
        super();
        activity=documentActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -10: 
            Toast.makeText(activity, (String)message.obj, Toast.LENGTH_LONG).show();
            DocumentActivity.clearTasks();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            break;

        case -1: 
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_LONG).show();
            break;

        case 1: // '\001'
            // The reply's entries replace the list here, on the UI thread the adapter reads it on.
            if (DocumentActivity.items != null) {
                DocumentActivity.items.clear();
                DocumentActivity.items.addAll((List<PcFile>) message.obj);
            }
            activity.adapter=new FileListAdapter(activity,DocumentActivity.items, activity, activity.fileListView.getRightViewWidth());
            activity.fileListView.setAdapter(activity.adapter);
            // With at least one entry the list shows and the empty text hides; with zero entries,
            // or a null items list, the list view is hidden instead.
            if(DocumentActivity.items != null && DocumentActivity.items.size() > 0)
            {
                activity.fileListView.setVisibility(View.VISIBLE);
                activity.emptyText.setVisibility(View.GONE);
                break;
            }
            activity.fileListView.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
            break;

        default:
        {
            break;
        }
        }
        // An error message before the first listing finds adapter null, so tasks are cleared and
        // the activity finishes without dismissing the loading indicator.
        if(activity.adapter==null){
            DocumentActivity.clearTasks();
            activity.finish();
            return;
        }
        if(activity.adapter.getCount()<=0){
            activity.emptyText.setVisibility(View.VISIBLE);
        }else{
            activity.emptyText.setVisibility(View.GONE);
        }
        DocumentActivity.dismissLoading();
        super.handleMessage(message);
    }
}
