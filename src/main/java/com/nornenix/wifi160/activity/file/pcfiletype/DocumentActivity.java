/*
 * Shows the folders that belong to one PC file classification, chosen by the "cyTypestat" extra,
 * and lets the user add, reclassify, open or download them. Each user action stores a taskType,
 * plus selectedItem or taskName where needed, and then queues the single shared task object on
 * AppContext.threadPool. Server replies come back through onResponse by command id, and list and
 * toast updates are handed to messageHandler. The static items list is shared by every instance of
 * the screen. A broadcast receiver and onResume keep the download-count badge in the title bar
 * current.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.download.NetViewPagerActivity;
import com.nornenix.wifi160.activity.file.DownloadManagerActivity;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.activity.listview.SwipeListView;
import com.nornenix.wifi160.adapter.FileListAdapter;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.AddFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DELFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DirInfoRsp;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.net.vo.SelectClassifyRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件分类
 */
public class DocumentActivity  extends BaseActivity implements View.OnClickListener,
FileActionListener,
DialogResultListener,
ResponseListener2,
Refreshable
{

	//所有文件列表Adapter的 资源
	public static List<PcFile> items = null;
	SwipeListView fileListView = null;
	FileListAdapter adapter = null;

	/**
	 * Set from the "cyTypestat" extra; 0 to 3 choose the title, add label and empty icon, and any
	 * other value keeps only the generic empty text and icon.
	 */
	public int classifyType = 0;//分类的类型

	/**
	 * Read from the "manager_view" extra; when true the whole title bar, including back and
	 * download buttons, is hidden.
	 */
	private boolean managerView =false;
	private LinearLayout addLayout = null;

	private TextView	addText = null;

	private LinearLayout backLayout = null;
	private TextView titleText = null;
	private RelativeLayout downloadLayout = null;
	private ImageView downloadIcon = null;
	private TextView downloadCount = null;
	
	private View titleBar;

	/**
	 * Registered in onCreate for AppConstants.netAyCountKey and unregistered in onDestroy, so the
	 * two calls must stay paired.
	 */
	private BroadcastReceiver receiver = new DocumentRefreshReceiver(this);

	@Override
	public final void onItemAction(int page)
	{
	}

	/**
	 * Two-level menu dispatch: action is the item's current classification (0 PC directory, 1
	 * pictures, 2 video, 3 audio), or 4 and 5 for the fixed actions below. Within 0 to 3, choice 1
	 * queues task 6 with the file name, and choices 2 to 4 change the item's file type and queue
	 * task 2.
	 */
	@Override
	public final void onItemAction(int action, int menuId){
		// menuId is used both as the index into items and, for actions 0 to 3, as the inner menu
		// choice; an index past the end of items throws before any task is queued.
		selectedItem = items.get(menuId);
		switch(action){
		case 0://PC目录
			switch(menuId){
			case 1:
				taskType = 6;
				taskName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(task);
				break;
			case 2:
				// The new type is written into the shared PcFile before the task runs, so the list
				// entry already shows it even if the update later fails.
				selectedItem.setFileType(1);//设为我的图片
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 3:
				selectedItem.setFileType(2);//设为我的视频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 4:
				selectedItem.setFileType(3);//设为我的音频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
		}
			break;
		case 1://我的图片
			switch(menuId){
			case 1:
				taskType = 6;
				taskName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(task);
				break;
			case 2:
				selectedItem.setFileType(0);//取消设为图片
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 3:
				selectedItem.setFileType(2);//设为我的视频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 4:
				selectedItem.setFileType(3);//设为我的音频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
		}
			break;
		case 2://我的视频
			switch(menuId){
			case 1:
				taskType = 6;
				taskName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(task);
				break;
			case 2:
				selectedItem.setFileType(0);//取消设为视频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 3:
				selectedItem.setFileType(1);//设为我的图片
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 4:
				selectedItem.setFileType(3);//设为我的音频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
		}
			break;
		case 3://我的音频
			switch(menuId){
			case 1:
				taskType = 6;
				taskName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(task);
				break;
			case 2:
				selectedItem.setFileType(0);//取消设为音频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 3:
				selectedItem.setFileType(1);//设为我的图片
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
			case 4:
				selectedItem.setFileType(2);//设为我的视频
				taskType = 2;
				AppContext.threadPool.execute(task);
				break;
		}
			break;
		// Queues task 3 for the item, the same task number onDialogResult uses after a confirmed
		// dialog.
		case 4:
			taskType = 3;
			AppContext.threadPool.execute(task);
			break;
		case 5:
			taskType = 6;
			taskName = selectedItem.getFile().getName();
			AppContext.threadPool.execute(task);
			break;
		}
	}	

	/**
	 * Only a positive result acts; check == false leaves selectedItem and taskType untouched.
	 */
	@Override
	public final void onDialogResult(int menuId, boolean check){
		if (check){
			selectedItem = items.get(menuId);
			taskType = 3;
			AppContext.threadPool.execute(task);
		}
	}
	
	TextView emptyText;//空白提示
	
	/**
	 * Last item the user acted on; the 1035 branch of onResponse reads it when the reply arrives.
	 */
	PcFile selectedItem = null;
	String taskName = "";

	//控制任务
	int taskType = 1; //任务编号 1 获取文件列表

	@Override
	public final void onItemEvent(int msg, Object param){
	}

	/**
	 * Same effect as refresh(); it is wired to the empty-list text so a tap retries loading.
	 */
	public final void refreshList(){
		taskType = 1;
		AppContext.threadPool.execute(task);
	}

	@Override
	public void onResume(){
		// Checks tasks before the badge is drawn, so the count shown reflects that check.
		validateTasks();
		updateDownloadBadge();
		super.onResume();
	}

	@Override
	public final void refresh(){
		taskType = 1;
		AppContext.threadPool.execute(task);
	}

	//将任务数呈现在任务数表示右上角
	final void updateDownloadBadge(){//呈现任务数目
		// Example: 0 tasks hides the number and shows the clipboard icon; 3 tasks shows "3" over
		// the upload/download icon.
		if (AppContext.getTaskCount() == 0){
			downloadCount.setVisibility(View.GONE);
			downloadIcon.setBackgroundResource(R.drawable.clipboard_download);			
		}else{
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext.getTaskCount()));
			downloadIcon.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l_empty_list:
			refreshList();
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.download_upload_relative://跳入下载管理界面
			// With pending tasks the user goes to the task pager, otherwise to the download
			// manager.
			if (AppContext.getTaskCount() > 0)
				startActivity(new Intent(this, NetViewPagerActivity.class));
			else
				startActivity(new Intent(this, DownloadManagerActivity.class));
			break;
		case R.id.add_linear://跳转到远程电脑硬盘
			Intent intent = new Intent(	this,PCDiskManagerActivity.class);
			// The PC disk screen receives classifyType + 1, so this screen's 0 to 3 become 1 to 4
			// there; e.g. the video list (2) sends 3.
			intent.putExtra("AddORDownload", classifyType+1);
			startActivity(intent);
			//======统计=====
			StatReporter.getInstance().schedule(41, this);
			//==========
			break;
		default:
			break;
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);


		// Missing extra falls back to 0, the document folder classification.
		classifyType = this.getIntent().getIntExtra("cyTypestat", 0);
		
		managerView = this.getIntent().getBooleanExtra("manager_view", false);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.netAyCountKey);
		this.registerReceiver(receiver, filter);
		
		emptyText = (TextView) findViewById(R.id.l_empty_list);
		emptyText.setOnClickListener(this);
		// Created only once; later instances reuse the static list and whatever entries it still
		// holds.
		if (items == null) items = new ArrayList<PcFile>();	
		fileListView = (SwipeListView) this.findViewById(R.id.files_listview);
		backLayout = (LinearLayout) this.findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadIcon = (ImageView) findViewById(R.id.download_image);
		
		titleBar = this.findViewById(R.id.title);
		
		addLayout = (LinearLayout) this.findViewById(R.id.add_linear);
		titleText = (TextView) findViewById(R.id.title_name);
		addText  = (TextView) findViewById(R.id.textview_add);
		
		// In manager view the title bar is hidden, which also hides the back and download controls
		// bound below.
		if(managerView){
			titleBar.setVisibility(View.GONE);
		}else{
			titleBar.setVisibility(View.VISIBLE);
		}
		
		
		switch (classifyType) {
		case 0:
			titleText.setText(getString(R.string.cy_foader));
			addText.setText(getString(R.string.add_cy_foader));
			emptyText.setText(getString(R.string.no_document_shortcut_folder));
			Drawable empty_drawable = getResources().getDrawable(R.drawable.empty_document);
			emptyText.setCompoundDrawablesWithIntrinsicBounds(null, empty_drawable, null, null);
			break;
		case 1:
			titleText.setText(getString(R.string.pc_img));
			addText.setText(getString(R.string.add_pc_img));
			emptyText.setText(getString(R.string.no_document_shortcut_folder));
			Drawable Empty_img = getResources().getDrawable(R.drawable.empty_img);
			emptyText.setCompoundDrawablesWithIntrinsicBounds(null, Empty_img, null, null);
			break;
		case 2:
			titleText.setText(getString(R.string.pc_video));
			addText.setText(getString(R.string.add_pc_video));
			emptyText.setText(getString(R.string.no_document_shortcut_folder));
			Drawable Empty_vd = getResources().getDrawable(R.drawable.empty_video);
			emptyText.setCompoundDrawablesWithIntrinsicBounds(null, Empty_vd, null, null);
			break;
		case 3:
			titleText.setText(getString(R.string.pc_audio));
			addText.setText(getString(R.string.add_pc_audio));
			emptyText.setText(getString(R.string.no_document_shortcut_folder));
			Drawable Empty_audio = getResources().getDrawable(R.drawable.empty_musice);
			emptyText.setCompoundDrawablesWithIntrinsicBounds(null, Empty_audio, null, null);
			break;
		// Unknown types leave the title and add label as set by the layout.
		default:
			emptyText.setText(getString(R.string.no_document_shortcut_folder));
			Drawable Empty_default = getResources().getDrawable(R.drawable.empty_document);
			emptyText.setCompoundDrawablesWithIntrinsicBounds(null, Empty_default, null, null);
			break;
		}


		backLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);

		DocumentItemClickListener l = new DocumentItemClickListener(this);
		fileListView.setOnItemClickListener(l);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate; skipping this would leak it after the
		// activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 00){			
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Hands a text to messageHandler on its thread; the int travels in msg.what, where -1 marks
	 * normal notices in this class and -10 marks link errors.
	 */
	private void postMessage(final String title, final int duration){
    	Message msg = new Message();
    	msg.what = duration;
    	msg.obj = title;
    	messageHandler.sendMessage(msg);
	}

	static void notifyLinkError(DocumentActivity activity, String message){
		// Lets code outside the instance report a connection error through the same handler path.
		activity.postMessage(message, -10);
	}
	
	
	/**
	 * A Thread used only as a Runnable: the shown code passes it to threadPool.execute and never
	 * calls start(), so the same object is run again for every request.
	 */
	private Thread task = new DocumentLoadThread(this);

	@Override
	public final void onResponse(int cmdid, Object para) {
		// Responses arrive here by command id: 1030 is the folder list, 1031 is an add, 1032 is a
		// delete, and 1035 is the directory info used to start a download. UI updates are posted
		// to messageHandler and not done inline.
		switch (cmdid) {
		case 1030:{
		  	//=======查询选定文件类型下的文件列表rsp
		  	// The entries replace items on the UI thread, in messageHandler.
		  	List<PcFile> newItems = new ArrayList<PcFile>();
		  	   SelectClassifyRsp rsp = (SelectClassifyRsp)para;
		  	   // On any non-zero retcode newItems stays empty and is still sent, so a failed query
		  	   // shows an empty list, not the old one.
		  	   if (rsp.getRetcode()==0) {//查询文件类型下的文件列表成功
				 List<MyFile> rspFileList = rsp.getFileList();
                  for (int i = 0; i < rspFileList.size(); i++) {
	        	      MyFile file = rspFileList.get(i);
		          	  PcFile item = new PcFile();
		          	  item.setFile(file);
		          	  // Every entry gets the folder icon and the classification id of the reply,
		          	  // not a per-file value.
		          	  item.setFileId(R.drawable.format_folder);
		          	  item.setFileType(rsp.getClassifyId());
		          	  newItems.add(item);
                }
              }//end if 0
		  	messageHandler.obtainMessage(1, newItems).sendToTarget();
	        }
		  	break;
		case 1031://添加常用文件夹rsp(文件类型)
			AddFolderClassifyRsp rsp_update = (AddFolderClassifyRsp)para;
			// Only retcodes 0, 4 and 7 produce a notice; any other code is ignored silently.
			switch (rsp_update.getRetcode()) {
			case 0:
				String strTitle = getString(R.string.added);
				postMessage(strTitle,-1);
				break;
			case 4:
				String strTitle2 = getString(R.string.file_path_error);
				postMessage(strTitle2,-1);
				break;
			case 7:
				String strTitle3 = getString(R.string.already_exists_do_not_need_to_add_again);
				postMessage(strTitle3,-1);
				break;
			default:
				break;
			}
			break;
		case 1032://删除常用文件夹rsp
			DELFolderClassifyRsp del_rsp = (DELFolderClassifyRsp)para;
			switch (del_rsp.getRetcode()) {
			case 0:
				// A successful delete queues a fresh list fetch before the notice, so the removed
				// folder disappears.
				taskType = 1;
				AppContext.threadPool.execute(task);
				String strTitle = getString(R.string.deleted);
				postMessage(strTitle,-1);
				break;
	      	case 4:
	      		String strTitle2 = getString(R.string.file_path_error);
				postMessage(strTitle2,-1);
				break;
			default:
				break;
			}
			break;
			
		case 1035:
			DirInfoRsp fileinfoObj = (DirInfoRsp)para;
			int filesCount = fileinfoObj.getFileCount(); 
			// A zero file count or a non-zero retcode both end in the "empty folder" notice and no
			// download starts.
			if (filesCount!=0&&fileinfoObj.getRetcode()==0) {
				postMessage(getString(R.string.add_downlaod_task),-1);
				
				// selectedItem is the item last picked in onItemAction or onDialogResult. If
				// another item is picked before this response arrives, the download uses the newer
				// item.
				MyFile httpfile = selectedItem.getFile();
				// Local subfolder: folders go to "Directory", files with a non-empty MIME type go
				// to the category MimeTypeResolver returns, and all else to "Other".
				String pcPathDir = "Other";
				if (httpfile.getIsDir()==1) {
					pcPathDir = "Directory";
				}else {
					if (selectedItem.getFileMime() != null && !selectedItem.getFileMime().equals("")) {
						new MimeTypeResolver();
						pcPathDir = 	MimeTypeResolver.getCategory(selectedItem.getFileMime());
					}
				}

				//添加下载任务
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setComputerId(taskList.get(taskIndex).getDevicesName());//电脑id
				downloadInfo.setHttpPath("http://" + taskList.get(taskIndex).getIp() + ":" + taskList.get(taskIndex).getHttpPort() + "/");//Http地址
				String filename = selectedItem.getFile().getName();//共享文件路径
				// The PC name must contain a backslash: "D:\docs\a.txt" splits into "D:\docs" and
				// "a.txt"; with none, lastIndexOf returns -1 and substring(0, -1) throws.
				downloadInfo.setFilePathPc(filename.substring(0, filename.lastIndexOf("\\")));//PC共享文件路径
				downloadInfo.setFileName(filename.substring(filename.lastIndexOf("\\")+1));//文件名
				downloadInfo.setFilePathSdcard(taskList.get(taskIndex).getDevicesName()+"/download/"+pcPathDir);//Sdcard路径
				// Overrides the computer id set above with the part of the storage device name
				// after its last "-", e.g. "PC-ABC" gives "ABC".
				downloadInfo.setComputerId(AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-")+1));
				downloadInfo.setModifyTime(selectedItem.getFile().getModifyTime());//文件修改时间
				// For a folder, the size field holds the file count from the 1035 reply instead of
				// a byte size.
				if (httpfile.getIsDir()==1) { // 只有在文件夹下载时，才需要设置文件总数。
					downloadInfo.markFolder();//设置为目录
					downloadInfo.setFileSize((long) filesCount);//文件夹  FileSize 设置为 文件总数
				}else {
					downloadInfo.setFileSize(httpfile.getSize());
				}
				Intent startDownloadService = new Intent(this, DownloadService.class);//开启下载服务
				Bundle bundle = new Bundle();
				bundle.putSerializable("download", downloadInfo);
				startDownloadService.putExtras(bundle);
				startService(startDownloadService);
				// The item's stat is set to -1 once the download service has been asked to start.
				selectedItem.setStat(-1);
			}else {
				postMessage(getString(R.string.download_empty_floader),-1);
			}
				break;
		default:
			break;
		}
	}

	/**
	 * Receives the what == 1 list messages from onResponse and the text notices sent through
	 * postMessage.
	 */
	private Handler messageHandler = new DocumentMessageHandler(this);

}
