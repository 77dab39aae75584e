/*
 * Runs one network request for CYActivity off the UI thread, chosen by the activity's taskType at
 * the moment run executes. It checks the shared task list, then connects to the selected task's IP
 * and TCP port through the CommandSender singleton. It then sends a category listing (1), add (2),
 * delete (3) or directory-info (6) request, handing the activity over with each call. Callers must
 * set taskType, and for 2, 3 and 6 also selectedItem or selectedName, before starting the thread.
 * Every failure, including an empty task list, ends in notifyLinkError with the link_error text.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class CYLoadThread extends Thread
{
    final CYActivity activity;
    
    CYLoadThread(CYActivity cYActivity)
    {
        super();
        activity=cYActivity;
    }

    @Override
    public final void run()
    {
        // The emptiness check and the non-null entry at taskIndex must both pass before any
        // connection is attempted; validateTasks runs before them.
        CYActivity.validateTasks();
        if(!CYActivity.taskList.isEmpty() && CYActivity.taskList.get(CYActivity.taskIndex) != null)
        {
            CommandSender commandsender = CommandSender.getInstance();
            commandsender.setContext(activity);
            // If the connect fails, the error is reported and the switch below does not run.
            if(CommandSender.connect(CYActivity.taskList.get(CYActivity.taskIndex).getIp(), CYActivity.taskList.get(CYActivity.taskIndex).getTcpPort()) == -1)
            {
                CYActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                return;
            }
            switch(this.activity.taskType)
            {
            case 1: // '\001'
                int i=this.activity.cyType;
                System.out.println((new StringBuilder("####\u7C7B\u522B:")).append(i).toString());
                CYActivity.taskList.get(CYActivity.taskIndex).getIp();
                if(commandsender.selectClassify(this.activity.cyType, this.activity) == -1)
                {
                    CYActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            case 3: // '\003'
                CYActivity.taskList.get(CYActivity.taskIndex).getIp();
                if(commandsender.delFolderClassify(this.activity.selectedItem.getFile().getName(), this.activity.cyType, this.activity) == -1)
                {
                    CYActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            case 2: // '\002'
                CYActivity.taskList.get(CYActivity.taskIndex).getIp();
                // The add request sends the file type already stored on selectedItem as the
                // category, while the delete request above sends cyType.
                if(commandsender.addFolderClassify(this.activity.selectedItem.getFile().getName(), this.activity.selectedItem.getFileType(), this.activity) == -1)
                {
                    CYActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            case 6: // '\006'
                this.activity.selectedName.replace("\\/", "\\");
                if(commandsender.getDirInfo(this.activity.selectedName, this.activity) == -1)
                {
                    CYActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            // Other taskType values still open the connection but send no request.
            default:
                break;
            }
        } else
        {
            CYActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
        }
    }
}
