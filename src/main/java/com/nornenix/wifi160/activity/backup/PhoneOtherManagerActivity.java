/*
 * Lists the files in a storage folder and lets the user open subfolders, step back up and pick
 * files to upload. The starting folder comes from the "path" extra and is kept as rootPath.
 * currentPath moves below it, and both are static fields shared with the helper classes. Loading
 * runs on AppContext.threadPool through one FileTransferThread, and loadMode is set just before
 * each submission. Results reach the views through messageHandler. A breadcrumb bar, built from
 * the part of currentPath below rootPath, lets the user jump back up.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.SyncItem;
import com.nornenix.wifi160.net.vo.BackupPhonePhotoRsp;
import com.nornenix.wifi160.adapter.FileListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class PhoneOtherManagerActivity extends BaseActivity implements View.OnClickListener, FileActionListener, ResponseListener2 {

	private TextView titleView;
	/**
	 * Set to true whenever the user moves to a parent folder, and reset in onCreate. It is static,
	 * so every instance shares it.
	 */
	public static boolean goingUp = false;
    private SyncItem fileItem = null;
    private Handler messageHandler;
    FileListAdapter2 adapter = null;
    /**
     * This field is static, and onCreate overwrites it from the intent, so the initial value
     * matters only before the first onCreate.
     */
    public static String currentPath = AppConstants.externalStoragePath;
    /**
     * Upper limit for navigation. Once currentPath equals this folder, the back button and the
     * Back key close the screen instead of moving up.
     */
    public static String rootPath = null;
    private LinearLayout backButton;
	ListView fileListView = null;
	List<SyncItem> fileItems = null;
	TextView emptyView;
	private TextView uploadTextView;
	private ImageView uploadIcon;
	/**
	 * Message code posted when a backup response reports a download count.
	 */
	private final static int	LOAD_DATA_OK = 1;
    LinearLayout uploadButtonLayout;
    LinearLayout pathTextLayout = null;
    HorizontalScrollView pathScrollView = null;
    private RelativeLayout uploadRelative = null;
    /**
     * One object is reused for every folder load and every upload. It is passed to
     * AppContext.threadPool.execute each time instead of being started itself.
     */
    Thread loadThread = new FileTransferThread(this);
	/**
	 * Tells loadThread which job to do. It is set to 1 before a folder reload and to 2 before
	 * uploads, always before the thread is submitted.
	 */
	int loadMode = 0;

	private BroadcastReceiver receiver;
	
	/**
	 * The handler and receiver are created here so they already exist when onCreate registers the
	 * receiver.
	 */
	public PhoneOtherManagerActivity() {
		messageHandler = new ListUpdateHandler(this);
		receiver = new ParentDirReceiver(this);
	}

	/**
	 * Static entry point that lets helper classes post through this activity's private handler.
	 */
	static void sendToHandler(PhoneOtherManagerActivity activity, String message, int what) {
		activity.postMessage(message, what);
	}
	
	/**
	 * The text goes in obj and the code in what. The message is queued on messageHandler, which
	 * lets background work hand its results to the handler.
	 */
	private void postMessage(String message, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	/**
	 * 根据当前路径重建顶部的路径导航
	 */
	static void updatePathViews(PhoneOtherManagerActivity activity) {
		// The breadcrumbs are rebuilt from scratch on every call.
		activity.pathTextLayout.removeAllViews();
		// Only the part below the folder the screen was opened on becomes breadcrumbs. Splitting
		// on "/" gives empty strings for leading or doubled slashes, and the loop below skips them.
		String[] parts = currentPath.replace(rootPath, "").split("/");
		boolean hasParts = false;
		for (int index = 0; index < parts.length; index++) {
			if (parts[index] != null && !parts[index].equals("")) {
				hasParts = true;
				TextView view = new TextView(activity);
				view.setText(parts[index]);
				view.setTextColor(Color.parseColor("#999999"));
				view.setMinHeight(40);
				view.setMinWidth(40);
				view.setTextSize(activity.getResources().getDimension(R.dimen.file_path_top_textsize));
				StringBuilder builder = new StringBuilder();
				// The tag is the path from the first part up to this crumb, relative to rootPath,
				// and it keeps any leading slash. For currentPath = rootPath + "/a/b/c", parts is
				// ["", "a", "b", "c"] and the crumb "b" gets the tag "/a/b".
				for (int part = 0; part <= index; part++) {
					builder.append(parts[part]);
					if (part != index) {
						builder.append("/");
					}
				}
				view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				view.setMaxWidth((int) activity.getResources().getDimension(R.dimen.file_path_max_width));
				view.setSingleLine();
				// 点击时跳转到的相对路径
				view.setTag(builder.toString());
				view.setOnClickListener(new PathClickListener(activity));
				Drawable drawable = activity.getResources().getDrawable(R.drawable.sanjiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.setCompoundDrawables(null, null, drawable, null);
				activity.pathTextLayout.addView(view);
			}
		}
		// Posted rather than run directly, so it runs after this method has finished adding the
		// crumbs.
		activity.pathScrollView.post(new ScrollToBottomTask(activity));
		// If no crumb was added, because the path equals rootPath, the bar is hidden
		// rather than left empty.
		if (hasParts) {
			activity.pathTextLayout.setVisibility(View.VISIBLE);
		} else {
			activity.pathTextLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets helper classes ask for a plain folder reload the next time loadThread runs.
	 */
	static void setLoadListMode(PhoneOtherManagerActivity activity) {
		activity.loadMode = 1;
	}

	@Override
	public final void onResponse(int eventId, Object params) {
		// Only event 1033 is handled. A download count of -1 is dropped, and any other count is
		// posted as text with LOAD_DATA_OK.
		switch (eventId) {
			case 1033:
				BackupPhonePhotoRsp fi = (BackupPhonePhotoRsp)params;
				System.out.println("====" + fi.getDownloadCount() + "," + fi.getPathName());
				if(-1 != fi.getDownloadCount()){
					postMessage(String.valueOf(fi.getDownloadCount()), LOAD_DATA_OK);
				}
				break;
		}
	}

	/**
	 * Required by FileActionListener; this screen takes no action for either item action.
	 */
	@Override
	public final void onItemAction(int actionID, int index) {
	}

	@Override
	public final void onItemAction(int index) {
	}
	
	/**
	 * Receives a row position and that row's new checked state as a Boolean. Positions past the
	 * end of fileItems are ignored.
	 */
	@Override
	public final void onItemEvent(int position, Object o) {
		if(fileItems.size() > position){
			validateTasks();
			// The checked state is stored only when taskList is not empty after validateTasks;
			// otherwise the event is dropped and the upload bar is left as it was.
			if(!taskList.isEmpty()){
				// The cancelled flag serves as the row's checked mark on this screen.
				fileItems.get(position).setCancelled((Boolean)o);
				boolean isAnyChecked = false;
				for(int i = 0; i < fileItems.size(); i++){
					if(fileItems.get(i).isCancelled()){
						isAnyChecked = true;
						break;
					}
				}
				// The upload bar is shown while at least one row is checked and hidden once none
				// are.
				if(isAnyChecked){
					uploadButtonLayout.setVisibility(View.VISIBLE);
				} else {
					uploadButtonLayout.setVisibility(View.GONE);
				}
			}
		}
    }
    
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.download_upload_relative:
				startActivity(new Intent(this, MenuActivity.class));
				break;
			case R.id.button_linear:
				// Uploads start only when taskList is not empty. The "task added" message is
				// posted straight after the job is queued, without waiting for it to finish.
				if(!taskList.isEmpty()){
					loadMode = 2;
					AppContext.threadPool.execute(loadThread);
					postMessage(getString(R.string.add_upload_task), -1);
				}
				break;
			case R.id.back:
				// Going up cuts off the last segment, so "/sdcard/a/b" becomes "/sdcard/a". At
				// rootPath the screen closes instead.
				if(!currentPath.equals(rootPath)){
					goingUp = true;
					currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
					loadMode = 1;
					AppContext.threadPool.execute(loadThread);
				} else{
					finish();
				}
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_phone_file_manager);

        // Both paths start at the folder from the intent, so the user cannot navigate above it.
        currentPath = getIntent().getStringExtra("path");
        rootPath = getIntent().getStringExtra("path");
        // Reset here because the static flag may still be true from an earlier instance.
        PhoneOtherManagerActivity.goingUp = false;
		emptyView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyView.setText(getString(R.string.other_upload_is_empty));
		Drawable drawable = this.getResources().getDrawable(R.drawable.emptyfloader);  
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null,null); 
		// The list is created only when it is still null, so an existing list is kept.
		if(fileItems == null){
			fileItems = new ArrayList<SyncItem>();
		}
        fileListView = (ListView)findViewById(R.id.sdcard_listview);
        pathTextLayout = (LinearLayout)findViewById(R.id.path_text_linear);
        pathScrollView = (HorizontalScrollView)findViewById(R.id.scrollview);
        titleView = (TextView) this.findViewById(R.id.title_name);
        backButton = (LinearLayout)findViewById(R.id.back);
        titleView.setText(getString(R.string.phone_file));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        
        uploadButtonLayout = (LinearLayout)findViewById(R.id.button_linear);
        uploadIcon = (ImageView)findViewById(R.id.download_image);
        uploadIcon.setBackgroundResource(R.drawable.upload_icon);
        uploadTextView = (TextView)findViewById(R.id.download_textview);
        uploadTextView.setText(getString(R.string.start_uploading));
        uploadRelative = (RelativeLayout)findViewById(R.id.download_upload_relative);
        // The shortcut to the transfer menu is hidden on this screen, though it still gets a click
        // handler.
        uploadRelative.setVisibility(View.GONE);
        uploadRelative.setOnClickListener(this);
        uploadButtonLayout.setOnClickListener(this);

        fileListView.setOnItemClickListener(new FileItemClickListener2(this));
        
		// The first folder load is queued only after the views are looked up and the listeners are
		// set.
		loadMode = 1;
		AppContext.threadPool.execute(loadThread);
        // Registered for AppConstants.uploadFilePathKey broadcasts for as long as the activity
        // lives; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.uploadFilePathKey);
        registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
        unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press below rootPath moves up one folder and returns false without calling
        // the superclass, so the activity stays open. At rootPath, and for other keys or repeated
        // presses, the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
            ) {
            if(!currentPath.equals(rootPath)){
            	goingUp = true;
            	currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
            	loadMode = 1;
        		AppContext.threadPool.execute(loadThread);
            } else
            	return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
        return false;
    }
}
