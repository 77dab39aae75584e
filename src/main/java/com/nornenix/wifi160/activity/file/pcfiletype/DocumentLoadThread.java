/*
 * Performs one network request for DocumentActivity on a worker thread, chosen by the activity's
 * taskType as read when run starts. After validateTasks it requires a non-empty task list with a
 * non-null entry at taskIndex. It then connects to that entry's IP and TCP port through the
 * CommandSender singleton. Next it sends a classify listing (1), add (2), delete (3) or
 * directory-info (6) request, passing the activity along. Every failure path, an empty task list
 * included, calls notifyLinkError with the link_error text.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.net.connection.CommandSender;

final class DocumentLoadThread extends Thread
{
    final DocumentActivity activity;
    
    DocumentLoadThread(DocumentActivity documentActivity)
    {
        super();
        activity=documentActivity;
    }

    @Override
    public final void run()
    {
        DocumentActivity.validateTasks();
        if(!DocumentActivity.taskList.isEmpty() && DocumentActivity.taskList.get(DocumentActivity.taskIndex) != null)
        {
            CommandSender commandsender = CommandSender.getInstance();
            commandsender.setContext(activity);
            // If the connect fails, the error is reported and the switch below does not run.
            if(CommandSender.connect(DocumentActivity.taskList.get(DocumentActivity.taskIndex).getIp(), DocumentActivity.taskList.get(DocumentActivity.taskIndex).getTcpPort()) == -1)
            {
                DocumentActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                return;
            }
            // taskType, classifyType, selectedItem and taskName are read from the activity during
            // run, so callers set them before starting the thread.
            switch(this.activity.taskType)
            {
            case 1: // '\001'
                // The category number is printed to standard output before the listing request is
                // sent.
                int i=this.activity.classifyType;
                System.out.println((new StringBuilder("####\u7C7B\u522B:")).append(i).toString());
                DocumentActivity.taskList.get(DocumentActivity.taskIndex).getIp();
                if(commandsender.selectClassify(this.activity.classifyType, this.activity) == -1)
                {
                    DocumentActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            case 3: // '\003'
                DocumentActivity.taskList.get(DocumentActivity.taskIndex).getIp();
                if(commandsender.delFolderClassify(this.activity.selectedItem.getFile().getName(), this.activity.classifyType, this.activity) == -1)
                {
                    DocumentActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            // Adding sends selectedItem's own file type as the target category, while deleting in
            // case 3 sends classifyType.
            case 2: // '\002'
                DocumentActivity.taskList.get(DocumentActivity.taskIndex).getIp();
                if(commandsender.addFolderClassify(this.activity.selectedItem.getFile().getName(), this.activity.selectedItem.getFileType(), this.activity) == -1)
                {
                    DocumentActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            case 6: // '\006'
                // The result of replace is discarded, so taskName is sent unchanged.
                this.activity.taskName.replace("\\/", "\\");
                if(commandsender.getDirInfo(this.activity.taskName, this.activity) == -1)
                {
                    DocumentActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
                }
                break;

            // Unknown taskType values still open the connection but send no request.
            default:
                break;
            }
        } else
        {
            DocumentActivity.notifyLinkError(activity, activity.getString(R.string.link_error));
        }
    }
}
