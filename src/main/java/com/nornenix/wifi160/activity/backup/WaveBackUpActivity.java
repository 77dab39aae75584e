/*
 * Screen that runs a shake-started backup. onCreate looks up the views, creates a ShakeDetector,
 * queues a BackUpLinkThread on AppContext.threadPool, and then wires the shake callback and a tap
 * on the progress ring. Transfer progress, completion and errors arrive through the
 * TransferListener methods. Errors, completion and the upload path response become messages for
 * messageHandler, while progress updates the views directly. stopBackup aborts any running
 * backupTask, shows the stopped state and releases the shake detector; onDestroy calls it too.
 */
package com.nornenix.wifi160.activity.backup;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.DrawableUtil;
import com.nornenix.wifi160.activity.widget.RoundProgressBar;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.ftp.receive.FtpTransfer;
import com.nornenix.wifi160.net.ftp.transfer.TransferListener;
import com.nornenix.wifi160.net.vo.UploadPathRsp;
import com.nornenix.wifi160.util.ShakeDetector;
import com.nornenix.wifi160.util.StringUtils;

public class WaveBackUpActivity extends BaseActivity implements ResponseListener2, TransferListener {
    
    private static final String TAG = WaveBackUpActivity.class.getName();
    
    /**
     * 正在上传的动画图片
     */
    AnimationDrawable waveAnimation;
    /**
     * 正在上传的动画图片
     */
    ImageView waveImage;
    /**
     * 上次备份的时间
     */
    TextView backupTimeText;
    /**
     * 手机的备份文件夹路径
     */
    TextView uploadPathText;
    /**
     * 备份进度
     */
    RoundProgressBar progressBar;
    /**
     * 备份完成图片
     */
    ImageView completeImage;
    /**
     * 备份状态：正在备份或已停止
     */
    TextView statusText;
    /**
     * 备份和传输公共类
     */
    FtpTransfer backupTask;
    /**
     * Created in onInitView. stopBackup unregisters it and sets it to null, so any later use must
     * check for null.
     */
    ShakeDetector uploadManager = null;
    /**
     * 摇一摇上传震动
     */
    Vibrator vibrator;

    private int lastState = 0;
    int maxConcurrent = 0;
    private int lastProgress = 0;
    /**
     * The total from the last onProgress call; onComplete shows it as the number of items backed
     * up.
     */
    private int totalCount = 0;
    /**
     * 备份和传输公共线程
     */
    private Thread loadThread;
    /**
     * 手机是否正在备份
     */
    boolean isBackingUp = false;
    /**
     * handler用来处理消息机制
     */
    Handler messageHandler;
    
	/**
	 * 构造函数
	 */
    public WaveBackUpActivity() {
        // The handler and link thread are built here so they already exist when onInitView queues
        // the thread.
        messageHandler = new BackUpHandler(this);
        loadThread = new BackUpLinkThread(this);
    }

    /**
     * Static entry point that lets helper classes post through this activity's private handler.
     */
    static void sendToHandler(WaveBackUpActivity activity, String message, int what) {
        activity.postMessage(message, what);
    }
    
    /**
     * The text goes in obj and the code in what, and the message is queued on messageHandler for
     * the handler to process.
     */
    private void postMessage(String message, int what) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        messageHandler.sendMessage(msg);
    }

    /**
     * 创建循环播放的波浪动画
     */
    static void createWaveAnimation(WaveBackUpActivity activity) {
        activity.waveAnimation = new AnimationDrawable();
        // Eight frames of 100 ms each make an 800 ms loop. setOneShot(false) repeats it until stop
        // is called; this method only builds the animation and does not start it.
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave1), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave2), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave3), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave4), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave5), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave6), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave7), 100);
        activity.waveAnimation.addFrame(DrawableUtil.loadDrawable(activity, R.drawable.wave8), 100);
        activity.waveAnimation.setOneShot(false);
    }
    
    /**
     * 初始化界面控件
     */
    @Override
    protected final void onLoadData() {
        // These lookups must run after setContentView; onCreate keeps that order.
        waveImage = (ImageView) findViewById(R.id.wave_img);
        backupTimeText = (TextView) findViewById(R.id.backup_time);
        uploadPathText = (TextView) findViewById(R.id.upload_path_to_pc);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        completeImage = (ImageView) findViewById(R.id.commplet_img);
        statusText = (TextView)findViewById(R.id.text1);
    }
    
    @Override
    public final void onError(int errorCode) {
        // The error code itself becomes the message code, with no text, so error codes share the
        // same code range as codes 7 and 8 posted elsewhere in this class.
        postMessage(null, errorCode);
    }

    @Override
    public final void onProgress(int progress, int total) {
        // Unlike the other callbacks, this one updates views directly, so it has to be called on
        // the UI thread.
        totalCount = total;
        progressBar.setVisibility(View.VISIBLE);
        waveImage.setVisibility(View.GONE);
        completeImage.setVisibility(View.GONE);
        progressBar.setMax(total);
        progressBar.setProgress(progress);
        statusText.setText(getString(R.string.performing_backup));
        // With progress 3 and total 10, "3/10" is appended to the success text.
        backupTimeText.setText(getString(R.string.successful_backup_photos_or_video) + progress + "/" + total);
        // Reaching or passing the total clears backupTask and isBackingUp. After that, stopBackup
        // skips the abort and does not show the stopped state.
        if (progress >= total) {
            backupTask = null;
            isBackingUp = false;
        }
    }

    @Override
    public final void onResponse(int eventId, Object params) {
        // Only event 1038 is handled. The path is posted with code 7 only when retcode is 0; other
        // results are dropped.
        switch (eventId) {
        	case 1038:
        		UploadPathRsp tmp = (UploadPathRsp) params;
        		if (tmp.getRetcode() == 0)
        			postMessage(tmp.getPath(), 7);
        		break;
        }
    }

    /**
     * 界面初始化完成后执行的操作
     */
    @Override
    protected final void onInitView() {
        // Runs after onLoadData, because it writes to backupTimeText.
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        uploadManager = new ShakeDetector(this);
        maxConcurrent = 5;
        AppContext.threadPool.execute(loadThread);
        // A stored value of 0 or less, including the default 0 when nothing is saved, shows the
        // "no backup yet" text instead of a time.
        long timeTime = preferences.getLong("backup_time", 0L);
        if (timeTime > 0) {
            backupTimeText.setText(getString(R.string.the_last_backup_time) + StringUtils.formatTime(timeTime));
        } else {
            backupTimeText.setText(getString(R.string.this_guy_is_so_lazy_no_backup));
        }
    }

    /**
     * 绑定监听
     */
    @Override
    protected final void onBindListener() {
        // Must follow onInitView, which creates uploadManager; if it ran earlier, it would
        // dereference null.
        uploadManager.setListener(new BackUpStartCallback(this));
        progressBar.setOnClickListener(new StopBackUpClickListener(this));
    }
    
    /**
     * 震动效果函数
     */
    public final void vibrate() {
        // The pattern alternates off and on times in milliseconds: wait 500, vibrate 200, wait
        // 500, vibrate 200. A repeat index of -1 plays it once.
        long[] pattern = {500, 200, 500, 200};
        vibrator.vibrate(pattern, -1);
    }
    
    /**
     * 停止备份函数
     */
    public final void stopBackup() {
        // Each step checks for null first, so a second call, or a call with no backup running,
        // skips whatever has already been released.
        if(waveAnimation != null){
            waveAnimation.stop();
            waveAnimation = null;
        }
        waveImage.setImageDrawable(null);
        // The stopped state is shown only while a backup task exists; otherwise only the animation
        // and the detector are released.
        if (backupTask != null) {
            isBackingUp = false;
            backupTask.abort();
            progressBar.setVisibility(View.GONE);
            waveImage.setVisibility(View.GONE);
            completeImage.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.stopped));
            backupTask = null;
        }
        if (uploadManager != null) {
            uploadManager.unregister();
            uploadManager.setListener(null);
            uploadManager = null;
        }
    }
    
    /**
     * 完成传输刷新界面备份次数
     */
    @Override
    public final void onComplete() {
        backupTask.unregister();
        postMessage(null, 8);
        backupTask = null;
        isBackingUp = false;
        statusText.setText(getString(R.string.backup_completed));
        // The count shown is totalCount, taken from the last onProgress call; after a final
        // progress of 10/10 it shows 10.
        backupTimeText.setText(getString(R.string.successful_backup) + totalCount + getString(R.string.n_photo));
    }
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_wave_backup);
        // Order matters: the views are found first, then the detector and link thread are created,
        // and then the listeners that use them are attached.
        onLoadData();
        onInitView();
        onBindListener();
    }
    
    @Override
    protected void onDestroy() {
        Log.d("nimei", "WaveBackUpActivity-onDestroy");
        // Runs before super.onDestroy, so the transfer is aborted and the shake detector
        // unregistered while the activity is still in place.
        stopBackup();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
