/*
 * Browses one directory of a remote PC and lets the user either download entries or mark folders
 * for a category, depending on PCDiskManagerActivity.mode. onCreate reads the starting path and
 * disk record from the intent. executeRequest then hands a request code and item to the shared
 * fileLoadTask on AppContext.threadPool. Replies arrive in onResponse, which rebuilds fileItems
 * and posts the result to messageHandler, while updatePathBar turns currentPath into clickable
 * segments. Mode 0 lists with request 1 and downloads, and any other mode lists with request 5 and
 * toggles folder selection. Back navigation trims currentPath by one backslash segment and asks
 * again.
 */
package com.nornenix.wifi160.activity.file;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nornenix.wifi160.activity.listview.Refreshable;
import com.nornenix.wifi160.activity.listview.SwipeListView;
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.adapter.FileListAdapter4;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.AddFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DELFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DirInfoRsp;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理器
 */
public class FileManagerActivity extends BaseActivity implements View.OnClickListener,
		FileActionListener, ProgressListener, DialogResultListener,
		ResponseListener2, Refreshable {
	TextView emptyListView;
	// 当前选中的磁盘文件
	private MyFile diskFile;
	// 检查文件路径
	String checkRootPath;
	/**
	 * When the intent carries a non-empty checkPathName, checkRootPath holds the starting path.
	 * updatePathBar then shows checkPathName in place of that prefix and treats reaching it as the
	 * root. Otherwise checkRootPath is null.
	 */
	String checkPathName;
	// 当前路径
	String currentPath = "";
	// 当前选中的文件路径
	String selectedFilePath = "";
	// 路径栏
	List<String> pathNames = null;
	// 文件列表
	SwipeListView fileListView = null;
	// 文件列表
	List<PcFile> fileItems = null;
	/**
	 * 文件预览业务需要的
	 */
	ArrayList<String> downloadUrls = new ArrayList<String>();
	// 列表适配器
	FileListAdapter4 fileAdapter = null;
	// 主面板上的组件
	private LinearLayout backLayout = null;
	private RelativeLayout uploadLayout = null;
	private TextView titleView = null;
	private ImageView iconView = null;
	private TextView downloadCountView = null;
	// 路径栏
	LinearLayout pathLayout = null;
	/**
	 * After each rebuild of the path bar, a FileManagerScrollRunnable is posted to this view.
	 */
	HorizontalScrollView pathScrollView = null;
	// 是否已在根目录下
	boolean atRootPath = false;

	/**
	 * 用来控制计算后的大小
	 */
	float pathItemMinSize = 0;
	
	/**
	 * 业务计数器广播接收
	 */
	private BroadcastReceiver refreshReceiver = new FilePathReceiver(this);

	/*
	 * 请求类型
	 */
	int requestType = 1;
	/**
	 * One Runnable serves every request; which request it sends is chosen by requestType, which
	 * executeRequest sets and reads under one lock, so two quick submissions each send their own.
	 */
	Thread fileLoadTask = new FileLinkThread(this);
	/**
	 * Codes posted here by this class: 1 after a listing (obj is the listed path), -1 for a tip
	 * text, -2 for the authentication message, -10 through sendErrorMessage.
	 */
	private Handler messageHandler = new FileManagerHandler(this);
	/**
	 * Written by both onItemAction overloads and by executeRequest's background runnable, and read
	 * later by startDownloadTask. A download therefore uses whichever item was selected most
	 * recently when it runs.
	 */
	PcFile selectedItem = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_manager);

		Intent intent = getIntent();
		// A backslash-separated PC path, which back navigation and the path bar split on "\".
		currentPath = intent.getStringExtra("diskName");
		diskFile = (MyFile) intent.getExtras().get("_myFile");
		checkPathName = intent.getStringExtra("checkPathName");
		if (checkPathName != null && !checkPathName.equals("")) {
			checkRootPath = currentPath;
		} else {
			checkRootPath = null;
		}
		
		// A bare drive root such as "C:\" (length 3) becomes "C:". Back navigation then sees
		// length 2 and finishes instead of trimming further.
		if(currentPath!=null && currentPath.length()==3) {//去掉根路径的"\\"符号
			currentPath=currentPath.replace("\\", "");
		}
		
		//注册业务计数器监听
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.netAyCountKey);
		// Registered here and unregistered in onDestroy, so the two must stay paired.
		registerReceiver(refreshReceiver, filter);
		

		// 初始化列表结构
		if (fileItems == null) {
			fileItems = new ArrayList<PcFile>();
		}

		fileListView = (SwipeListView) findViewById(R.id.files_listview);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		uploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		uploadLayout.setVisibility(View.GONE);

		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		emptyListView = (TextView) findViewById(R.id.l_empty_list);

		titleView = (TextView) findViewById(R.id.title_name);
		// A null description always gives the local-disk title. isDir 3 is a removable disk, 2 is
		// the system disk, and isDir 1 shows the description, with "我的桌面" mapped to the desktop
		// string. Outside mode 0 the screen is a folder picker.
		if (PCDiskManagerActivity.mode == 0) {
			if (diskFile != null) {
				String diskName = diskFile.getDesc();
				if (diskName == null
						|| (("").equals(diskName) && diskFile.getIsDir() == 1)) {
					titleView.setText(getString(R.string.local_disk));
				} else if (diskFile.getIsDir() == 3) {
					if (diskName == null || ("").equals(diskName)) {
						titleView
								.setText(getString(R.string.removable_disk));
					} else {
						titleView.setText(diskName);
					}
				} else if (!"我的桌面".equals(diskName)
						&& diskFile.getIsDir() == 1) {
					titleView.setText(diskName);
				} else if ("我的桌面".equals(diskName) && diskFile.getIsDir() == 1) {
					titleView.setText(getString(R.string.my_desktop));
				} else if (2 == diskFile.getIsDir()) {
					titleView.setText(getString(R.string.system_disk));
				}
			}
		} else {
			titleView.setText(getString(R.string.folder_selection));
			emptyListView.setText(getString(R.string.no_floader));
		}

		pathScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);

		pathLayout = (LinearLayout) findViewById(R.id.path_text_linear);

		pathItemMinSize = getResources().getDimension(
				R.dimen.fileManagerActivity_filePath_w_h);

		backLayout.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		fileListView.setOnItemClickListener(new FileManagerItemClickListener(this));
		showLoading(getString(R.string.are_connected_computers));
		// The same mode test picks request 5 or 1 in refresh, onClick and onKeyDown.
		if (PCDiskManagerActivity.mode != 0) {
			executeRequest(5, null);
		} else {
			executeRequest(1, null);
		}

	}

	/**
	 * Static entry so other classes in the package can post an error text (code -10) through this
	 * activity's private handler.
	 */
	static void sendErrorMessage(FileManagerActivity activity, String message) {
		activity.sendHandlerMessage(message, -10);
	}

	/**
	 * Matches download tasks by file name only, not by path. States 1 and 2 set stat -1 and 3 sets
	 * -3, other states leave it unchanged. No match leaves stat untouched, and with several
	 * matches the last one wins.
	 */
	private static void updateDownloadState(PcFile pcItem) {
		if (DownloadService.tasks != null) {
			for (DownloadInfo info : DownloadService.tasks) {
				if (info.getFileName().equals(pcItem.getFile().getName())) {
					switch (info.getDownloadStat()) {
					case 1:
						pcItem.setStat(-1);
						break;
					case 2:
						pcItem.setStat(-1);
						break;
					case 3:
						pcItem.setStat(-3);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * The runnable takes the fileLoadTask lock before setting requestType and selectedItem, then
	 * calls run() directly on the pool thread. The Thread object is never started and serves only
	 * as the Runnable and the lock. A null item keeps the previous selectedItem.
	 */
	void executeRequest(final int type, final PcFile item) {
		AppContext.threadPool.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (fileLoadTask) {
					requestType = type;
					if (item != null) {
						selectedItem = item;
					}
					fileLoadTask.run();
				}
			}
		});
	}

	/**
	 * A fresh Message per call, so several posts can be queued at once.
	 */
	private void sendHandlerMessage(String obj, int code) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	/**
	 * @description 下载文件
	 * @param cover
	 *            参数：是否覆盖，当该值为true时，先将同名文件删掉
	 * @param size
	 *            传入文件夹的大小，如果传入为文件时，这个参数无效
	 */
	private void startDownloadTask(boolean cover, int size) {
		// Category folder: "Directory" for folders, otherwise the resolver's category for a
		// non-empty mime, else "Other". The target becomes
		// externalStoragePath/appName/deviceName/download/category/fileName. Any exception ends
		// the method with nothing queued.
		try {
			sendHandlerMessage(getString(R.string.add_downlaod_task), -1);
			MyFile myFile = selectedItem.getFile();
			String folderName = "Other";
			if (myFile.getIsDir() == 1) {
				folderName = "Directory";
			} else {
				if (selectedItem.getFileMime() != null
						&& !selectedItem.getFileMime().equals("")) {
					MimeTypeResolver resolver = new MimeTypeResolver();
					folderName = resolver.getCategory(selectedItem
							.getFileMime());
				}
			}
			File targetFolder = new File(AppConstants.externalStoragePath, "/"
					+ AppConstants.appName + "/"
					+ taskList.get(taskIndex).getDevicesName()
					+ "/download/" + folderName);
			File file = new File(targetFolder, myFile.getName());
			// If the entry name resolves outside the target folder, for example through "..",
			// nothing is deleted or queued.
			if (!isInsideFolder(targetFolder, file)) {
				return;
			}
			// 当覆盖时，先删除同名文件
			if (cover) {
				if (file.exists()) {
					file.delete();
				}
			}
			DownloadInfo info = new DownloadInfo();
			info.setComputerId(taskList.get(taskIndex).getDevicesName());
			info.setHttpPath("http://" + taskList.get(taskIndex).getIp() + ":"
					+ taskList.get(taskIndex).getHttpPort() + "/");
			info.setFilePathPc(selectedItem.getFilePath());
			info.setFileName(selectedItem.getFile().getName());
			info.setFilePathSdcard(taskList.get(taskIndex).getDevicesName()
					+ "/download/" + folderName);
			// This second setComputerId replaces the first one. The stored id is the part of the
			// local device name after its last '-', so "home-42" gives "42". With no '-',
			// lastIndexOf is -1 and the whole name is kept.
			info.setComputerId(AppContext.storage.getDevicesName().substring(
					AppContext.storage.getDevicesName().lastIndexOf("-") + 1));
			info.setModifyTime(selectedItem.getFile().getModifyTime());

			// For folders, size is the file count that onResponse passes from a 1035 reply, and
			// the task starts in state 2.
			if (myFile.getIsDir() == 1) {
				info.markFolder();
				info.setFileSize(size);
				info.setDownloadStat(2);
			} else {
				info.setFileSize(myFile.getSize());
			}
			Intent service = new Intent(this, DownloadService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("download", info);
			service.putExtras(bundle);
			this.startService(service);
			// -1 is the same state updateDownloadState restores for queued tasks, so the mark
			// survives a reload.
			selectedItem.setStat(-1);
			fileAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

	/**
	 * The trailing separator keeps a sibling such as "/a/bc" from matching base "/a/b". An
	 * IOException from canonicalisation counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Copies by index into a new array of the same length, so an empty list gives a zero-length
	 * array.
	 */
	public static <T> Object[] toObjectArray(List<T> list) {
		final Object[] arr = new Object[list.size()];
		for (int i = 0; i < arr.length; i++)
			arr[i] = list.get(i);
		return arr;
	}

	// 根据当前路径重建顶部路径栏
	static void updatePathBar(FileManagerActivity activity) {
		// Views are removed first so each call rebuilds the bar from currentPath.
		activity.pathLayout.removeAllViews();
		String[] names;
		if (activity.checkRootPath == null) {
			// The regex "\\\\" splits on one backslash, so "C:\Users\me" gives "C:", "Users",
			// "me". Without a checked root, atRootPath stays false.
			names = activity.currentPath.split("\\\\");
			activity.atRootPath = false;
		} else {
			if (activity.checkRootPath.equals(activity.currentPath)) {
				activity.atRootPath = true;
			} else {
				activity.atRootPath = false;
			}
			// With root "D:\Work" shown as "Proj", currentPath "D:\Work\src" displays "Proj" and
			// "src". atRootPath is true only when the path equals the root exactly.
			names = activity.currentPath.replace(activity.checkRootPath,
					activity.checkPathName).split("\\\\");
		}
		// An empty path splits to one empty segment, not zero. In that case the bar stays as it
		// was but receives no items, because empty segments are skipped below.
		if (names.length == 0) {
			activity.pathLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < names.length; i++) {
				if (names[i] != null && !names[i].equals("")) {
					TextView view = new TextView(activity);
					view.setText(names[i]);
					view.setTextColor(Color.parseColor("#999999"));
					view.setTextSize(activity.getResources().getDimension(
							R.dimen.file_path_top_textsize));
					// 拼出该节点对应的完整路径
					StringBuilder builder = new StringBuilder();
					// Joins segments 0..i with backslashes, so i = 1 gives "C:\Users". That string
					// becomes the segment's tag for the click listener.
					for (int j = 0; j <= i; j++) {
						try {
							builder.append(names[j]);
							if (j != i) {
								builder.append("\\");
							}
						} catch (Exception e) {
							break;
						}
					}
					view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					view.setMaxWidth((int) activity.getResources().getDimension(
							R.dimen.file_path_max_width));
					view.setSingleLine();
					view.setTag(builder.toString());
					view.setOnClickListener(new FileManagerClickListener(activity));
					Drawable drawable = activity.getResources().getDrawable(
							R.drawable.sanjiao);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					view.setCompoundDrawables(null, null, drawable, null);
					view.setGravity(Gravity.CENTER);
					view.setMinHeight((int) activity.pathItemMinSize);
					view.setMinWidth((int) activity.pathItemMinSize);
					activity.pathLayout.addView(view);
					activity.pathLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// Posted so it runs after the newly added views have been queued for layout.
		activity.pathScrollView.post(new FileManagerScrollRunnable(activity));
	}

	/**
	 * @category 接口实现
	 */
	@Override
	public synchronized final void onItemAction(int position) {
		// A stale or out-of-range position returns without changing anything.
		try {
			selectedItem = fileItems.get(position);
		} catch (Exception e) {
			return;

		}
		// In selection mode, stat -1 means chosen. Tapping a chosen folder clears it and sends
		// request 3, and tapping any other folder marks it and sends request 2. The mark changes
		// before any reply arrives.
		if (PCDiskManagerActivity.mode != 0) {
			if (selectedItem.getStat() == -1) {
				selectedItem.setStat(0);
				executeRequest(3, selectedItem);
			} else {
				selectedItem.setStat(-1);
				executeRequest(2, selectedItem);
			}
			fileAdapter.notifyDataSetChanged();
		} else {
			// 判断SDcard是否可用
			if (!DeviceUtils.isSdCardMounted()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.sdcarderror), Toast.LENGTH_LONG)
						.show();
				return;
			}
			// The order of checks is: SD card mounted, enough free space for the entry's size,
			// then whether a same-named file already exists.
			MyFile myFile = selectedItem.getFile();
			Log.d("nimei", "myfile=" + myFile);
			// 判断SDcard空间是否足够
			if (!DeviceUtils.hasEnoughSpace(myFile.getSize())) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.sdcardnofree), Toast.LENGTH_LONG)
						.show();
				return;
			}
			// 判断SDcard上是否有下载文件（同名），去询问
			String folderName = "Other";
			// Same category rule as startDownloadTask for files, with no "Directory" case here.
			if (selectedItem.getFileMime() != null
					&& !selectedItem.getFileMime().equals("")) {
				MimeTypeResolver resolver = new MimeTypeResolver();
				folderName = resolver.getCategory(selectedItem
						.getFileMime());
			}
			File file = new File(AppConstants.externalStoragePath, "/"
					+ AppConstants.appName + "/"
					+ taskList.get(taskIndex).getDevicesName() + "/download/"
					+ folderName + "/" + myFile.getName());
			// An existing file opens a prompt with dialog code 0. Agreement returns through
			// onDialogResult, which downloads with cover = true.
			if (file.exists()) {
				/**
				 * 文件已存在，是否要替换
				 */
				String[] titles = { getString(R.string.fileexist), getString(R.string.dialog_tips),
						getString(R.string.btn_ok), getString(R.string.btn_cancel) };
				new DialogManager().showPromptDialog(this,
						FileManagerActivity.this, titles, position, 0);
				return;
			} else {
				// The long size is cast to int. startDownloadTask uses it only for folders.
				startDownloadTask(false, (int) myFile.getSize());
			}

		}
	}

	/**
	 * @category 接口实现
	 */
	@Override
	public final void onItemAction(int pos, int action) {
		// Action 0 records the item's path joined with "/" and sends request 6. Actions 1–4 set
		// file type 0–3, send request 4, and schedule a stat event 52, 49, 50 or 51 respectively.
		selectedItem = fileItems.get(pos);
		switch (action) {
		case 0:
			selectedFilePath = selectedItem.getFilePath() + "/"
					+ selectedItem.getFile().getName();
			executeRequest(6, selectedItem);
			showLoading(getString(R.string.please_wait));
			break;
		case 1:
			selectedItem.setFileType(0);
			executeRequest(4, selectedItem);
			StatReporter.getInstance().schedule(52, getApplicationContext());
			break;
		case 2:
			selectedItem.setFileType(1);
			executeRequest(4, selectedItem);
			StatReporter.getInstance().schedule(49, getApplicationContext());
			break;
		case 3:
			selectedItem.setFileType(2);
			executeRequest(4, selectedItem);
			StatReporter.getInstance().schedule(50, getApplicationContext());
			break;
		case 4:
			selectedItem.setFileType(3);
			executeRequest(4, selectedItem);
			StatReporter.getInstance().schedule(51, getApplicationContext());
			break;

		}
	}

	/**
	 * @category 接口实现
	 */
	@Override
	public final void onProgress(int position) {
	}

	/**
	 * @category 接口实现
	 */
	@Override
	public final void onItemEvent(int position, Object object) {
	}

	/**
	 * @category 接口实现
	 */
	@Override
	public final void onProgress(int status, long cuenttValue, String message) {
	}

	@Override
	public final synchronized void onResponse(int responseCode, Object responseObject) {
		// 1001 和 1036 都按目录列表响应处理
		if (responseCode == 1001 || responseCode == 1036) {
			responseCode = 10086;
		}
		switch (responseCode) {
		case 10086:// 浏览磁盘文件列表
			List<PcFile> files = new ArrayList<PcFile>();
			List<PcFile> dirs = new ArrayList<PcFile>();
			FindFolderRsp response2 = (FindFolderRsp) responseObject;
			// A reply for any path other than currentPath is dropped. A slow reply that arrives
			// after the user moved on cannot replace the list.
			if(currentPath.equals(response2.getPathName())){
				// Retcode 1 posts the authentication message (-2) and leaves the list unchanged.
				if (response2.getRetcode() == 1) {
					sendHandlerMessage(getString(R.string.authentication), -2);
					return;
				}
				// Rebuilt on every listing; only image files in mode 0 add an entry.
				if (downloadUrls != null) {
					downloadUrls.clear();
				}
				MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
				for (MyFile info : response2.getFileList()) {
					PcFile item = new PcFile();
					item.setFile(info);
					item.setFilePath(response2.getPathName());
					String fileName = info.getName();
					if (info.getIsDir() == 1) {// 目录
						item.setFileId(R.drawable.format_folder);
						if (PCDiskManagerActivity.mode != 0) {
							int dbValue = 0;
							// The mode selects one bit of getClassify(): 1 → 0x1, 2 → 0x10, 3 →
							// 0x100, 4 → 0x1000. For example, classify 0x11 in mode 2 gives 0x10 >
							// 0, so the folder shows as chosen. Any other nonzero mode gives mask
							// 0, so every folder is unchosen.
							switch (PCDiskManagerActivity.mode) {
							case 1:
								dbValue = 1;
								break;
							case 2:
								dbValue = 16;
								break;
							case 3:
								dbValue = 256;
								break;
							case 4:
								dbValue = 4096;
								break;
							}
							if ((info.getClassify() & dbValue) > 0) {
								item.setStat(-1);
							} else {
								item.setStat(0);
							}

						} else {
							updateDownloadState(item);// 下载模式下，从下载任务中恢复下载标志

						}
						dirs.add(item);
					} else {// 文件
						// Outside mode 0 files are not added at all, so only folders are listed.
						if (PCDiskManagerActivity.mode == 0) {
							try {
								// "a.jpg" gives ".jpg", which is then mapped to a mime type. A
								// name with no dot makes substring(-1) throw, and the catch sets
								// an empty mime and the unknown icon.
								item.setFileMime(fileName
										.substring(fileName.lastIndexOf(".")));
								item.setFileMime(mimeTypeResolver
										.getMimeType(item.getFileMime()));
								if (mimeTypeResolver.isImage(item
										.getFileMime())) {
									String url = "http://"
											+ taskList.get(taskIndex).getIp()
											+ ":"
											+ taskList.get(taskIndex).getHttpPort()
											+ "/"
											+ URLEncoder.encode(item
													.getFilePath())
											+ "/"
											+ URLEncoder.encode(item.getFile()
													.getName()) + "?d=";
									if (AppContext.telephony == null) {
										AppContext.initDeviceId(this);
									}
									url += AppContext.deviceId + "&k=";
									url = url.replace("+", "%20")
											.replace("%2F", "/")
											.replace("\\/", "/")
											.replace("\\", "/")
											.replace("//", "/")
											.replace("http:/", "http://");
									// Takes the text from the first '/' after the last ':',
									// just past the port whatever its length, up to the '?'. The
									// token and marker are appended and hashed into the k
									// parameter.
									String path = url.substring(
											url.indexOf("/", url.lastIndexOf(":")),
											url.lastIndexOf("?"));
									path += taskList.get(taskIndex).getKey()
											+ AppConstants.encryptionMarker;
									// k is the MD5 of the URL path plus the task key and the
									// marker.
									url += DeviceUtils.md5(path);
									downloadUrls.add(url);
								}
							} catch (StringIndexOutOfBoundsException e) {
								item.setFileMime("");
								item.setFileId(R.drawable.format_unkown);

							}
							updateDownloadState(item);// 下载模式下，从下载任务中恢复下载标志

							files.add(item);

						}
					}
				}
				// Folders come first and files after, each group in reply order. fileItems is
				// replaced by this new list rather than changed in place.
				fileItems = dirs;
				fileItems.addAll(files);

				sendHandlerMessage(response2.getPathName(), 1);
			}
			break;
		case 1035:// 下载文件夹业务
			DirInfoRsp response4 = (DirInfoRsp) responseObject;
			// The folder's file count becomes the task size. A count of 0 only shows the
			// empty-folder tip.
			if (response4.getFileCount() != 0) {
				startDownloadTask(false, response4.getFileCount());
			} else {
				sendHandlerMessage(getString(R.string.download_empty_floader), -1);
			}
			break;
		case 1031:// 添加分类
			AddFolderClassifyRsp response5 = (AddFolderClassifyRsp) responseObject;
			// Retcodes 0, 4 and 7 show a tip, and any other value is silent.
			switch (response5.getRetcode()) {
			case 0:
				sendHandlerMessage(getString(R.string.added), -1);
				break;
			case 4:
				sendHandlerMessage(getString(R.string.file_path_error), -1);
				break;
			case 7:
				sendHandlerMessage(getString(R.string.already_exists_do_not_need_to_add_again),
						-1);
				break;
			}
			break;
		case 1032:// 删除分类
			DELFolderClassifyRsp response6 = (DELFolderClassifyRsp) responseObject;
			// Only retcodes 0 and 4 show a tip.
			switch (response6.getRetcode()) {
			case 0:
				sendHandlerMessage(getString(R.string.canceled), -1);
				break;
			case 4:
				sendHandlerMessage(getString(R.string.file_path_error), -1);
				break;

			}
			break;
		}
	}

	@Override
	public final void onDialogResult(int position, boolean agree) {
		// position is ignored; the download uses the current selectedItem with cover = true and
		// size 0.
		if (agree) {
			// 用户已经确认过了
			startDownloadTask(true, 0);
		}
	}

	/**
	 * @category 接口实现
	 */
	@Override
	public final void refresh() {
		// 重新加载并刷新
		if (PCDiskManagerActivity.mode != 0) {
			// Reloads currentPath with the request that matches the mode.
			executeRequest(5, null);
		} else {
			executeRequest(1, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// At a checked root, or at a drive ("C:" is length 2), Back closes the screen.
			// Otherwise it trims one segment, so "C:\Users\me" becomes "C:\Users" and then "C:",
			// and reloads.
			if (atRootPath) {
				finish();
			} else {
				if (currentPath.length() > 3) {
					currentPath = currentPath.substring(0,
							currentPath.lastIndexOf("\\"));
					showLoading(getString(R.string.query_file));
					if (PCDiskManagerActivity.mode != 0) {
						executeRequest(5, null);
					} else {
						executeRequest(1, null);
					}
				} else {
					finish();
				}
			}
			break;
		// uploadLayout is hidden in onCreate, so this branch runs only if it is shown again.
		case R.id.download_upload_relative:
			Intent menu = new Intent(FileManagerActivity.this, MenuActivity.class);
			startActivity(menu);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Must stay paired with registerReceiver in onCreate.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, not auto-repeat, is handled. It follows the same rules as the back
		// button. After trimming, it returns false without calling super, so the activity stays
		// open while the parent path loads.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (atRootPath) {
				return super.onKeyDown(keyCode, event);
			} else {
				if (currentPath.length() > 3) {
					currentPath = currentPath.substring(0,
							currentPath.lastIndexOf("\\"));
					showLoading(getString(R.string.query_file));
					if (PCDiskManagerActivity.mode != 0) {
						executeRequest(5, null);
					} else {
						executeRequest(1, null);
					}
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		//验证任务的一致性
		validateTasks();
		// validateTasks runs before super.onResume.
		super.onResume();
	}
}
