/*
 * Shows PC files in one category (common folders, pictures, video, audio or other) and runs the
 * list actions on them. onCreate reads the category and an embedded-view flag from the intent,
 * sets the title, add-button text and empty-list icon, and wires the click handlers. Each user
 * action sets loadMode, and selectedItem or pendingName where it needs them, then queues the one
 * shared worker on AppContext.threadPool. Server replies come back through onResponse, keyed by
 * order codes 1030 to 1035, and reach the views as Messages posted to uiHandler. classifiedFiles
 * is static, so every instance of this screen shares it.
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
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.DownloadService;
import com.nornenix.wifi160.file.MimeTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity implements
		View.OnClickListener, FileActionListener, DialogResultListener,
		ResponseListener2, Refreshable {

	TextView emptyText; // 空数据列表提示
	SwipeListView fileListView = null; // ListView控件
	/**
	 * Created only when still null, so an existing list outlives a new instance; onItemAction and
	 * onDialogResult index it by position.
	 */
	public static List<PcFile> classifiedFiles = null; // 存放分类后的PC文件列表
	FileListAdapter fileAdapter = null; // 适配器
	/**
	 * Besides choosing the branch in onCreate, it is sent as cyType + 1 under "AddORDownload", so
	 * pictures (1) go out as 2.
	 */
	public int cyType = 0; // 图标按以下几种类型传递 0.常用文件夹 1.图片 2.视频 3.音乐 其它值为其它类型
	/**
	 * True when the screen is embedded in the file manager; the own title bar is then hidden.
	 */
	private boolean managerView = false; // 是否是文件管理主界面

	private LinearLayout addLayout = null; // 添加按钮布局（常用目录和其他）
	private TextView addText = null; // 添加按钮文本
	private LinearLayout backLayout = null; // 返回按钮
	private TextView titleText = null; // 栏头标题
	private RelativeLayout downloadLayout = null; // 传输队列
	private ImageView downloadImage = null; // 传输队列图标
	private TextView downloadCount = null; // 数量标示

	private int unusedCounter = 0; // 已无用

	private View titleBar;

	/**
	 * 广播接收器
	 * 
	 */
	private BroadcastReceiver receiver = new ImageRefreshReceiver(this);

	/**
	 * 发送消息
	 * 
	 * @param obj
	 *            内容（String型）
	 * @param what
	 *            消息类型
	 */
	private void postMessage(String obj, int what) {
		// Every notice goes through uiHandler as a Message: what is -1 for status strings, -10 for
		// errors and 1 for a new file list.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Static and package-private so other code in this package can post an error through a given
	 * activity's handler with code -10.
	 */
	static void showErrorMessage(ImageActivity activity, String message) {
		activity.postMessage(message, -10);
	}

	/**
	 * 显示空数据提示
	 * 
	 * @param id
	 *            图标资源id
	 */
	private void showEmptyView(int id) {
		// The text is the same for every category; only the icon passed in as id changes.
		emptyText.setText(getString(R.string.no_picture_shortcut_folder));
		Drawable drawable = getResources().getDrawable(id);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);

	}

	/**
	 * Set right before every worker submission: 1 on reload, 2 after a type change, 3 on select, 6
	 * with pendingName.
	 */
	int loadMode = 1; // 加载模式
	/**
	 * 加载线程
	 */
	private Thread worker = new ImageLoadThread(this);

	/**
	 * Activity消息处理
	 */
	private Handler uiHandler = new ImageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);
		// 接收数据
		cyType = getIntent().getIntExtra("cyTypestat", 0);
		managerView = getIntent().getBooleanExtra("manager_view", false);
		// 注册广播
		IntentFilter intentfilter = new IntentFilter();
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks.
		intentfilter.addAction(AppConstants.netAyCountKey);
		registerReceiver(receiver, intentfilter);

		// new 数据
		emptyText = (TextView) this.findViewById(R.id.l_empty_list);
		if (classifiedFiles == null)
			classifiedFiles = new ArrayList<PcFile>();
		// 设置listView
		fileListView = (SwipeListView) this.findViewById(R.id.files_listview);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		titleBar = (View) this.findViewById(R.id.title);
		addLayout = (LinearLayout) findViewById(R.id.add_linear);
		titleText = (TextView) findViewById(R.id.title_name);
		addText = (TextView) findViewById(R.id.textview_add);
		if (managerView) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
		// 文件类型操作
		switch (cyType) {
		case 0:
			titleText.setText(getString(R.string.cy_foader));
			addText.setText(getString(R.string.add_cy_foader));
			showEmptyView(R.drawable.empty_img);
			break;
		case 1:
			titleText.setText(getString(R.string.pc_img));
			addText.setText(getString(R.string.add_pc_img));
			showEmptyView(R.drawable.empty_img);
			break;
		case 2:
			titleText.setText(getString(R.string.pc_video));
			addText.setText(getString(R.string.add_pc_video));
			showEmptyView(R.drawable.empty_video);
			break;
		case 3:
			titleText.setText(getString(R.string.pc_audio));
			addText.setText(getString(R.string.add_pc_audio));
			showEmptyView(R.drawable.empty_musice);
			break;
		default:
			showEmptyView(R.drawable.empty_document);
			break;
		}

		// 注册事件
		backLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		// Tapping the empty-list hint reloads through refresh2.
		emptyText.setOnClickListener(this);
		fileListView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	/**
	 * 
	 * 如果有未完成的传输任务 将显示传输队列图标 反之没有未完成的传输任务 将不显示
	 */
	final void updateDownloadBadge() {
		// With no tasks the count is hidden and the plain icon shown; with 3 tasks the badge reads
		// "3" and the transfer icon is used.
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
	protected void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Same as refresh; kept separate so the empty-list tap has its own entry point.
	 */
	public final void refresh2() {
		loadMode = 1;
		AppContext.threadPool.execute(worker);
	}

	@Override
	public final void onItemAction(int operationType, int position) {
		// position indexes classifiedFiles, so it must be inside the list or get throws
		// IndexOutOfBoundsException, before any branch runs.
		selectedItem = classifiedFiles.get(position);
		// For operationType 0 to 3, choice 1 queues mode 6 with the file name, and choices 2 to 4
		// move the item to one of the other three types. For example, operationType 1 with choice
		// 2 sets type 0 and queues mode 2.
		switch (operationType) {
		case 0:
			switch (position) {
			case 1:
				loadMode = 6;
				pendingName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(worker);
				break;
			case 2:
				selectedItem.setFileType(1);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 3:
				selectedItem.setFileType(2);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 4:
				selectedItem.setFileType(3);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (position) {
			case 1:
				loadMode = 6;
				pendingName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(worker);
				break;
			case 2:
				selectedItem.setFileType(0);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 3:
				selectedItem.setFileType(2);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 4:
				selectedItem.setFileType(3);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (position) {
			case 1:
				loadMode = 6;
				pendingName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(worker);
				break;
			case 2:
				selectedItem.setFileType(0);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 3:
				selectedItem.setFileType(1);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 4:
				selectedItem.setFileType(3);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (position) {
			case 1:
				loadMode = 6;
				pendingName = selectedItem.getFile().getName();
				AppContext.threadPool.execute(worker);
				break;
			case 2:
				selectedItem.setFileType(0);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 3:
				selectedItem.setFileType(1);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			case 4:
				selectedItem.setFileType(2);
				loadMode = 2;
				AppContext.threadPool.execute(worker);
				break;
			default:
				break;
			}
			break;
		case 4:
			// Mode 3 and the select path in onDialogResult both act on selectedItem, so that field must
			// be assigned before the worker is queued.
			loadMode = 3;
			AppContext.threadPool.execute(worker);
			break;
		// Same as choice 1 above, but independent of position.
		case 5:
			loadMode = 6;
			pendingName = selectedItem.getFile().getName();
			AppContext.threadPool.execute(worker);
			break;
		default:
			break;
		}

	}

	@Override
	public final void onDialogResult(int order, boolean isSelect) {
		// Nothing happens on a deselect; on select, order is the list index and mode 3 is queued.
		if (isSelect) {
			selectedItem = classifiedFiles.get(order);
			loadMode = 3;
			AppContext.threadPool.execute(worker);
		}

	}

	@Override
	public final void onItemEvent(int order, Object t) {

	}

	@Override
	public final void onResponse(int order, Object obj) {
		// Results are handed to uiHandler rather than applied to views here.
		switch (order) {
		// The entries replace the list on the UI thread. A nonzero retcode therefore leaves it
		// empty, and message 1 is still posted so the list view redraws in either case.
		case 1030:
			List<PcFile> newItems = new ArrayList<PcFile>();
			SelectClassifyRsp selectClassifyRsp = (SelectClassifyRsp) obj;
			if (selectClassifyRsp.getRetcode() == 0) {
				for (MyFile file : selectClassifyRsp.getFileList()) {
					PcFile item = new PcFile();
					item.setFile(file);
					item.setFileId(R.drawable.format_folder);
					// Every entry is tagged with the classify id of the reply and shown with the
					// folder icon.
					item.setFileType(selectClassifyRsp.getClassifyId());
					newItems.add(item);
				}
			}
			uiHandler.obtainMessage(1, newItems).sendToTarget();
			break;
		case 1031:
			// Retcodes 0, 4 and 7 each show a string; any other code stays silent.
			switch (((AddFolderClassifyRsp) obj).getRetcode()) {
			case 0:
				postMessage(getString(R.string.added), -1);
				break;
			case 4:
				postMessage(getString(R.string.file_path_error), -1);
				break;
			case 7:
				postMessage(
						getString(R.string.already_exists_do_not_need_to_add_again),
						-1);
				break;
			default:
				break;
			}
			break;
		case 1032:
			switch (((DELFolderClassifyRsp) obj).getRetcode()) {
			case 0:
				// After a successful delete the list is reloaded (mode 1) before the notice is
				// posted.
				loadMode = 1;
				AppContext.threadPool.execute(worker);
				postMessage(getString(R.string.canceled), -1);
				break;
			case 4:
				postMessage(getString(R.string.file_path_error), -1);
				break;
			default:
				break;
			}
			break;
		case 1035:
			DirInfoRsp dirInfoRsp = (DirInfoRsp) obj;
			// The download starts only with retcode 0 and a nonzero file count; an error reply
			// also falls to the empty-folder notice.
			if (dirInfoRsp.getFileCount() != 0 && dirInfoRsp.getRetcode() == 0) {
				int fileNum = dirInfoRsp.getFileCount();
				postMessage(getString(R.string.add_downlaod_task), -1);
				MyFile myFile = selectedItem.getFile();
				String dlOrUpType;
				// Picks the local subfolder: "Directory" for folders, "Other" for a null or empty
				// MIME type, otherwise the resolver's category.
				if (myFile.getIsDir() == 1) {
					dlOrUpType = "Directory";
				} else if (selectedItem.getFileMime() == null
						|| selectedItem.getFileMime().equals("")) {
					dlOrUpType = "Other";
				} else {
					new MimeTypeResolver();
					dlOrUpType = MimeTypeResolver.getCategory(selectedItem.getFileMime());
				}
				DownloadInfo dlFile = new DownloadInfo();
				dlFile.setComputerId(taskList.get(taskIndex).getDevicesName());
				dlFile.setHttpPath("http://" + taskList.get(taskIndex).getIp() + ":"
						+ taskList.get(taskIndex).getHttpPort() + "/");
				String remotePath = selectedItem.getFile().getName(); // 远程路径
				// Splits at the last backslash: "D:\pics\a.jpg" gives path "D:\pics" and name
				// "a.jpg". A name without a backslash makes substring(0, -1) throw.
				dlFile.setFilePathPc(remotePath.substring(0, remotePath.lastIndexOf("\\")));
				dlFile.setFileName(remotePath
						.substring(remotePath.lastIndexOf("\\") + 1));
				dlFile.setFilePathSdcard(taskList.get(taskIndex).getDevicesName() + "/download/"
						+ dlOrUpType);
				// Overwrites the computer id set above with the part of the storage device name
				// after its last '-', so "PC-ab12" gives "ab12".
				dlFile.setComputerId(AppContext.storage.getDevicesName().substring(
						AppContext.storage.getDevicesName().lastIndexOf("-") + 1));
				dlFile.setModifyTime(selectedItem.getFile().getModifyTime());
				// For a folder the size field holds the file count from the reply, not a byte
				// size.
				if (myFile.getIsDir() == 1) {
					dlFile.markFolder();
					dlFile.setFileSize(fileNum);
				} else {
					dlFile.setFileSize(myFile.getSize());
				}
				// The DownloadInfo goes to DownloadService as a Serializable extra under
				// "download".
				Intent it = new Intent(this, DownloadService.class);
				Bundle b = new Bundle();
				b.putSerializable("download", dlFile);
				it.putExtras(b);
				startService(it);
				// Sets the item's stat to -1 once its download has been handed to the service.
				selectedItem.setStat(-1);
			} else {
				postMessage(getString(R.string.download_empty_floader), -1);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public final void onItemAction(int action) {

	}

	PcFile selectedItem = null;
	String pendingName = "";

	@Override
	public final void refresh() {
		loadMode = 1;
		AppContext.threadPool.execute(worker);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_linear:
			Intent intent = new Intent(this, PCDiskManagerActivity.class);
			intent.putExtra("AddORDownload", cyType + 1);
			startActivity(intent);
			// Sends stat event 38 with this activity as context.
			StatReporter.getInstance().schedule(38, this);
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.download_upload_relative:
			// Pending transfers open the transfer pager; with none, the download manager opens
			// instead.
			if (AppContext.getTaskCount() > 0) {
				startActivity(new Intent(this, NetViewPagerActivity.class));
			} else {
				startActivity(new Intent(this, DownloadManagerActivity.class));
			}
			break;
		case R.id.l_empty_list:
			refresh2();
			break;
		}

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
		// Runs validateTasks before updateDownloadBadge so the badge counts the tasks as they
		// stand when the screen returns.
		validateTasks();
		updateDownloadBadge();
		super.onResume();
	}
}
