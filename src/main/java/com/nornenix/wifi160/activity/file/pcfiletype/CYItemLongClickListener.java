package com.nornenix.wifi160.activity.file.pcfiletype;

import android.view.View;
import android.widget.AdapterView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.dialog.DialogManager;

/**
 * Asks the user to confirm removing the long-pressed folder.
 */
final class CYItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
    final CYActivity activity;
    
    CYItemLongClickListener(CYActivity cYActivity)
    {
        super();
        activity=cYActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The order is message, title, confirm button, cancel button, as DialogManager expects.
        String promptInfo[] = new String[4];
        promptInfo[0] = activity.getString(R.string.isDel);
        promptInfo[1] = activity.getString(R.string.dialog_tips);
        promptInfo[2] = activity.getString(R.string.btn_ok);
        promptInfo[3] = activity.getString(R.string.btn_cancel);
        DialogManager dialogmanager = new DialogManager();
        // The item index is adjusted for the header row. Returning true consumes the event so
        // the normal click handler does not run.
        dialogmanager.showPromptDialog(activity, activity, promptInfo, i - 1, 0);
        return true;
    }
}
