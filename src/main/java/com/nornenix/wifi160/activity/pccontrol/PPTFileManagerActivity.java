/*
 * Lists one folder on a connected PC, keeping only subfolders and presentation files (.ppt, .pptx,
 * .dps), and lets the user move through the path or queue downloads. Each request sets taskMode
 * and then hands the same workerThread object to the shared thread pool. Replies come back through
 * onResponse, which rebuilds fileItems and posts what-codes to messageHandler. currentPath is the
 * backslash-separated PC path that navigation, the path bar and the reply filter all share. When
 * PCDiskManagerActivity.mode is non-zero the screen acts as a folder picker, and tapping an item
 * toggles its stat between -1 and 0 instead of downloading it.
 */
package com.nornenix.wifi160.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.FileActionListener;
import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.DirInfoRsp;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PPTFileManagerActivity extends BaseActivity implements
		View.OnClickListener, FileActionListener, ProgressListener,
		DialogResultListener, ResponseListener2, Refreshable {

	/**
	 * Disk descriptor taken from the "_myFile" extra. Its desc and isDir values choose the title
	 * in onCreate.
	 */
	private MyFile myFile;
	TextView emptyListView;

	/**
	 * Set to the starting path only when a checkPathName extra is given. The path bar then shows
	 * checkPathName in place of this prefix.
	 */
	String rootPath;
	String checkPathName;
	/**
	 * Backslash-separated PC path. A bare drive is kept as "D:" with no trailing separator.
	 */
	String currentPath = "";
	String selectedPath = "";
	List<String> pathList = null;
	ListView fileListView = null;
	List<PcFile> fileItems = null;
	/**
	 * One signed HTTP URL for each presentation in the latest accepted listing. The list is
	 * cleared before every rebuild.
	 */
	private ArrayList<String> pptUrls=new ArrayList<String>();
	FileListAdapter fileAdapter = null;
	private LinearLayout backButton = null;
	private RelativeLayout downloadUploadLayout = null;
	private TextView titleView = null;
	private ImageView downloadImage = null;
	private TextView downloadCountView = null;
	LinearLayout pathLayout = null;
	HorizontalScrollView pathScrollView = null;
	/**
	 * True only when rootPath is set and equals currentPath. In that case the back button and the
	 * back key close the screen instead of going up a level.
	 */
	boolean atRoot = false;
	float pathItemSize = 0;
	private BroadcastReceiver receiver = new PptFileReceiver(this);

	/**
	 * Set before each run of workerThread. The values are 1 or 5 when reloading the folder (5 in
	 * picker mode), 2 or 3 when toggling a picked item, 4 after a file type is chosen, and 6
	 * together with selectedPath.
	 */
	int taskMode = 1;

	/**
	 * A single object built with this activity and resubmitted to the pool for every request.
	 */
	Thread workerThread = new PptFileThread(this); 

	private Handler messageHandler = new PptFileHandler(this);

	private PcFile currentItem = null;

	/**
	 * Matches the item against DownloadService.tasks by file name only. Download stat 1 or 2 sets
	 * the item stat to -1, and 3 sets it to -3; other stats leave it unchanged. When several tasks
	 * share the name, the last match wins.
	 */
	private static void refreshDownloadStatus(PcFile pcFile) {
		if (DownloadService.tasks == null)
			return;
		Iterator<DownloadInfo> iterator = DownloadService.tasks.iterator();
		while (iterator.hasNext()) {
			DownloadInfo downloadInfo = iterator.next();
			if (downloadInfo.getFileName()
					.equals(pcFile.getFile().getName())) {
				switch (downloadInfo.getDownloadStat()) {
				case 1:
					pcFile.setStat(-1);
					break;

				case 2:
					pcFile.setStat(-1);
					break;

				case 3:
					pcFile.setStat(-3);
					break;

				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppt_file_manager);
		Intent intent = getIntent();
		// The "diskName" extra is the starting folder path.
		currentPath = intent.getStringExtra("diskName");
		myFile = (MyFile) intent.getExtras().get("_myFile");
		checkPathName = intent.getStringExtra("checkPathName");
		if (checkPathName != null && !checkPathName.equals("")) {
			rootPath = currentPath;
		} else
			rootPath = null;
		// A three-character path such as "D:\" is a bare drive. Stripping the backslash gives
		// "D:", the same form the back handler produces when it trims "D:\docs" down to the drive.
		if (currentPath != null && currentPath.length() == 3) {
			currentPath = currentPath.replace("\\", "");
		}
		
		// Listens for AppConstants.netAyCountKey broadcasts. The receiver is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.netAyCountKey);
		this.registerReceiver(receiver, filter);

		if (fileItems == null) {
			fileItems = new ArrayList<PcFile>();
		}
		fileListView = (ListView) findViewById(R.id.files_listview);

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		emptyListView = (TextView) findViewById(R.id.l_empty_list);
		titleView = (TextView) findViewById(R.id.title_name);
		// Picks the title from myFile. isDir 3 shows desc, or the removable-disk string when desc
		// is empty. isDir 1 with the fixed desktop literal shows my_desktop, and isDir 1 with any
		// other desc shows desc. isDir 2 shows system_disk. A null desc, or an empty desc with
		// isDir 1, shows local_disk. If myFile is null, no title is set.
		if (PCDiskManagerActivity.mode == 0) {
			if (myFile != null) {
				String disk_name = myFile.getDesc();
				if (disk_name != null
						&& (!"".equals(disk_name) || myFile.getIsDir() != 1)) {
					if (myFile.getIsDir() == 3) {
						if (disk_name == null || "".equals(disk_name)) {
							titleView.setText(getString(R.string.removable_disk));
						} else {
							titleView.setText(disk_name);
						}
					} else if (!"我的桌面".equals(disk_name)
							&& myFile.getIsDir() == 1) {
						titleView.setText(disk_name);
					} else if ("我的桌面".equals(disk_name)
							&& myFile.getIsDir() == 1) {
						titleView.setText(getString(R.string.my_desktop));
					} else if (2 == myFile.getIsDir()) {
						titleView.setText(getString(R.string.system_disk));
					}
				} else {
					titleView.setText(getString(R.string.local_disk));
				}

			}
		} else {
			titleView.setText(getString(R.string.folder_selection));
			emptyListView.setText(getString(R.string.no_floader));
		}

		pathScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		pathLayout = (LinearLayout) findViewById(R.id.path_text_linear);
		pathItemSize = getResources().getDimension(
				R.dimen.fileManagerActivity_filePath_w_h);

		backButton.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		fileListView.setOnItemClickListener(new PptFileItemClickListener(this));
		showLoading(getString(R.string.are_connected_computers));
		if (PCDiskManagerActivity.mode != 0) {
			taskMode = 5;
		} else {
			taskMode = 1;
		}
		// First listing of the starting folder. It uses the same mode choice as refresh.
		AppContext.threadPool.execute(workerThread);
	}

	/**
	 * Builds a DownloadInfo for currentItem and passes it to DownloadService as a serialized
	 * intent extra. The category is "Directory" for folders, MimeTypeResolver.getCategory for
	 * files with a MIME type, and "Other" otherwise. That category names the local subfolder under
	 * <storage>/<appName>/<device>/download/. filecount is used as the size of a folder.
	 */
	private void startDownload(boolean override,int filecount) {
		try{
		postMessage(getString(R.string.add_downlaod_task), -1);
		MyFile file = currentItem.getFile();
		String downloadType = "Other";
		if (file.getIsDir() == 1) {
			downloadType = "Directory";
		} else if (currentItem.getFileMime() != null
				&& !currentItem.getFileMime().equals("")) {
			MimeTypeResolver mt = new MimeTypeResolver();
			downloadType = mt.getCategory(currentItem.getFileMime());
		}
		if (override) {
			File downloadDir = new File(AppConstants.externalStoragePath, "/"
					+ AppConstants.appName
					+ "/"
					+ taskList.get(taskIndex).getDevicesName()
					+ "/download/" + downloadType);
			File oldFile = new File(downloadDir, file.getName());
			// Deletes the old copy only when its canonical path lies under downloadDir. A name
			// like "../x" therefore cannot remove a file outside that folder.
			if (oldFile.exists() && isInsideDir(downloadDir, oldFile)) {
				oldFile.delete();
			}
		}
		DownloadInfo download_3g = new DownloadInfo();
		download_3g.setComputerId(taskList.get(taskIndex).getDevicesName());
		download_3g.setHttpPath("http://" + taskList.get(taskIndex).getIp() + ":"
				+ taskList.get(taskIndex).getHttpPort() + "/");
		
		download_3g.setFilePathPc(currentItem.getFilePath());
		download_3g.setFileName(currentItem.getFile().getName());
		download_3g.setFilePathSdcard(taskList.get(taskIndex).getDevicesName() + "/download/"
				+ downloadType);
		// The computerId stored from here on is the storage device name after its last '-'. For
		// example, "PC-ABC" gives "ABC"; a name with no '-' is kept whole.
		download_3g.setComputerId(AppContext.storage.getDevicesName().substring(AppContext.storage.getDevicesName().lastIndexOf("-") + 1));
		download_3g.setModifyTime(currentItem.getFile().getModifyTime());
		
		// A folder is marked, sized by its file count, and starts with download stat 2.
		if (file.getIsDir() == 1) {
			download_3g.markFolder();
			download_3g.setFileSize(filecount);
			download_3g.setDownloadStat(2);
		} else {
			download_3g.setFileSize(file.getSize());
		}

		Intent intent = new Intent(PPTFileManagerActivity.this,
				DownloadService.class);
		Bundle bunde = new Bundle();
		bunde.putSerializable("download", download_3g);
		intent.putExtras(bunde);
		this.startService(intent);
		// Stat -1 is the same value refreshDownloadStatus gives a queued or running task, so the
		// row shows as in progress until the next listing.
		currentItem.setStat(-1);
		fileAdapter.notifyDataSetChanged();
		}catch(Exception e){
			
		}
	}

	/**
	 * Compares canonical paths, so ".", ".." and links are resolved first. Appending the separator
	 * stops "/a/download" from matching "/a/downloads/x". The directory itself is not counted as
	 * inside it, and any IOException gives false.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(dirPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// Rebuilds the clickable path bar from the current path
	static void updatePathBar(PPTFileManagerActivity activity) {
		// With rootPath set, the prefix is replaced by checkPathName before splitting. For
		// example, rootPath "D:\work", checkPathName "Work" and currentPath "D:\work\a" give
		// "Work\a", which becomes the chips "Work" and "a".
		activity.pathLayout.removeAllViews();
		String[] names;
		if (activity.rootPath == null) {
			names = activity.currentPath.split("\\\\");
			activity.atRoot = false;
		} else {
			if (activity.rootPath.equals(activity.currentPath)) {
				activity.atRoot = true;
			} else {
				activity.atRoot = false;
			}
			names = activity.currentPath.replace(activity.rootPath,
					activity.checkPathName).split("\\\\");
		}
		for (int i = 0; i < names.length; i++) {
			// Empty segments get no chip, but they still take part in the joined tag of later
			// chips.
			if (names[i] != null && !names[i].equals("")) {
				TextView view = new TextView(activity);
				view.setText(names[i]);
				view.setTextColor(Color.parseColor("#999999"));
				view.setTextSize(activity.getResources().getDimension(
						R.dimen.file_path_top_textsize));
				StringBuilder builder = new StringBuilder();
				int j = 0;
				// The tag joins names[0..i] with backslashes. For names {"D:","docs","a"} and i =
				// 1, the tag is "D:\docs", which PptFileClickListener receives from the clicked
				// view.
				while (j <= i) {
					try {
						builder.append(names[j]);
						if (j != i) {
							builder.append("\\");
						}
						j++;
					} catch (Exception e) {
						break;
					}
				}
				view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				view.setMaxWidth((int) activity.getResources().getDimension(
						R.dimen.file_path_max_width));
				view.setSingleLine();
				view.setTag(builder.toString());
				view.setOnClickListener(new PptFileClickListener(activity));
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.sanjiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				view.setCompoundDrawables(null, null, drawable, null);
				view.setGravity(Gravity.CENTER);
				view.setMinHeight((int) activity.pathItemSize);
				view.setMinWidth((int) activity.pathItemSize);
				activity.pathLayout.addView(view);
			}
		}
		// Posting runs PptFileScrollRunnable from the scroll view's queue, after the chips above
		// have been added.
		activity.pathScrollView.post(new PptFileScrollRunnable(activity));
	}

	@Override
	public final synchronized void onItemAction(int position) {
		try {
			this.currentItem = this.fileItems.get(position);
		} catch (Exception e) {
			return;
		}
		if (PCDiskManagerActivity.mode != 0) {
			if (currentItem.getStat() == -1) {
				currentItem.setStat(0);
				taskMode = 3;
				AppContext.threadPool.execute(workerThread);
			} else {
				currentItem.setStat(-1);
				taskMode = 2;
				AppContext.threadPool.execute(workerThread);
			}
			fileAdapter.notifyDataSetChanged();
		} else {
			if (!DeviceUtils.isSdCardMounted()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.sdcarderror), Toast.LENGTH_LONG)
						.show();
				return;
			}

			MyFile file = currentItem.getFile();
			if (!DeviceUtils.hasEnoughSpace(file.getSize())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.sdcardnofree), Toast.LENGTH_LONG)
						.show();
				return;
			}

			// Same file category rule as startDownload, so oldFile is where a finished download of
			// this file would be.
			String downloadType = "Other";
			if (currentItem.getFileMime() != null
					&& !currentItem.getFileMime().equals("")) {
				MimeTypeResolver mt = new MimeTypeResolver();
				downloadType = mt.getCategory(currentItem.getFileMime());
			}

			File oldFile = new File(AppConstants.externalStoragePath, "/"
					+ AppConstants.appName
					+ "/"
					+ taskList.get(taskIndex).getDevicesName()
					+ "/download/" + downloadType + "/" + file.getName());
			// An existing local copy asks for confirmation first. Confirming restarts the download
			// with overwrite in onDialogResult.
			if (oldFile.exists()) {
				String[] strings = new String[] { getString(R.string.fileexist),
						getString(R.string.dialog_tips),
						getString(R.string.btn_ok),
						getString(R.string.btn_cancel) };
				// position is passed as the dialog flag. onDialogResult ignores it and acts on
				// currentItem.
				new DialogManager().showPromptDialog(
						PPTFileManagerActivity.this,
						PPTFileManagerActivity.this, strings, position, 0);
				return;
			}
			startDownload(false,0);
		}

	}

	@Override
	public void onClick(View v) {

		// Back goes up one segment while the path is longer than three characters. For example,
		// "D:\docs\a" becomes "D:\docs", then "D:". At "D:" the screen closes.
		switch (v.getId()) {
		case R.id.back:
			if (atRoot) {
				finish();
				return;
			}

			if (currentPath.length() > 3) {
				currentPath = currentPath.substring(0, currentPath
						.lastIndexOf("\\"));
				showLoading(getString(R.string.query_file));
				if (PCDiskManagerActivity.mode != 0) {
					taskMode = 5;
				} else {
					taskMode = 1;
				}
				AppContext.threadPool.execute(workerThread);
			} else {
				finish();
			}
			break;
		case R.id.download_upload_relative:
			Intent intent0 = new Intent(this, MenuActivity.class);
			startActivity(intent0);
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final synchronized void onResponse(int upadteUIType, Object obj) {
		// 1001 and 1036 both deliver a folder listing
		switch (upadteUIType == 1036 || upadteUIType == 1001 ? 10086
				: upadteUIType) {
		// A listing is applied only when its pathName equals currentPath, so a late reply for a
		// folder the user has already left is dropped. Retcode 1 posts the authentication message
		// with what -2 and keeps the old list.
		case 10086:
			List<PcFile> fileItems_temp_directory = new ArrayList<PcFile>();
			List<PcFile> fileItems_temp_file = new ArrayList<PcFile>();
			FindFolderRsp fileList2 = (FindFolderRsp) obj;
			if (currentPath.equals(fileList2.getPathName())) {
				if (fileList2.getRetcode() == 1) {
					postMessage(getString(R.string.authentication), -2);
					return;
				}
				if(pptUrls!=null){
					pptUrls.clear();
				}
				MimeTypeResolver mt = new MimeTypeResolver();
				for (MyFile file : fileList2.getFileList()) {
					PcFile pcFile = new PcFile();
					pcFile.setFile(file);
					pcFile.setFilePath(fileList2.getPathName());
					String filename = file.getName();
					if (file.getIsDir() == 1) {
						pcFile.setFileId(R.drawable.format_folder);
						refreshDownloadStatus(pcFile);
						fileItems_temp_directory.add(pcFile);
					} else {
						try {
							// A name with no '.' makes lastIndexOf return -1, and substring(-1)
							// throws. The catch below skips that file, just as the else branch
							// skips other extensions.
							String file_extension = filename.substring(filename
									.lastIndexOf("."));
							if (file_extension.equalsIgnoreCase(".ppt") || file_extension.equalsIgnoreCase(".pptx") || file_extension.equalsIgnoreCase(".dps")) {
								pcFile.setFileMime(file_extension);
								pcFile.setFileMime(mt.getMimeType(pcFile.getFileMime()));
								if (mt.isPresentation(pcFile.getFileMime())) {
									StringBuilder url=new StringBuilder().append("http://").append(taskList.get(taskIndex).getIp()).append(":")
									.append(taskList.get(taskIndex).getHttpPort()).append("/")
									.append(URLEncoder.encode(pcFile.getFilePath())).append("/").append(URLEncoder.encode(pcFile.getFile().getName())).append("?d=");
									// The device id is set up on first use when
									// AppContext.telephony is still null.
									if(AppContext.telephony==null){
										AppContext.initDeviceId(this);
									}
									url.append(AppContext.deviceId).append("&k=");
									String urlPath=url.toString().replace("+", "%20").replace("%2F", "/").replace("\\/","/").replace("\\","/").replace("//", "/").replace("http:/",  "http://");
									// Takes the path between the port and "?", so for
									// ":8080/x/y.ppt?" it yields "/x/y.ppt".
									String filePath=urlPath.substring(urlPath.indexOf("/", urlPath.lastIndexOf(":")),urlPath.lastIndexOf("?"));
									String k="";
									StringBuilder signBuilder=new StringBuilder();
									// k is the MD5 of the URL path, the task's key and
									// AppConstants.encryptionMarker, concatenated in that order.
									signBuilder.append(filePath).append(taskList.get(taskIndex).getKey()).append(AppConstants.encryptionMarker);
									k = DeviceUtils.md5(signBuilder.toString());	
									pptUrls.add(urlPath + k);
								}
							}else{
								continue;
							}
						} catch (StringIndexOutOfBoundsException e) {
							continue;
						}
						refreshDownloadStatus(pcFile);
						fileItems_temp_file.add(pcFile);
						
					}

				}
				// Folders come first, then presentation files, each group in reply order. The
				// directory list itself becomes fileItems.
				fileItems = fileItems_temp_directory;
				fileItems.addAll(fileItems_temp_file);
				postMessage(fileList2.getPathName(), 1);
			}
			break;
		// Folder info for a pending folder download. A non-zero count starts the download with the
		// count as its size, and zero only posts the empty-folder message.
		case 1035:
			DirInfoRsp info = (DirInfoRsp) obj;
			if (info.getFileCount() != 0) {
				startDownload(false,info.getFileCount());
			} else {
				postMessage(getString(R.string.download_empty_floader), -1);
			}
			break;
		}
	}

	@Override
	public final void onItemEvent(int upadteUIType, Object obj) {
	}

	@Override
	public final void onProgress(int upadteUIType, long progress, String info) {
	}

	@Override
	public final void onProgress(int position) {

	}

	@Override
	public final void onItemAction(int index, int tag) {
		currentItem = this.fileItems.get(index);
		switch (tag) {
		case 0:
			taskMode = 6;
			selectedPath = currentItem.getFilePath() + "/"
					+ currentItem.getFile().getName();
			AppContext.threadPool.execute(workerThread);
			break;
		case 1:
			currentItem.setFileType(0);
			taskMode = 4;
			AppContext.threadPool.execute(workerThread);
			break;
		case 2:
			currentItem.setFileType(1);
			taskMode = 4;
			AppContext.threadPool.execute(workerThread);
			break;
		case 3:
			currentItem.setFileType(2);
			taskMode = 4;
			AppContext.threadPool.execute(workerThread);
			break;
		case 4:
			currentItem.setFileType(3);
			taskMode = 4;
			AppContext.threadPool.execute(workerThread);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public final void onDialogResult(int flag, boolean ok) {
		// Only a confirm acts. It reruns the download with override set, so the existing local
		// copy is deleted first.
		if (ok) {
			startDownload(true,0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here. Going up a level returns false without
		// passing the key to super, so the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (atRoot) {
				return super.onKeyDown(keyCode, event);
			} else {
				if (currentPath.length() > 3) {
					currentPath = currentPath.substring(0, currentPath
							.lastIndexOf("\\"));
					showLoading(getString(R.string.query_file));
					if (PCDiskManagerActivity.mode != 0) {
						taskMode = 5;
					} else {
						taskMode = 1;
					}
					AppContext.threadPool.execute(workerThread);
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}

	/**
	 * Errors use what -10, alongside 1 for a ready listing, -1 for status text and -2 for
	 * authentication.
	 */
	static void postErrorMessage(PPTFileManagerActivity activity, String msg) {
		activity.postMessage(msg, -10);
	}

	private void postMessage(String msg, int method) {
		Message mess = new Message();
		mess.what = method;
		mess.obj = msg;
		messageHandler.sendMessage(mess);
	}

	@Override
	public final void refresh() {
		if (PCDiskManagerActivity.mode != 0) {
			taskMode = 5;
		} else {
			taskMode = 1;
		}
		AppContext.threadPool.execute(workerThread);
	}

	@Override
	public void onResume() {
		validateTasks();
		super.onResume();
	}

}
