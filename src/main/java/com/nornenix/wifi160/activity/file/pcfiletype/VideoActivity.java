/*
 * Shows the PC-side folders saved under one category (type 0 to 3 from the cyTypestat extra) and
 * lets the user re-file, remove or download them. User actions set taskType and the selection
 * fields, then submit the single loadThread to AppContext.threadPool. Replies arrive in onResponse
 * keyed by codes 1030, 1031, 1032 and 1035, and UI work is handed to handler as Messages: what 1
 * carries a new list, while -1 and -10 carry text. The static items list is shared by every
 * instance and indexed by the positions passed to onItemAction and onDialogResult. A receiver
 * registered in onCreate and removed in onDestroy keeps the download badge current.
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
import android.view.View.OnClickListener;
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

public class VideoActivity  extends BaseActivity implements OnClickListener,FileActionListener,DialogResultListener, ResponseListener2, Refreshable {
	
	private View titleBar;

	/**
	 * Static, so it outlives this activity and is shared by all instances; onCreate only creates
	 * it when null, and every item index in this class points into it.
	 */
	public static List<PcFile> items=null;
	SwipeListView listView=null;
	TextView emptyView;
	FileListAdapter adapter=null;
	
	/**
	 * Category number 0 to 3, read from the cyTypestat extra; it picks the title and empty icon,
	 * and plus one it becomes the AddORDownload extra.
	 */
	public int type=0 ;
	private boolean managerView=false;
	
	private LinearLayout addLayout=null;
	private TextView addText=null;
	private LinearLayout backLayout=null;
	private TextView titleName=null;
	private RelativeLayout downloadLayout=null;
	private ImageView downloadImage=null;
	private TextView downloadCount=null;
	//刷新下载广播
	private BroadcastReceiver receiver = new VideoRefreshReceiver(this);

	
	/**
	 * Set to 1, 2, 3 or 6 immediately before loadThread is submitted: 1 by reload and refresh, 2
	 * when an item is re-filed, 3 on delete, and 6 before a download.
	 */
	int taskType=1;
	/**
	 * The same instance is submitted to AppContext.threadPool for every request.
	 */
	private Thread loadThread=new VideoLoadThread(this);
	private Handler handler=new VideoHandler(this);
	
	/**
	 * Item the current request concerns; the 1035 reply reads it again, so it must still be that
	 * item when the reply arrives.
	 */
	PcFile selectedItem=null;
	/**
	 * Name of the item most recently chosen for a directory-info request.
	 */
	String selectedPath="";
	
	/**
	 * Static entry point for posting an error with what -10 to this activity's handler.
	 */
	static void showErrorMessage(VideoActivity activity, String message){
		activity.sendMessage(message, -10);
	}
	
	/**
	 * Wraps the text in a Message with the given what code and posts it to handler: -1 for plain
	 * notices here, -10 through showErrorMessage.
	 */
	private void sendMessage(String m,int what){
		Message msg = new Message();
		msg.what = what; 
		msg.obj=m;
		handler.sendMessage(msg);
	}
	
	/**
	 * 显示空列表时的提示信息
	 */
	private void showEmptyView(int resourceId){
		// The text is the same for every category; only the drawable passed in varies.
		emptyView.setText(getString(R.string.no_video_shortcut_folder));
		Drawable d = getResources().getDrawable(resourceId);  
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, d,null,null); 
	}
	/**
	 *刷新下载的图标
	 */
	final void refreshDownloadIcon(){
		// With no tasks the count is hidden and the plain icon shown; otherwise the count, for
		// example 3, is shown with the alternate icon.
		if(AppContext.getTaskCount()==0){ 
			downloadCount.setVisibility(View.GONE);
			downloadImage.setBackgroundResource(R.drawable.clipboard_download);
		}else{ 
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext.getTaskCount()));
			downloadImage.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}
	
	@Override
	public final void onItemAction(int which) {
	}
	/**
	 * item is both the index into items and the action choice. For categories 0 to 3, action 1
	 * requests directory info for a download. Actions 2 to 4 re-file the item into the other three
	 * categories in ascending order, skipping cyType; for example cyType 1 with action 3 sets file
	 * type 2 and sends an add. cyType 4 deletes and 5 requests directory info.
	 */
	@Override
	public final void onItemAction(int cyType, int item) {
		selectedItem=items.get(item);
		switch(cyType){
			case 0:
				switch(item){
					case 1:
						taskType=6;
						selectedPath=selectedItem.getFile().getName();
						AppContext.threadPool.execute(loadThread);
						break;
					case 2:
						selectedItem.setFileType(1);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 3:
						selectedItem.setFileType(2);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 4:
						selectedItem.setFileType(3);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
				}
				break;
			case 1:
				switch(item){
					case 1:
						taskType=6;
						selectedPath=selectedItem.getFile().getName();
						AppContext.threadPool.execute(loadThread);
						break;
					case 2:
						selectedItem.setFileType(0);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 3:
						selectedItem.setFileType(2);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 4:
						selectedItem.setFileType(3);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
				}
				break;
			case 2:
				switch(item){
					case 1:
						taskType=6;
						selectedPath=selectedItem.getFile().getName();
						AppContext.threadPool.execute(loadThread);
						break;
					case 2:
						selectedItem.setFileType(0);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 3:
						selectedItem.setFileType(1);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 4:
						selectedItem.setFileType(3);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
				}
				break;
			case 3:
				switch(item){
					case 1:
						taskType=6;
						selectedPath=selectedItem.getFile().getName();
						AppContext.threadPool.execute(loadThread);
						break;
					case 2:
						selectedItem.setFileType(0);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 3:
						selectedItem.setFileType(1);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
					case 4:
						selectedItem.setFileType(2);
						taskType=2;
						AppContext.threadPool.execute(loadThread);
						break;
				}
				break;
			case 4:
				taskType=3;
				AppContext.threadPool.execute(loadThread);
				break;
			case 5:
				taskType=6;
				selectedPath=selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadThread);
				break;
		}
	}
	/**
	 * Called with a reply code and response object; each branch posts to handler, starts a service
	 * or submits loadThread, so no view is touched here directly.
	 */
	@Override
	public final void onResponse(int taskType, Object respnseObj) {
		switch(taskType){
			// 1030 is the category listing. The list is replaced on the UI thread even when
			// retcode is nonzero, so a failed listing shows an empty list.
			case 1030:
				List<PcFile> newItems=new ArrayList<PcFile>();
				SelectClassifyRsp rsp=(SelectClassifyRsp)respnseObj;
				if(rsp.getRetcode()==0){
					List<MyFile> files=rsp.getFileList();
					for(MyFile mf:files){
						PcFile pf=new PcFile();
						pf.setFile(mf);
						pf.setFileId(R.drawable.format_folder);
						pf.setFileType(rsp.getClassifyId());
						newItems.add(pf);
					}
				}
				handler.obtainMessage(1, newItems).sendToTarget();
				break;
			case 1031:
				AddFolderClassifyRsp adRsp=(AddFolderClassifyRsp)respnseObj;
				// Return codes other than 0, 4 and 7 produce no message.
				switch(adRsp.getRetcode()){
					case 0:
						sendMessage(getString(R.string.added),-1);
						break;
					case 4:
						sendMessage(getString(R.string.file_path_error),-1);
						break;
					case 7:
						sendMessage(getString(R.string.already_exists_do_not_need_to_add_again),-1);
						break;
				}
				break;
			case 1032:
				DELFolderClassifyRsp dRsp=(DELFolderClassifyRsp)respnseObj;
				// After a successful removal the list is reloaded with taskType 1; codes other
				// than 0 and 4 are silent.
				switch(dRsp.getRetcode()){
					case 0:
						this.taskType=1;
						AppContext.threadPool.execute(loadThread);
						sendMessage(getString(R.string.canceled),-1);
						break;
					case 4:
						sendMessage(getString(R.string.file_path_error),-1);
						break;
				}
				break; 
			case 1035:
				DirInfoRsp info=(DirInfoRsp)respnseObj;
				// A download starts only when the reply succeeded and reports at least one file;
				// otherwise the empty-folder notice is posted.
				if(info.getFileCount( )!=0&&info.getRetcode()==0){
					int count=info.getFileCount();
					sendMessage(getString(R.string.add_downlaod_task), -1);
					String sdcardfolder="";
					MyFile myfile=selectedItem.getFile(); // MyFile 为自定义model，封装了pc端获取到的文件基本信息
					// The device-side subfolder name is Directory for folders, the MIME category
					// for files with a non-empty MIME type, and Other for the rest.
					if(myfile.getIsDir()==1){
						sdcardfolder="Directory";
					}else if(selectedItem.getFileMime()!=null&&!selectedItem.getFileMime().equals("")){
						MimeTypeResolver mt=new MimeTypeResolver();
						sdcardfolder=mt.getCategory(selectedItem.getFileMime());
					}else{
						sdcardfolder="Other";
					}
					DownloadInfo downloadInfo=new DownloadInfo();
					// This value is overwritten a few lines further down by the id parsed from the
					// device name.
					downloadInfo.setComputerId(taskList.get(taskIndex).getDevicesName());
					downloadInfo.setHttpPath("http://"+taskList.get(taskIndex).getIp()+":"+taskList.get(taskIndex).getHttpPort()+"/");
					String path=selectedItem.getFile().getName();
					// Splits at the last backslash, so C:\movies\a.mp4 gives parent path C:\movies
					// and name a.mp4.
					downloadInfo.setFilePathPc(path.substring(0, path.lastIndexOf("\\"))); // 记录父目录的路径
					downloadInfo.setFileName(path.substring(path.lastIndexOf("\\")+1)); // 获取文件夹名，或文件名
					downloadInfo.setFilePathSdcard(taskList.get(taskIndex).getDevicesName()+"/download/"+sdcardfolder); //sdcard上的文件夹根据文件类型建立
					// The id is the text after the last '-' in the device name. For example,
					// "abc-42" gives "42".
					downloadInfo.setComputerId(AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-")+1)); //电脑id
					downloadInfo.setModifyTime(selectedItem.getFile().getModifyTime());
					// Folders record the file count from the reply as their size; files use the
					// size reported for the file itself.
					if(myfile.getIsDir()==1){
						downloadInfo.markFolder();
						downloadInfo.setFileSize(count);
					}else{
						downloadInfo.setFileSize(myfile.getSize());
					}
					Intent downloadService=new Intent(this,DownloadService.class);
					Bundle downloadBundle=new Bundle();
					downloadBundle.putSerializable("download", downloadInfo);
					downloadService.putExtras(downloadBundle);
					// DownloadService receives the DownloadInfo serialized under the key download;
					// the item's stat is set to -1 once the service has been asked to start.
					startService(downloadService);
					selectedItem.setStat(-1);
				}else{
					sendMessage(getString(R.string.download_empty_floader), -1);
				}
				break;
		}
		
	}
	@Override
	public final void onDialogResult(int item, boolean isChecked) {
		// Only a confirmed dialog deletes; item indexes items, as in onItemAction.
		if(isChecked){
			selectedItem=items.get(item);
			taskType=3;
			AppContext.threadPool.execute(loadThread);
		}
	}
	@Override
	public final void onItemEvent(int taskType, Object result) {
	}
	
	/**
	 * reloadList and refresh both queue a listing with taskType 1; neither onCreate nor onResume
	 * here starts one.
	 */
	public final void reloadList(){
		this.taskType =1;
		AppContext.threadPool.execute(loadThread);
	}
	
	@Override
	public final void refresh(){
		this.taskType =1;
		AppContext.threadPool.execute(loadThread);
	}
	
	@Override
	public void onClick(View v) {
		Intent i=null;
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.download_upload_relative:
				// With download tasks pending the transfer pager opens; with none the download
				// manager does.
				if(AppContext.getTaskCount()>0){
					i=new Intent(this, NetViewPagerActivity.class);
					startActivity(i);
				}else{
					i=new Intent(this, DownloadManagerActivity.class);
					startActivity(i);
				}
				
				break;
			case R.id.l_empty_list:
				reloadList();
				break;
			case R.id.add_linear:
				i=new Intent(this, PCDiskManagerActivity.class);
				// AddORDownload is the category plus one, so category 2 sends 3.
				i.putExtra("AddORDownload", type+1); 
				startActivity(i);
				StatReporter.getInstance().schedule(39, this);
				break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);
		Intent i=getIntent(); 
		// A missing extra falls back to category 0.
		type=i.getIntExtra("cyTypestat", 0);
		// manager_view set to true hides the whole title bar.
		managerView=i.getBooleanExtra("manager_view", false);
		IntentFilter filter = new IntentFilter();
	    filter.addAction(AppConstants.netAyCountKey);
	    // Registered here and unregistered in onDestroy; the two calls must stay paired.
	    registerReceiver(receiver, filter);
		emptyView=(TextView)findViewById(R.id.l_empty_list);
		// The static list from an earlier instance is kept, so its old entries remain in items
		// until something clears or replaces them.
		if(items==null){
			items=new ArrayList<PcFile>();
		}
		listView=(SwipeListView)findViewById(R.id.files_listview);
		backLayout=(LinearLayout)findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		downloadLayout=(RelativeLayout)findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadCount=(TextView)findViewById(R.id.download_count_textview);
		downloadImage=(ImageView)findViewById(R.id.download_image);
		titleBar = (View)findViewById(R.id.title);
		addLayout=(LinearLayout)findViewById(R.id.add_linear);
		titleName=(TextView)findViewById(R.id.title_name); 
		addText=(TextView)findViewById(R.id.textview_add); 
		if(managerView){
			titleBar.setVisibility(View.GONE);
		}else{
			titleBar.setVisibility(View.VISIBLE);
		}
		 
		 // Categories outside 0 to 3 keep the layout's default title and add text and get the
		 // document empty icon.
		 switch(type){ 
		 	default:
				showEmptyView(R.drawable.empty_document);
				break;
			case 0:
				titleName.setText(getString(R.string.cy_foader));
				addText.setText(getString(R.string.add_cy_foader));
				showEmptyView(R.drawable.emptyfloader);
				break;
			case 1:
				titleName.setText(getString(R.string.pc_img));
				addText.setText(getString(R.string.add_pc_img));
				showEmptyView(R.drawable.empty_img);
				break;
			case 2:
				titleName.setText(getString(R.string.pc_video));
				addText.setText(getString(R.string.add_pc_video));
				showEmptyView(R.drawable.empty_video);
				break;
			case 3:
				titleName.setText(getString(R.string.pc_audio));
				addText.setText(getString(R.string.add_pc_audio));
				showEmptyView(R.drawable.empty_musice);
				break; 
		 }  
		backLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		// Only item clicks are wired here; no long-click listener is set.
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		//每次启动该页面要验证下任务
		validateTasks();
		// The badge is recomputed on every resume, after validateTasks.
		refreshDownloadIcon();
		super.onResume();
	}

}
