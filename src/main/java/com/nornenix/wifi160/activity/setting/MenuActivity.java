/*
 * Shows the "more" menu, a page of rows that open other screens, report a statistics event code or
 * start an update check. onCreate inflates the menu layout, wires the rows to onClick, sets the
 * download badge and version label, and hands updateThread to the shared thread pool. postMessage
 * queues Messages to messageHandler with a one-second delay. installOrDownloadUpdate acts on
 * updateInfo, either installing a package already on the SD card or starting UpdateService to
 * fetch it.
 */
package com.nornenix.wifi160.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.PCWifiManagerActivity;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.feedback.AddFeedBackActivity;
import com.nornenix.wifi160.activity.updateapp.UpdateChecker;
import com.nornenix.wifi160.activity.updateapp.UpdateInfo;
import com.nornenix.wifi160.activity.upanddown.NetFileManagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.UpdateService;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class MenuActivity extends BaseActivity implements View.OnClickListener {

    
    private RelativeLayout backMainItem;
    private RelativeLayout netFileItem;
    private RelativeLayout downloadItem = null;
    private RelativeLayout captureItem;
    private RelativeLayout languageItem;
    
    private ImageView downloadBadge;
    private RelativeLayout updateAppItem;
    private RelativeLayout feedBackItem;
    private RelativeLayout aboutUsItem;
    private RelativeLayout settingItem;
    
    private RelativeLayout xsznItem;
    
    
    private LayoutInflater layoutInflater;
    private TextView versionText;

    private LinearLayout backLayout;
    
    RelativeLayout  wifiManagerItem;
    
    private TextView titleText;
    
    private LinearLayout menuView;

    /** 延迟1秒发送消息 */
    static void postMessage(MenuActivity activity, String msg, int what) {
        // The text travels in obj and the kind in what; the handler receives it 1000 ms later.
        Message message = new Message();
        message.what = what;
        message.obj = msg;
        activity.messageHandler.sendMessageDelayed(message, 1000L);
    }
    
    private void updateDownloadBadge(){
        // The badge only shows or hides: any non-zero task count shows it, and the count itself is
        // not displayed.
        int taskCount = AppContext.getTaskCount();
        if (taskCount == 0) {
            downloadBadge.setVisibility(View.GONE);
        } else {
            downloadBadge.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater();
        

        menuView = (LinearLayout) layoutInflater.inflate(R.layout.menu_right, null);
        // The menu is added on top of the base content rather than replacing it; because it joins
        // the window's view tree, findViewById on the activity also finds the language row below.
        this.addContentView(menuView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        
        backMainItem = (RelativeLayout) menuView.findViewById(R.id.back_main);
        netFileItem = (RelativeLayout) menuView.findViewById(R.id.net_file);
        captureItem = (RelativeLayout) menuView.findViewById(R.id.capture);
        
        titleText = (TextView) menuView.findViewById(R.id.title_name);
        titleText.setText(getString(R.string.more));
        
        backLayout = (LinearLayout) menuView.findViewById(R.id.back);
        backLayout.setBackgroundResource(R.drawable.back);
        backLayout.setVisibility(View.VISIBLE);
        
        updateAppItem = (RelativeLayout) menuView.findViewById(R.id.update_app);
        feedBackItem   = (RelativeLayout)menuView.findViewById(R.id.feed_back);
        aboutUsItem = (RelativeLayout) menuView.findViewById(R.id.about_us);
        settingItem = (RelativeLayout) menuView.findViewById(R.id.setting);
        xsznItem=(RelativeLayout) menuView.findViewById(R.id.xszn);
        languageItem = (RelativeLayout)findViewById(R.id.select_language);
        wifiManagerItem = (RelativeLayout)menuView.findViewById(R.id.wifi_manager);
       
        downloadBadge = (ImageView) menuView.findViewById(R.id.download_count);
        versionText = (TextView)menuView.findViewById(R.id.app_version);
        versionText.setText(DeviceUtils.getVersionName(MenuActivity.this));
        
        downloadItem = (RelativeLayout) menuView.findViewById(R.id.download_upload_relative);
        // The download row stays hidden, yet its badge is still refreshed on create and resume.
        downloadItem.setVisibility(View.GONE);
        updateDownloadBadge();
        
       
        // A taskIndex of -1 hides the back-to-main and network-file rows.
        if (taskIndex == -1) {
            backMainItem.setVisibility(View.GONE);
            netFileItem.setVisibility(View.GONE);
        }
        
        wifiManagerItem.setOnClickListener(this);
        backMainItem.setOnClickListener(this);
        netFileItem.setOnClickListener(this);
        captureItem.setOnClickListener(this);
        backLayout.setOnClickListener(this);
       
        updateAppItem.setOnClickListener(this);
        feedBackItem.setOnClickListener(this);
       
        aboutUsItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        xsznItem.setOnClickListener(this);
        languageItem.setOnClickListener(this);

        // Reports event code 28 when the menu opens.
        StatReporter.getInstance().schedule(28, MenuActivity.this);
        
        
        // The update check runs on AppContext.threadPool, off the main thread.
        AppContext.threadPool.execute(updateThread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.menu_right, null);
        Animation animation = AnimationUtils.loadAnimation(MenuActivity.this, R.anim.activity_push_out);
        layout.startAnimation(animation);
    }

    @Override
    public void onResume() {
        // Refreshed on every resume, so tasks that ended while another screen was open are
        // reflected.
        updateDownloadBadge();
        super.onResume();
    }
    
    private static int getSdkVersion() {
        int version;
        try {
            // Build.VERSION.SDK is a string; a value that does not parse counts as 0, which falls
            // below the language screen's minimum of 14.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException ex) {
            version = 0;
        }
        return version;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.wifi_manager: 
                startActivity(new Intent(this,  PCWifiManagerActivity.class));
                StatReporter.getInstance().schedule(115, this);
                break;
            case R.id.back_main: 
                Intent activityIntent5 = new Intent(this, com.nornenix.wifi160.LoginActivity.class);
                startActivity(activityIntent5);
                break;
            case R.id.net_file:
                startActivity(new Intent(this, NetFileManagerActivity.class));
                StatReporter.getInstance().schedule(116, this);
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                StatReporter.getInstance().schedule(117, this);
                break;   
            case R.id.select_language:
                // Language switching needs API level 14 or later; older systems only get a warning
                // toast.
                if (getSdkVersion() < 14) {
                    Toast.makeText(MenuActivity.this, R.string.version_warning, Toast.LENGTH_SHORT).show();
                } else {
                    Intent languageIntent = new Intent(this, LanguageSelectActivity.class);
                    startActivity(languageIntent);
                }
                break;
            case R.id.capture:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            case R.id.feed_back:
                startActivity(new Intent(this,AddFeedBackActivity.class));
                break;
            case R.id.update_app:
            	String text = getString(R.string.are_test_version);
            	// A loading indicator is shown while UpdateVersionChecker runs as its own thread.
            	showLoading(text);
            	new UpdateVersionChecker(this).start();
                
            	StatReporter.getInstance().schedule(140, MenuActivity.this);
                break;
            case R.id.about_us:
                Intent activityIntent = new Intent(MenuActivity.this, AboutActivity.class);
                startActivity(activityIntent);
                StatReporter.getInstance().schedule(121, getApplicationContext());
                break; 
            case R.id.xszn:
                startActivity(new Intent(MenuActivity.this,  XsznActivity.class));
                break;
            default:
                break;
        }
    }

	/**
	 * Read by installOrDownloadUpdate, which does nothing while this is null or has no URL.
	 */
	UpdateInfo updateInfo = null;  
    private Thread updateThread = new UpdateCheckThread(this);
    
    /**
     * Receives the Messages queued by postMessage.
     */
    Handler messageHandler = new MenuMessageHandler(this);
    
    public final void installOrDownloadUpdate() {
        UpdateChecker checker = new UpdateChecker();
        // Acts only with a network type other than 0, known update info and a URL; otherwise it
        // returns without any effect.
        if (DeviceUtils.getNetworkType(MenuActivity.this) != 0 && updateInfo != null && updateInfo.getUrl() != null) {
            if (DeviceUtils.isSdCardMounted()) {
                try {
                    // The file name is the part of the URL after the last slash, e.g.
                    // "a/b/app.apk" gives "app.apk", looked up under appName/apk on external
                    // storage.
                    String filePath = updateInfo.getUrl().substring(updateInfo.getUrl().lastIndexOf("/") + 1, updateInfo.getUrl().length());
                    File file = new File(Environment.getExternalStorageDirectory(), "/"+AppConstants.appName+"/apk/" + filePath);
                    //安装包大小不足时视为不完整，删除后重新下载
                    boolean isInstall = false;
                    if (file.exists()) {
                        // A file under 2,450,000 bytes counts as partial: it is deleted and
                        // isInstall stays false, so the download branch below runs again.
                        if (file.length() < 2450000L) {
                            file.delete();
                        } else {
                            isInstall = true;
                        }
                    }
                    if (isInstall) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the system installer open as its own task; the data URI
                        // points at the local file with the package-archive MIME type.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 设置intent的Action属性
                        intent.setAction(Intent.ACTION_VIEW);
                        // 设置intent的data和Type属性。
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // 执行这个程序
                        startActivity(intent);
                    } else {
                        // The URL is passed under the "url" extra for UpdateService to download.
                        Intent intent = new Intent(this, UpdateService.class);
                        intent.putExtra("url", updateInfo.getUrl());
                        startService(intent);
                    }
                } catch (Exception e) {
                }
            } else {
                // Without a mounted SD card nothing is downloaded or installed; only this toast
                // appears.
                Toast.makeText(MenuActivity.this, getString(R.string.sd_card_is_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
}
