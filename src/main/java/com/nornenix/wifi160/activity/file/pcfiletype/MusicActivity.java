/*
 * Shows one category of PC shortcut entries (folders, pictures, video or audio, chosen by the
 * "cyTypestat" extra) and lets the user reclassify, select or download them. Every action follows
 * one path: a handler sets taskType, often with selectedItem or selectedName, then submits the
 * shared loadTask to AppContext.threadPool. Replies arrive in onResponse by code and become list
 * items, toasts or a DownloadService request. Results reach the UI through messageHandler, so
 * onResponse posts messages rather than touching views. The receiver registered in onCreate is
 * unregistered in onDestroy.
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
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.vo.AddFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DELFolderClassifyRsp;
import com.nornenix.wifi160.net.vo.DirInfoRsp;
import com.nornenix.wifi160.net.vo.MyFile;
import com.nornenix.wifi160.net.vo.SelectClassifyRsp;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.file.MimeTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity implements View.OnClickListener,
		FileActionListener, DialogResultListener, ResponseListener2, Refreshable {
	/**
	 * Static, so the list outlives any one activity and is shared by every MusicActivity. onCreate
	 * creates it only while it is still null, and positions from menus and dialogs index straight
	 * into it.
	 */
	public static List<PcFile> fileItems = null;
	SwipeListView fileListView = null;
	FileListAdapter listAdapter = null;
	/**
	 * Category read from the "cyTypestat" extra: 0 folders, 1 pictures, 2 video, 3 audio, as the
	 * switch in onCreate maps them. Any other value gets only the document empty icon and keeps
	 * the layout's own title texts.
	 */
	public int classifyType = 0;
	private boolean managerView = false;
	TextView emptyText;
	private LinearLayout addLayout = null;
	private LinearLayout backButton = null;
	private TextView titleText = null;
	private RelativeLayout downloadLayout = null;
	private ImageView downloadIcon = null;
	private TextView downloadCount = null;
	private BroadcastReceiver receiver = new MusicRefreshReceiver(this);
	private TextView addText = null;
	private View titleBar;
	/**
	 * Request kind set before each submission of loadTask. Value 1 is the reload used by
	 * reloadList, refresh and a successful cancel. Value 2 follows a reclassification, 3 follows
	 * menu 4 or a confirmed dialog, and 6 follows a selection that also sets selectedName.
	 */
	int taskType = 1;
	/**
	 * One Thread object reused as a Runnable, so every submission to the pool shares the same
	 * taskType, selectedItem and selectedName fields.
	 */
	private Thread loadTask = new MusicLoadThread(this);
	private Handler messageHandler = new MusicHandler(this);
	/**
	 * Results go through messageHandler as a message whose what is the type and whose obj is the text.
	 * Type -1 carries a toast string and type 1 signals a list reload.
	 */
	private void sendMessage(String msg, int type) {
		Message message = new Message();
		message.what = type;
		message.obj = msg;
		messageHandler.sendMessage(message);
	}
	static void showErrorMessage(MusicActivity activity, String message) {
		activity.sendMessage(message, -10);
	}
	PcFile selectedItem = null;
	String selectedName = "";
	/**
	 * Draws the given drawable above the empty-list text at the drawable's intrinsic size.
	 */
	private void showEmptyHint(int musiceResource) {
		emptyText.setText(getString(R.string.no_music_shortcut_folder));
		Drawable drawable = getResources().getDrawable(musiceResource);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);
	}
	/**
	 * With 3 running tasks the badge shows "3" over upload_download_icon. With 0 tasks it falls
	 * back to the plain clipboard icon.
	 */
	final void updateDownloadIndicator() {
		if (AppContext.getTaskCount() == 0) {
			// The count badge is hidden when no tasks are running.
			downloadCount.setVisibility(View.GONE);
			downloadIcon.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext
					.getTaskCount()));
			downloadIcon
					.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	@Override
	public final void onItemAction(int index) {
	      // empty
	    }

	@Override
	public final void onItemAction(int menuId, int position) {
		// Fetched before the switch, so a position outside fileItems throws
		// IndexOutOfBoundsException even for a menu id that has no case.
		selectedItem = fileItems.get(position);

		// menuId is the current category (0 to 3), or 4 or 5. Inside a category, position 1
		// records the entry's name for taskType 6, and positions 2 to 4 move the entry to one of
		// the other three categories before submitting taskType 2. For example, menuId 3 with
		// position 2 sets file type 0, turning an audio entry into a common folder.
		switch (menuId) {
		case 0:   // 常用文件夹
			switch (position) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:  // 设置为图片
				selectedItem.setFileType(1);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:  // 设置为视频
				selectedItem.setFileType(2);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:  // 设置为音频
				selectedItem.setFileType(3);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		case 1:  // 图片
			switch (position) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:  // 设置为常用文件夹
				selectedItem.setFileType(0);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:  // 设置为视频
				selectedItem.setFileType(2);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:  // 设置为音频
				selectedItem.setFileType(3);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		case 2:  // 视频
			switch (position) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:  // 设置为常用文件夹
				selectedItem.setFileType(0);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:  // 设置为图片
				selectedItem.setFileType(1);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:  // 设置为音频
				selectedItem.setFileType(3);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		case 3:  // 音频
			switch (position) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:  // 设置为常用文件夹
				selectedItem.setFileType(0);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:  // 设置为图片
				selectedItem.setFileType(1);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:  // 设置为视频
				selectedItem.setFileType(2);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		// Menus 4 and 5 act on the entry directly, without the position sub-switch.
		case 4:
			taskType = 3;
			AppContext.threadPool.execute(loadTask);
			break;
		case 5:
			taskType = 6;
			selectedName = selectedItem.getFile().getName();
			AppContext.threadPool.execute(loadTask);
			break;
		}

	}

	@Override
	public final void onDialogResult(int type, boolean checked) {
		// Only a confirmed dialog acts. The dialog type is used as the index into fileItems, and
		// then taskType 3 is submitted, as menu 4 does.
		if (checked) {
			selectedItem = fileItems.get(type);
			taskType = 3;
			AppContext.threadPool.execute(loadTask);
		}
	}

	@Override
	public final void onItemEvent(int code, Object data) {
	      // empty
	    }

	@Override
	public final void onResponse(int response, Object data) {
		switch (response) {
		case 1030:  // 收藏列表
			// The list is replaced on the UI thread, so a failed reply leaves it empty.
			// Message 1 is still sent so the UI redraws either way.
			List<PcFile> newItems = new ArrayList<PcFile>();
			// Each returned MyFile becomes a PcFile with the folder icon and the reply's classify
			// id as its file type, so the whole list carries one category.
			SelectClassifyRsp scyrsp = (SelectClassifyRsp) data;
			if (scyrsp.getRetcode() == 0) {
				for (MyFile file : scyrsp.getFileList()) {
					PcFile pcFile = new PcFile();
					MyFile myFile = file;
					pcFile.setFile(myFile);
					pcFile.setFileId(R.drawable.format_folder);
					pcFile.setFileType(scyrsp.getClassifyId());
					newItems.add(pcFile);
				}
			}
			messageHandler.obtainMessage(1, newItems).sendToTarget();
			break;
		case 1031: // 添加收藏
			AddFolderClassifyRsp addrsp = (AddFolderClassifyRsp) data;
			// Return codes other than 0, 4 and 7 show no toast.
			switch (addrsp.getRetcode()) {
			case 0:  // 已成功添加到收藏夹
				sendMessage(getString(R.string.added),-1);
				break;
			case 4: // 文件路径错误
				sendMessage(getString(R.string.file_path_error),-1);
				break;
			case 7:  // 已存在不需要再添加
				sendMessage(getString(R.string.already_exists_do_not_need_to_add_again),-1);
				break;
			}
			break;
		case 1032: // 取消收藏
			DELFolderClassifyRsp delrsp = (DELFolderClassifyRsp) data;
			// On success the list is reloaded by resubmitting loadTask with taskType 1, and the
			// toast follows.
			switch (delrsp.getRetcode()) {
			case 0: // 取消收藏成功
				taskType = 1;
				AppContext.threadPool.execute(loadTask);
				sendMessage(getString(R.string.canceled),-1);
				break;
			case 4: // 文件路径错误
				sendMessage(getString(R.string.file_path_error),-1);
				break;
			}
			break;
		case 1035: // 下载
			DirInfoRsp info = (DirInfoRsp) data;
			// A download starts only when the reply succeeds and reports at least one file. A zero
			// count or a non-zero retcode ends in the empty-folder toast.
			if (info.getFileCount() != 0 && info.getRetcode() == 0) {
				int fileCount = info.getFileCount();		// 文件(夹)的个数
				sendMessage(getString(R.string.add_downlaod_task), -1);

				MyFile netFile = selectedItem.getFile();
				// Local subfolder under the device's download directory: "Directory" for folders,
				// the MIME category for files with a non-empty MIME type, and "Other" otherwise.
				String folder = "Other";

				if (netFile.getIsDir() == 1) {			// 文件夹
					folder = "Directory";
				} else if (selectedItem.getFileMime() != null//文件类型
						&& !selectedItem.getFileMime().equals("")) {
					MimeTypeResolver mResolver = new MimeTypeResolver();
					folder = mResolver.getCategory(selectedItem.getFileMime());
				}

				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.setComputerId(taskList.get(taskIndex).getDevicesName());
				downloadInfo.setHttpPath("http://"
						+ taskList.get(taskIndex).getIp() + ":"
						+ taskList.get(taskIndex).getHttpPort()
						+ "/");
				// Splits at the last backslash, so "D:\music\a.mp3" gives the PC path "D:\music"
				// and the name "a.mp3". A name with no backslash makes substring(0, -1) throw.
				String path = selectedItem.getFile().getName();
				// PC 路径以反斜杠分隔目录与文件名
				downloadInfo.setFilePathPc(path.substring(0,
						path.lastIndexOf("\\")));
				downloadInfo.setFileName(path
						.substring(path.lastIndexOf("\\") + 1));
				downloadInfo.setFilePathSdcard(taskList.get(taskIndex)
						.getDevicesName()
						+ "/download/"
						+ folder);
				// Keeps the text after the last hyphen of the stored device name, so "PC-1234"
				// gives "1234". A name without a hyphen is kept whole, because lastIndexOf returns
				// -1 and the start becomes 0.
				downloadInfo.setComputerId(AppContext.storage.getDevicesName()
						.substring(
								AppContext.storage.getDevicesName().lastIndexOf(
										"-") + 1));
				downloadInfo.setModifyTime(selectedItem.getFile()
						.getModifyTime());
				// For folders the size field holds the file count from the reply rather than a
				// byte size.
				if (netFile.getIsDir() == 1) {
					downloadInfo.markFolder();
					downloadInfo.setFileSize(
							(long) fileCount);
				} else {
					downloadInfo.setFileSize(
							netFile.getSize());
				}
				// DownloadInfo travels to DownloadService as a Serializable under the "download"
				// key.
				Intent intent = new Intent(
						this,
						DownloadService.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("download",
						downloadInfo);
				intent.putExtras(bundle);
				startService(intent);
				// Stat -1 is set on the entry only after the service has been started.
				selectedItem.setStat(-1);
			} else {
				sendMessage(getString(R.string.download_empty_floader), -1);//提示 文件夹为空
			}
			break;
		}

	}
	
        /**
         * Identical to refresh: resets taskType to 1 and resubmits loadTask. It also runs when the
         * user taps the empty-list text.
         */
        public final void reloadList() {
		taskType = 1;
		AppContext.threadPool.execute(loadTask);
            }
 
         @Override
        public final void refresh() {
		taskType = 1;
		AppContext.threadPool.execute(loadTask);
		}       

	@Override
	public void onClick(View button) {
		Intent intent;

		switch (button.getId()) {
		// 刷新
		case R.id.l_empty_list:
			reloadList();
			break;
		// 返回
		case R.id.back:
			finish();
			break;
		// 上下载列表
		case R.id.download_upload_relative:
			// With at least one task counted, NetViewPagerActivity opens; otherwise
			// DownloadManagerActivity opens.
			if (AppContext.getTaskCount() > 0) {
				intent = new Intent(this,
						NetViewPagerActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this,
						DownloadManagerActivity.class);
				startActivity(intent);
			}
			break;
		// 添加收藏
		case R.id.add_linear:
			intent = new Intent(this,
					PCDiskManagerActivity.class);
			// The extra is the category shifted by one, so audio (3) sends 4. The click is also
			// reported to StatReporter as event 40.
			intent.putExtra("AddORDownload",
					classifyType + 1);
			startActivity(intent);
			StatReporter.getInstance().schedule(40, this);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);
		// Both extras are read before any view is set up, because the title, add text and empty
		// hint below depend on them.
		classifyType = getIntent().getIntExtra("cyTypestat", 0);
		managerView = getIntent().getBooleanExtra("manager_view",
				false);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.netAyCountKey);

		// Paired with unregisterReceiver in onDestroy and filtered to the single netAyCountKey
		// action.
		registerReceiver(receiver, intentFilter);
		emptyText = (TextView) this
				.findViewById(R.id.l_empty_list);

		if (fileItems == null) {
			fileItems = new ArrayList<PcFile>();
		}

		fileListView = (SwipeListView) this
				.findViewById(R.id.files_listview);

		backButton = (LinearLayout) this.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back); // 后退图标
		backButton.setVisibility(View.VISIBLE); // 显示

		downloadLayout = (RelativeLayout) this
				.findViewById(R.id.download_upload_relative); // 上下载列表
		downloadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) this
				.findViewById(R.id.download_count_textview); // 上下载 计数
		downloadIcon = (ImageView) this
				.findViewById(R.id.download_image);
		titleBar = findViewById(R.id.title);
		addLayout = (LinearLayout) this.findViewById(R.id.add_linear);

		titleText = (TextView) this.findViewById(R.id.title_name);
		addText = (TextView) this.findViewById(R.id.textview_add);
		// When the activity is opened as a manager view, the title bar is hidden.
		if (managerView) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
		switch (classifyType) {
		case 0:     // 文件夹
			titleText.setText(getString(R.string.cy_foader));
			addText.setText(getString(R.string.add_cy_foader));
			showEmptyHint(R.drawable.emptyfloader);
			break;
		case 1:    // 图片
			titleText.setText(getString(R.string.pc_img));
			addText.setText(getString(R.string.add_pc_img));
			showEmptyHint(R.drawable.empty_img);
			break;
		case 2:    // 视频
			titleText.setText(getString(R.string.pc_video));
			addText.setText(getString(R.string.add_pc_video));
			showEmptyHint(R.drawable.empty_video);
			break;
		case 3:   // 音频
			titleText.setText(getString(R.string.pc_audio));
			addText.setText(getString(R.string.add_pc_audio));
			showEmptyHint(R.drawable.empty_musice);
			break;
		default:
			showEmptyHint(R.drawable.empty_document);
			break;
		}
		backButton.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		emptyText.setOnClickListener(this);

		fileListView
				.setOnItemClickListener(new MusicItemClickListener(
						this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			event.getRepeatCount();
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// validateTasks runs before updateDownloadIndicator reads the task count, and both run
		// before super.onResume.
		this.validateTasks();
		this.updateDownloadIndicator();
		super.onResume();
	}
}
