/*
 * Shows downloaded files grouped into sections in a swipeable expandable list and lets the user
 * delete one file, the marked files, or every listed file. Loading is queued on
 * AppContext.threadPool as a DownloadFileLoader, and the activity posts Handler messages to
 * DownloadFileMessageHandler: what 1 for a list refresh and -1 for an error text. Delete choices
 * go through DialogManager prompts whose answers come back to onDialogResult keyed by dialog code.
 * After deleting, the branches re-queue the loader and hide the delete bar. A broadcast receiver
 * is registered in onCreate and removed in onDestroy.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.listview.SectionListAdapter;
import com.nornenix.wifi160.activity.listview.SwipeExpListView;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.FileDeleter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, list-action and dialog-result listener, and it passes itself as
 * that listener to the adapter and the dialogs.
 */
public class DownloadFileSelectActivity extends BaseActivity implements View.OnClickListener,FileActionListener,DialogResultListener{

    TextView emptyListText;
    SwipeExpListView fileListView = null;
    SectionListAdapter sectionAdapter;
    /**
     * The same list object is handed to SectionListAdapter in onCreate, and the selection and
     * delete loops below iterate it.
     */
    List<ListSection> sections = new ArrayList<ListSection>();
    LinearLayout buttonLayout;
    private ImageView downloadImage;
    /**
     * Set back to 0 right before every queue of the loader.
     */
    int loadState = 0;
   
    private DialogManager dialogHelper = null;
    private DownloadFile selectedFile = null;
    // 勾选的文件，删除按钮读它
    static List<DownloadFile> selectedItems = new ArrayList<DownloadFile>();
 
  
    /**
     * Wraps a text and a code in a Message for messageHandler; this class sends what -1 with a
     * string resource for delete or unknown errors.
     */
    private void sendMessage(String msg,int what){
        Message m = new Message();
        m.what = what;
        m.obj = msg;
        messageHandler.sendMessage(m);
    }

    /** 发送刷新消息（what = 1） */
    static void postListReady(DownloadFileSelectActivity activity) {
        activity.sendMessage(null, 1);
    }

    /** Sends a newly loaded list (what = 1), which the handler swaps in for sections. */
    static void postListReady(DownloadFileSelectActivity activity, List<ListSection> sections) {
        activity.messageHandler.obtainMessage(1, sections).sendToTarget();
    }
    
    /** 加载Thread */
    private Thread loadThread =new DownloadFileLoader(this);
    
    /**
     * Field initializers run at construction, before onCreate, in source order, including
     * deleteReceiver at the end, so the loader, handler and receiver all exist by the time
     * onCreate uses them.
     */
    private Handler messageHandler = new DownloadFileMessageHandler(this);
    
    @Override
    public final  void onItemAction(int action){
        switch (action) {
        case 1:
            // Rebuilds the selection from scratch, so files unmarked since the last call drop out;
            // for example, two sections holding one file whose isGone is true leave exactly one
            // item.
            selectedItems.clear();
            for (ListSection section : sections) {
                for (DownloadFile file : section.getItems()) {
                    if (file.isGone()) {
                        selectedItems.add(file);
                    }
                }
            }
            // The bar shows if any section is selected or, failing that, any file is marked. A
            // selected section with no marked files still shows it while selectedItems stays
            // empty.
            boolean toDelete = false;
            
            for (ListSection section : sections) {
                if (section.isSelected()) {
                    toDelete = true;
                    break;
                }
            }
            if (!toDelete) {
                for (ListSection section : sections) {
                    for (DownloadFile file : section.getItems()) {
                        if (file.isGone()) {
                            toDelete = true;
                            break;
                        }
                    }
                    if (toDelete) {
                        break;
                    }
                }
            }
            
            if (toDelete) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
            break;

        default:
            break;
        }

    }
  
    @Override
    public final void onItemAction(int groupPosition, int childPosition) {
        // The indices must fit the current sections; the file stays in selectedFile until the -2
        // dialog answer arrives.
        selectedFile = (DownloadFile) sections.get(groupPosition).getItems().get(childPosition);                
        String[] messages = {"是否确定删除?",getString(R.string.dialog_tips),getString(R.string.btn_ok),getString(R.string.btn_cancel)};
        // Dialog code -2 routes the answer to the single-file branch of onDialogResult.
        dialogHelper.showPromptDialog(this, this, messages, -2, 0);
    }

    @Override
    public final void onDialogResult(int dialogCode, boolean positive) {
        if (dialogCode == -2 && positive) {
            // If no file has been picked, an unknown-error message is sent instead of deleting
            // anything.
            if (selectedFile == null) {
                sendMessage(getString(R.string.back_phone_error_unknow), -1);
            } else {
                boolean result = FileDeleter.getInstance().delete(selectedFile.getFilePath());
                if (!result) {
                    sendMessage(getString(R.string.delete_failed), -1);
                } else {
                    // Only a successful delete is reported to StatReporter and triggers a reload.
                    StatReporter.getInstance().schedule(127, getApplicationContext());
                    loadState = 0;
                    AppContext.threadPool.execute(loadThread);
                    buttonLayout.setVisibility(View.GONE);
                }
            }
        } else if (dialogCode == 0 && positive) {
            // Deletes every marked file; unlike the other branches, this one shows the loading
            // indicator before reloading.
            for (ListSection section: sections) {
                for (DownloadFile file : section.getItems()) {
                    if (file.isGone()) {
                        FileDeleter.getInstance().delete(file.getFilePath());
                    }
                }
            }
            showLoading(getString(R.string.searchingdata));
            loadState = 0;
            AppContext.threadPool.execute(loadThread);
            buttonLayout.setVisibility(View.GONE);
        } else if (dialogCode == 1 && positive) {
            // Clear-all: every listed file, marked or not, is removed directly through
            // java.io.File when it still exists.
            for (ListSection section: sections) {
                for (DownloadFile file : section.getItems()) {
                    File checkFile = new File(file.getFilePath());
                    if (checkFile.exists()) {
                        checkFile.delete();
                    }
                }
            }
            loadState = 0;
            AppContext.threadPool.execute(loadThread);
            buttonLayout.setVisibility(View.GONE);
        } 

    }
    
    @Override
    public final void onItemEvent(int dialogCode, Object data) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.download_upload_relative:
                String[] messages = {getString(R.string.determine_clear_record),getString(R.string.dialog_tips),getString(R.string.btn_ok),getString(R.string.btn_cancel)};
                
                // This is a separate DialogManager from the field; its answer arrives in
                // onDialogResult with code 1.
                DialogManager dialogHelper = new DialogManager();
                dialogHelper.showPromptDialog(DownloadFileSelectActivity.this, DownloadFileSelectActivity.this, messages, 1, 0);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_file_select);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nornenix.wifi160.AllDelete.downloadFile");
        registerReceiver(deleteReceiver, filter);
        
        dialogHelper = new DialogManager();
        emptyListText = (TextView) findViewById(R.id.l_empty_list);  

        buttonLayout = (LinearLayout) findViewById(R.id.button_linear);
        downloadImage=(ImageView)findViewById(R.id.download_image);
        downloadImage.setBackgroundResource(R.drawable.delect_icon);
        buttonLayout.setOnClickListener(new DownloadFileDeleteClickListener(this));
        fileListView = (SwipeExpListView)findViewById(R.id.foleListview);
        // The header is set before setAdapter, and the adapter shares the sections list and takes
        // the list's action width.
        fileListView.setHeaderView(getLayoutInflater().inflate(
                R.layout.capture_list_section, fileListView, false));
        sectionAdapter = new SectionListAdapter(this, fileListView, sections,
                this, fileListView.getActionWidth());
        fileListView.setAdapter(sectionAdapter);
        fileListView.setOnChildClickListener(new DownloadFileChildClickListener(this));
        
        
        
        // Loading starts only after the receiver, views and adapter are in place.
        showLoading(getString(R.string.searchingdata));
        loadState = 0;
        AppContext.threadPool.execute(loadThread);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate so the receiver does not stay registered after
        // the activity is gone.
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }


    private BroadcastReceiver deleteReceiver = new DownloadFileDeleteReceiver(this);

}
