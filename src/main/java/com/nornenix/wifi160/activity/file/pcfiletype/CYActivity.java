/*
 * Shows one category of common PC folders, picked by cyType from the launch intent. Each job runs
 * as the same loadTask on AppContext.threadPool. taskType, selectedItem and selectedName are set
 * just before each execute and describe the job that run will pick up. Server replies come back
 * through onResponse, keyed by what, and UI work is posted to messageHandler. Menu actions move a
 * folder to another category or queue its download, and a confirmed dialog deletes it. Every
 * resume reloads the list.
 */
package com.nornenix.wifi160.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
 * 常用文件夹
 * 
 */
public class CYActivity extends BaseActivity implements View.OnClickListener,
		FileActionListener, DialogResultListener, ResponseListener2, Refreshable {
	SwipeListView listView = null;
	TextView emptyText;
	FileListAdapter adapter = null;
	/**
	 * This list is static, so it is shared by every instance of this screen and outlives any one
	 * of them. onCreate creates it only when it is still null.
	 */
	public static List<PcFile> fileItems = null;
	/**
	 * Categories 0 to 3 get their own title, add text and empty icon; any other value only gets
	 * the document empty icon.
	 */
	public int cyType = 0;
	private boolean managerView=false;
	private LinearLayout addLayout = null;
	private TextView addText = null;
	private LinearLayout backLayout = null;
	private TextView titleName = null;
	private RelativeLayout downloadUploadLayout = null;
	private TextView downloadCount = null;
	private ImageView downloadImage = null;
	private View titleView;
	private BroadcastReceiver receiver = new CYRefreshReceiver(this);
	/**
	 * taskType is 1 before every list reload: in refresh, in onResume and after a successful
	 * delete.
	 */
	int taskType = 1;
	/**
	 * One Thread object is handed to the pool as a Runnable, so only its run() is called and it
	 * can be executed again for every job. Two overlapping jobs read the same fields.
	 */
	private Thread loadTask = new CYLoadThread(this);
	/**
	 * Created while the activity is constructed, so the handler is bound to that thread's looper,
	 * the main one.
	 */
	private Handler messageHandler = new CYMessageHandler(this);
	PcFile selectedItem = null;
	String selectedName = "";

	/** 准备Message，发到主线程处理 */
	private void sendToHandler(String s, int what) {
		Message message = new Message();
		message.what = what;
		message.obj = s;
		messageHandler.sendMessage(message);
	}

	static void notifyLinkError(CYActivity activity, String message) {
		activity.sendToHandler(message, -10);
	}

	/**
	 * The drawable id goes into the top slot of the compound drawables, above the empty-list text.
	 */
	private void setEmptyIcon(int Reource) {
		emptyText.setText(getString(R.string.you_have_not_added));
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(Reource), null, null);
	}

	/**
	 * With zero tasks the counter is hidden and the plain icon is shown; with, for example, 3
	 * tasks it shows "3" and the busy icon.
	 */
	final void updateDownloadBadge() {
		if (AppContext.getTaskCount() == 0) {
			downloadCount.setVisibility(View.GONE);
			downloadImage.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext.getTaskCount()));
			downloadImage.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	@Override
	public final void onItemAction(int actionId) {
	}

	@Override
	public final void onItemAction(int pos, int actionId) {
		// 菜单项序号从1开始
		int what = actionId + 1;
		// The item is read before the switch, so pos must be a valid index even when no case
		// matches.
		selectedItem = fileItems.get(pos);
		// Option 1 always queues the folder for download (taskType 6). Options 2 to 4 move the
		// item to the three other categories in ascending order, skipping the current one. For
		// example, with cyType 1, what 2 moves it to 0, what 3 to 2 and what 4 to 3. A cyType
		// outside 0 to 3, or a what outside 1 to 4, does nothing.
		switch (cyType) {
		case 0:
			switch (what) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:
				// The new type is written into the shared item before the background job runs.
				selectedItem.setFileType(1);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:
				selectedItem.setFileType(2);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:
				selectedItem.setFileType(3);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		case 1:
			switch (what) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:
				selectedItem.setFileType(0);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:
				selectedItem.setFileType(2);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:
				selectedItem.setFileType(3);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		case 2:
			switch (what) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:
				selectedItem.setFileType(0);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:
				selectedItem.setFileType(1);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:
				selectedItem.setFileType(3);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		case 3:
			switch (what) {
			case 1:
				taskType = 6;
				selectedName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(loadTask);
				break;
			case 2:
				selectedItem.setFileType(0);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 3:
				selectedItem.setFileType(1);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			case 4:
				selectedItem.setFileType(2);
				taskType = 2;
				AppContext.threadPool.execute(loadTask);
				break;
			}
			break;
		}
	}

	@Override
	public final void onDialogResult(int pos, boolean checked) {
		// Only a confirmed dialog sets taskType 3 for the item at pos; a cancel does nothing.
		if (checked) {
			selectedItem = fileItems.get(pos);
			taskType = 3;
			AppContext.threadPool.execute(loadTask);
		}
	}

	@Override
	public final void onResponse(int what, Object o) {
		AddFolderClassifyRsp afcr = null;
		DELFolderClassifyRsp dfcr = null;
		SelectClassifyRsp scr = null;
		PcFile pf = null;
		List<MyFile> myFiles = null;
		// Reply codes: 1030 lists the category, 1031 adds, 1032 deletes and 1035 returns folder
		// info for a download.
		switch (what) {
		// The reply's entries are gathered here and replace the list on the UI thread, so a
		// failed retcode leaves it empty and the empty view shows.
		case 1030:
			List<PcFile> newItems = new ArrayList<PcFile>();
			scr = (SelectClassifyRsp) o;
			if (scr.getRetcode() == 0) {
				myFiles = scr.getFileList();
				for (MyFile file : myFiles) {
					pf = new PcFile();
					pf.setFile(file);
					pf.setFileId(R.drawable.format_folder);
					// Each entry gets the folder icon and the category id sent in the reply.
					pf.setFileType(scr.getClassifyId());
					newItems.add(pf);
				}
			}
			messageHandler.obtainMessage(1, newItems).sendToTarget();
			break;
		case 1031:
			afcr = (AddFolderClassifyRsp) o;
			// Only retcodes 0, 7 and 4 show a toast; any other add result passes silently.
			switch (afcr.getRetcode()) {
			case 0:
				sendToHandler(getString(R.string.added), -1);
				break;
			case 7:
				sendToHandler(getString(R.string.already_exists_do_not_need_to_add_again), -1);
				break;
			case 4:
				sendToHandler(getString(R.string.file_path_error), -1);
				break;
			default:
			}
			break;
		case 1032:
			dfcr = (DELFolderClassifyRsp) o;
			switch (dfcr.getRetcode()) {
			case 0:
				// A successful delete reloads the list with taskType 1 as well as showing the
				// toast.
				taskType = 1;
				AppContext.threadPool.execute(loadTask);
				sendToHandler(getString(R.string.deleted), -1);
				break;
			case 4:
				sendToHandler(getString(R.string.file_path_error), -1);
				break;
			default:
			}
			break;
		case 1035:
			DirInfoRsp dbrs = (DirInfoRsp) o;
			// An empty folder or an error retcode only shows a toast, and no download task is
			// created.
			if (dbrs.getFileCount() == 0 || dbrs.getRetcode() != 0) {
				sendToHandler(getString(R.string.download_empty_floader), -1);
				break;
			}
			// For a directory this file count later becomes the task's size.
			int counts = dbrs.getFileCount();

			sendToHandler(getString(R.string.add_downlaod_task), -1);
			MyFile f = selectedItem.getFile();

			// A directory maps to "Directory", a file with a null or empty MIME type to "Other",
			// and any other file to MimeTypeResolver's category.
			String fileClassType = null;
			if (f.getIsDir() == 1) {
				fileClassType = "Directory";
			} else {
				if (selectedItem.getFileMime() == null
						|| selectedItem.getFileMime().equals("")) {
					fileClassType = "Other";
				} else {
					MimeTypeResolver mtr = new MimeTypeResolver();
					fileClassType = mtr.getCategory(selectedItem
							.getFileMime());
				}
			}

			DownloadInfo fileInfo = new DownloadInfo();
			// taskList and taskIndex select the connected computer whose device name, IP and HTTP
			// port build the task.
			fileInfo.setComputerId(taskList.get(taskIndex).getDevicesName());
			String httpPath = "http://" + taskList.get(taskIndex).getIp() + ":"
					+ taskList.get(taskIndex).getHttpPort() + "/";

			fileInfo.setHttpPath(httpPath);
			String ss = selectedItem.getFile().getName();
			// The name is a full path split at its last backslash, so "C:\a\b.txt" gives path
			// "C:\a" and name "b.txt". The name must contain a backslash, or substring(0, -1)
			// throws.
			fileInfo.setFilePathPc(ss.substring(0, ss.lastIndexOf("\\")));
			fileInfo.setFileName(ss.substring(ss.lastIndexOf("\\") + 1));
			// Downloads land under <device name>/download/<category>.
			fileInfo.setFilePathSdcard(taskList.get(taskIndex).getDevicesName() + "/"
					+ "download" + "/" + fileClassType);
			// This later call sets the computer id that is kept: the stored device name after its
			// last '-'. For example, "box-7" gives "7", and a name with no '-' is kept whole.
			fileInfo.setComputerId(AppContext.storage.getDevicesName().substring(
					AppContext.storage.getDevicesName().lastIndexOf("-") + 1));
			fileInfo.setModifyTime(selectedItem.getFile().getModifyTime());

			if (f.getIsDir() == 1) {
				fileInfo.markFolder();
				fileInfo.setFileSize(counts);
			} else {
				fileInfo.setFileSize(f.getSize());
			}

			// The DownloadInfo travels to DownloadService as a serialized extra.
			Intent intent = new Intent(this, DownloadService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("download", fileInfo);
			intent.putExtras(bundle);
			startService(intent);

			selectedItem.setStat(-1);
			break;
		}
	}

	@Override
	public final void onItemEvent(int what, Object o) {

	}

	/**
	 * Same reload as onResume, but without the loading indicator.
	 */
	@Override
	public final void refresh() {
		taskType = 1;
		AppContext.threadPool.execute(loadTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.download_upload_relative: // 正在传输数目
			// With tasks running, the tap opens the live transfer pager; otherwise it opens the
			// download manager.
			if (AppContext.getTaskCount() > 0) {
				startActivity(new Intent(this, NetViewPagerActivity.class));
			} else {
				startActivity(new Intent(this, DownloadManagerActivity.class));
			}
			break;
		case R.id.add_linear:
			// 打开电脑磁盘页面添加，传入当前分类
			Intent adIntent = new Intent(this, PCDiskManagerActivity.class);
			// Category 0 becomes mode 1 and so on, so 0 is never sent from here.
			// FileItemClickListener later copies this extra into PCDiskManagerActivity.mode.
			adIntent.putExtra("AddORDownload", cyType + 1);
			startActivity(adIntent);
			StatReporter.getInstance().schedule(37, this);
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);

		// 从intent中获取文件类型
		cyType = getIntent().getIntExtra("cyTypestat", 0);
		
		// 是否隐藏标题栏
		managerView = getIntent().getBooleanExtra("manager_view", false);
		

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.netAyCountKey);
		// Registered here and unregistered in onDestroy; the two must stay paired, or
		// unregistering fails or the receiver leaks.
		registerReceiver(receiver, intentFilter);

		emptyText = (TextView) findViewById(R.id.l_empty_list);
		// A later instance reuses the existing list, including its old entries, until a reload
		// replaces them.
		if (fileItems == null)
			fileItems = new ArrayList<PcFile>();

		listView = (SwipeListView) findViewById(R.id.files_listview);

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);

		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);

		titleView = findViewById(R.id.title);

		addLayout = (LinearLayout) findViewById(R.id.add_linear);
		titleName = (TextView) findViewById(R.id.title_name);
		addText = (TextView) findViewById(R.id.textview_add);

		if (managerView) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		switch (cyType) {
		case 0:
			titleName.setText(getString(R.string.cy_foader));
			addText.setText(getString(R.string.add_cy_foader));
			setEmptyIcon(R.drawable.emptyfloader);
			break;
		case 1:
			titleName.setText(getString(R.string.pc_img));
			addText.setText(getString(R.string.add_pc_img));
			setEmptyIcon(R.drawable.empty_img);
			break;
		case 2:
			titleName.setText(getString(R.string.pc_video));
			addText.setText(getString(R.string.add_pc_video));
			setEmptyIcon(R.drawable.empty_video);
			break;
		case 3:
			titleName.setText(getString(R.string.pc_audio));
			addText.setText(getString(R.string.add_pc_audio));
			setEmptyIcon(R.drawable.empty_musice);
			break;
		default:
			setEmptyIcon(R.drawable.empty_document);
		}

		backLayout.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new CYItemClickListener(this));
		listView
				.setOnItemLongClickListener(new CYItemLongClickListener(this));
	}

	/** 退出时释放管理的资源 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Returning from the disk screen after an add also passes through here, so the new entry
		// appears after the reload.
		validateTasks();
		updateDownloadBadge();
		showLoading(getString(R.string.are_connected_computers));
		taskType = 1;
		AppContext.threadPool.execute(loadTask);
		super.onResume();
	}

}
