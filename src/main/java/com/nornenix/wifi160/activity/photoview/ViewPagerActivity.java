/*
 * Full-screen pager over photos fetched from a device by URL, with save, share, open, capture and
 * refresh controls. onCreate turns the intent's URL list into PhotoItems and binds the pager. Each
 * action sets mode and runs DownloadThread on the shared pool; the downloader's progress callback
 * then posts message 0 to SaveResultHandler. Refresh runs ImageLoadThread, and the capture reply
 * reaches onResponse, which builds a signed thumbnail URL and posts it as message 6 to
 * MessageHandler.
 */
package com.nornenix.wifi160.activity.photoview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.DialogResultListener;
import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.activity.setting.CaptureActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.vo.RomoteCaptureRsp;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPagerActivity extends BaseActivity implements View.OnClickListener,
		ProgressListener, DialogResultListener, ResponseListener2 {
    ViewPager pager;
    RelativeLayout topBar;
    LinearLayout bottomBar;
    TextView fileNameView;
	/**
	 * Every action calls photoItems.get(currentIndex) without a bounds check, so the index must
	 * stay within the list.
	 */
	List<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	int currentIndex = 0;
	private LinearLayout saveLayout = null;
	private LinearLayout shareLayout = null;
	private LinearLayout openLayout = null;
	private LinearLayout backLayout = null;
	private ImageView captureButton = null;
	private ImageView refreshButton = null;

	/**
	 * Set from the "idPCcapture" extra. It shows the capture and refresh buttons, hides save, and
	 * sends mode-0 saves to the Capture folder.
	 */
	boolean isPcCapture = false;

	ImagePagerAdapter adapter = null;
	// 控制保存，分享和打开，0：保存，1：分享，2：打开
	int mode = 0;

	/**
	 * Trims the name, then shortens names over 15 characters to the first 7, "..." and the last 8.
	 * For example, "abcdefghijklmnopqrst.jpg" (24 characters) becomes "abcdefg...qrst.jpg". Null
	 * or empty input gives "".
	 */
	public static String abbreviateName(String name) {
		String newName = "";
		if (name != null && !"".equals(name)) {
			newName = name.trim();
			int len = newName.length();
			if (newName.length() > 15) {
				newName = newName.substring(0, 7) + "..."
						+ newName.substring(len - 8);
			}
		}
		return newName;
	}

	/**
	 * One thread object per activity is handed to the pool on every refresh rather than started.
	 */
	private Thread loadThread = new ImageLoadThread(this);

	/**
	 * Created while the activity is constructed, so it runs on that thread's looper; sendMessage
	 * is how worker threads reach it.
	 */
	private Handler messageHandler = new MessageHandler(this);

	/**
	 * what is the code MessageHandler switches on (-1, -10 or 6), and obj carries the text or the
	 * URL.
	 */
	void sendMessage(String msg, int what) {
		Message message = new Message();
		message.what = what;
		message.obj = msg;
		messageHandler.sendMessage(message);
	}

	@Override
	public final void onProgress(int errorType, long errorCode, String msg) {
		// Only errorType -1 is acted on: it posts message 0 so SaveResultHandler finishes the
		// current mode's action. Any other value, and the one-argument overload, do nothing.
		if (errorType == -1) {
			Message message = new Message();
			message.what = 0;
			resultHandler.sendMessage(message);
		}
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public final void onDialogResult(int id, boolean downFlag) {
		// downFlag true is the confirmation from the file-exists prompt, so the download goes
		// ahead despite the existing file.
		if (downFlag) {
			AppContext.threadPool.execute(downloadThread);
		}
	}

	private Thread downloadThread = new DownloadThread(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear1:
			// The loader shows first. If the name already exists in the Capture folder, the loader
			// is dismissed and an ok/cancel prompt appears, whose answer comes back through
			// onDialogResult.
			showLoading(getString(R.string.wait));
			mode = 0;
			File file = new File(AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/" +"Capture"+"/"
					+ photoItems.get(currentIndex).getName());
			if (file.exists()) {
				dismissLoading();
				String[] mSaveAsOptions = { getString(R.string.jp_file_exists),
						getString(R.string.dialog_tips),
						getString(R.string.btn_ok),
						getString(R.string.btn_cancel) };
				DialogManager saveAsDialog = new DialogManager();
				saveAsDialog.showPromptDialog(this, this, mSaveAsOptions, 1, 0);
			} else {
				AppContext.threadPool.execute(downloadThread);
			}
			break;
		case R.id.linear2:
			showLoading(getString(R.string.wait));
			// mode must be set before execute, because DownloadThread and SaveResultHandler read
			// it later to pick the folder and the action.
			mode = 1;
			AppContext.threadPool.execute(downloadThread);
			break;
		case R.id.linear3:
			showLoading(getString(R.string.wait));
			mode = 2;
			AppContext.threadPool.execute(downloadThread);
			break;
		case R.id.capture:
			startActivity(new Intent(ViewPagerActivity.this,
					CaptureActivity.class));
			break;
		case R.id.back:
			BitmapCache.getInstance().purge();
			finish();
			break;
		case R.id.refresh:
			// Refresh needs mounted external storage. It then runs the capture thread and reports
			// event 91 through StatReporter.
			if(DeviceUtils.isSdCardMounted()){
			AppContext.threadPool.execute(loadThread);
			StatReporter.getInstance().schedule(91, this);
			}
			else Toast.makeText(this, getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.photo_view);
		isPcCapture = getIntent().getBooleanExtra("idPCcapture", false);
		Bundle extras = getIntent().getExtras();

		// Missing extras or a missing list would fail at the iterator below.
		List<String> img_array = extras.getStringArrayList("pc_photo_path");

		currentIndex = extras.getInt("CurrentPageIndex", 0);

		photoItems.clear();
		Iterator<String> it = img_array.iterator();
		while (it.hasNext()) {
			String str = it.next();
			// Decodes the URL, turns backslashes into slashes, and keeps the text between the last
			// "/" and the last "?"; each URL must contain "?".
			String name = URLDecoder.decode(str).replace("\\", "/");
			PhotoItem item = new PhotoItem(str, name.substring(
					name.lastIndexOf("/") + 1, name.lastIndexOf("?")));
			photoItems.add(item);
		}
		saveLayout = (LinearLayout) findViewById(R.id.linear1);
		shareLayout = (LinearLayout) findViewById(R.id.linear2);
		openLayout = (LinearLayout) findViewById(R.id.linear3);
		captureButton=(ImageView)findViewById(R.id.capture);
		refreshButton=(ImageView)findViewById(R.id.refresh);
		
		if(isPcCapture){
			captureButton.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
		}
		else{
			captureButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.GONE);
		}
		
		fileNameView = (TextView) findViewById(R.id.file_name);
		// The start index from the intent must be valid, or get throws before the pager is set up.
		String filename = photoItems.get(currentIndex).getName();
		fileNameView.setText(abbreviateName(filename));
		backLayout = (LinearLayout) findViewById(R.id.back);
		

			// 抓拍
			if(isPcCapture){
				saveLayout.setVisibility(View.GONE);
			
			mode = 0;
			File file = new File(AppConstants.externalStoragePath + "/"
					+ AppConstants.appName + "/" + "Capture"+"/"
					+ photoItems.get(currentIndex).getName());
			if (file.exists()) {
				dismissLoading();
				// 文件已存在
				String[] mSaveAsOptions = { getString(R.string.jp_file_exists),
						getString(R.string.dialog_tips),
						getString(R.string.btn_ok),
						getString(R.string.btn_cancel) };
				DialogManager saveAsDialog = new DialogManager();
				saveAsDialog.showPromptDialog(this, this, mSaveAsOptions, 1, 0);
			} else {
				AppContext.threadPool.execute(downloadThread);
			}
		}

		saveLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		topBar = (RelativeLayout) findViewById(R.id.linear_t);
		topBar.setVisibility(View.VISIBLE);
		bottomBar = (LinearLayout) findViewById(R.id.linear_b);
		bottomBar.setVisibility(View.VISIBLE);

		pager =  (HackyViewPager) findViewById(R.id.view_pager);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex);

		// Reapplies the lock flag that onSaveInstanceState stored under "isLocked".
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) pager).setLocked(isLocked);
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the shared bitmap cache, plus the image loader's memory and disk caches when a
		// loader exists.
		BitmapCache.getInstance().purge();
		if(ImageLoader2.getImageLoader() != null) {
			ImageLoader2.getImageLoader().clearMemoryCache();
			ImageLoader2.getImageLoader().clearDiscCache();
		}
		super.onDestroy();
	}

	private Handler resultHandler = new SaveResultHandler(this);

	@Override
	public final void onResponse(int sequence, Object result) {
		// 根据不同序号进行处理
		switch (sequence) {
		// Sequence 1023 carries the remote capture reply; a nonzero retcode is ignored.
		case 1023:
			RomoteCaptureRsp response = (RomoteCaptureRsp) result;
			if (response.getRetcode() == 0) {
				String imageUrl = "http://"
						+ BaseActivity.taskList.get(BaseActivity.taskIndex).getIp()
						+ ":"
						+ BaseActivity.taskList.get(BaseActivity.taskIndex).getHttpPort()
						+ "/"
						+ URLEncoder.encode(response.getThumb())
						+ "?d=";
				// The device id is initialized on demand so it is set before it goes into the
				// query.
				if (AppContext.telephony == null) {
					AppContext.initDeviceId(this);
				}
				imageUrl = (imageUrl + AppContext.deviceId + "&k=");
				imageUrl = imageUrl.replace("+", "%20").replace("%2F", "/")
						.replace("\\/", "/").replace("\\", "/")
						.replace("//", "/").replace("http:/", "http://");
				// The signed part starts at the first "/" after the last ":" (skipping the port)
				// and ends before "?".
				String temp = imageUrl.substring(
						imageUrl.indexOf("/", imageUrl.lastIndexOf(":")), imageUrl.lastIndexOf("?"));
				// For the example above, the signed text is "/dir/a%20b.jpg". The MD5 of it plus
				// the task's key and the marker is appended after "k=", and the full URL goes to
				// MessageHandler as message 6.
				sendMessage(
						imageUrl
								+ DeviceUtils.md5(temp
										+ BaseActivity.taskList.get(BaseActivity.taskIndex)
												.getKey()
										+ AppConstants.encryptionMarker), 6);
			}
			break;

		default:
			break;
		}
	}

	// 显示或隐藏顶部工具条和底部工具条
	void showOrHideBar() {
		// Each bar flips between VISIBLE and GONE on its own; both start visible, so they stay in
		// step.
		if (topBar.getVisibility() == View.VISIBLE) {
			topBar.setVisibility(View.GONE);
		} else {
			topBar.setVisibility(View.VISIBLE);
		}
		if (bottomBar.getVisibility() == View.VISIBLE) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Saves the state upon rotation of the screen/configuration changes.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the lock flag is saved; onCreate reads it back.
		if (pager != null) {
			if (pager instanceof HackyViewPager) {
				outState.putBoolean("isLocked", ((HackyViewPager) pager).isLocked());
			}
		}
		super.onSaveInstanceState(outState);
	}
}
