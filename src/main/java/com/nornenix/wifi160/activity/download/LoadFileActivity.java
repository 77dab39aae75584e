/*
 * Screen that fetches one PC file passed as the pcfile extra. It shows a type icon from
 * MimeTypeResolver and a shortened name, then runs LoadFileThread on the shared thread pool.
 * Progress codes arrive through the one-argument onProgress and are turned into handler messages.
 * transferTask, which this class never assigns, is flagged cancelled when the screen is destroyed,
 * and the ready flag closes the screen if it resumes after a pause.
 */
package com.nornenix.wifi160.activity.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ProgressListener;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.file.MimeTypeResolver;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.net.download.FileDownloader3;
import com.nornenix.wifi160.util.ScreenMetrics;
import com.nornenix.wifi160.util.StringUtils;

public class LoadFileActivity extends BaseActivity implements View.OnClickListener, ProgressListener {

	PcFile pcFile = null;
	private ImageView imageView = null;
	ProgressBar progressBar = null;
	private ProgressListener callback = null;
	private LinearLayout backLayout = null;
	private TextView titleText = null;
	private RelativeLayout downloadLayout;
	FileDownloader3 transferTask = null;

	/**
	 * True from the end of onCreate until the first onPause; any resume after that finishes the
	 * screen.
	 */
	private boolean ready = false;
	private Thread worker = new LoadFileThread(this);
	private Handler handler =new LoadFileHandler(this);
	
	/**
	 * The second argument becomes what and the first becomes arg1: onProgress(-1) posts what 2
	 * with arg1 -1, and onProgress(57) posts what 1 with arg1 57.
	 */
	private void postMessage(int action, int retcode) {
		final Message message = new Message();
		message.what = retcode;
		message.arg1 = action;
		handler.sendMessage(message);
	}

	@Override
	public final void onProgress(int action, long progress, String values) {
	}

	@Override
	public final void onProgress(int result) {
		switch (result) {
		// -2 bypasses postMessage and sends what -1, with the loading-error text in obj.
		case -2: {
			String errorText = getString(R.string.error_loading);
			final Message message = new Message();
			message.what = -1;
			message.obj = errorText;
			handler.sendMessage(message);
			break;
		}
		case -1: {
			postMessage(result, 2);
			break;
		}
		default: {
			postMessage(result, 1);
			break;
		}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_file);
		pcFile = (PcFile) this.getIntent().getSerializableExtra("pcfile");
		// Without the extra, the screen shows an error toast and closes before any view or worker
		// is set up.
		if (pcFile == null) {
			Toast.makeText(getApplicationContext(),getString(R.string.filepathopenerror),Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		ScreenMetrics.loadMetrics(this);
		imageView = (ImageView) this.findViewById(R.id.file_image);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_horizontal);
		backLayout = (LinearLayout) this.findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		titleText=(TextView) this.findViewById(R.id.title_name);
		downloadLayout=(RelativeLayout) this.findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.GONE);
		new MimeTypeResolver();
		imageView
				.setBackgroundResource(MimeTypeResolver.getIconResId(
						pcFile.getFileMime(), true));
		String fileName=pcFile.getFile().getName();
		titleText.setMaxEms(15);
		titleText.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
		titleText.setSingleLine(true);
		if(!StringUtils.isEmpty(fileName)){
			// For example, holiday_photo.jpg has 17 characters and becomes holida....jpg; names of
			// ten characters or fewer are shown whole.
			if(fileName.length()>10){
				// keep the first six and the last four characters
				titleText.setText(fileName.subSequence(0, 6)+"..."+fileName.substring(fileName.length()-4));	
			}else{
				titleText.setText(fileName);
			}
		}else{
			titleText.setText(fileName);
		}
		backLayout.setOnClickListener(this);
		AppContext.threadPool.execute(worker);
		ready = true;
	}

	@Override
	protected void onDestroy() {
		// Sets a cancel flag on transferTask so the download can stop. Nothing is set if the
		// worker has not assigned transferTask yet.
		if (transferTask != null) {
			transferTask.cancelled =true;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		ready = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// ready is false here only after an onPause, so coming back to this screen closes it
		// instead of loading again.
		if (!ready) {
			finish();
		}
		super.onResume();
	}
}
