/*
 * Main screen with three tabs, a back button and a link to the transfer menu. Tabs 2 and 3 each
 * create their fragment on first use inside main_linear_1 and afterwards only hide and show it;
 * tab 1 has no fragment and just hides the other two. onCreate may install a launcher shortcut,
 * disconnects CommandSender, starts the statistics and file-transfer services, makes sure
 * BaseActivity.taskList exists, and opens tab 1. onResume falls back to tab 1 when no valid device
 * is selected, then applies an "option" extra of 1 to 3.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.nornenix.wifi160.activity.backup.BackupManagerActivity;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.feedback.AddFeedBackActivity;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.activity.pccontrol.PcControlManagerActivity;
import com.nornenix.wifi160.activity.setting.AboutActivity;
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.activity.setting.SettingActivity;
import com.nornenix.wifi160.activity.setting.XsznActivity;
import com.nornenix.wifi160.activity.updateapp.UpdateActivity;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.service.FileTransferService;
import com.nornenix.wifi160.service.StatisticsService;
import com.nornenix.wifi160.service.UploadService;
import com.nornenix.wifi160.util.DeviceUtils;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.util.ArrayList;

public class CopyOfMain_Activity extends FragmentActivity implements View.OnClickListener{ 
 private PcControlManagerActivity pcControlFragment;
 private BackupManagerActivity backupFragment;
 private LinearLayout mainLinearLayout;
 /**
  * Static and assigned in onCreate; selectTab uses it, so onCreate must run before any tab switch.
  */
 public static FragmentManager fragmentManager;
 private ImageView tabPcManagerIcon;
 private ImageView tabBackupIcon;
 private ImageView tabControlIcon;
 private TextView tabPcManagerText;
 private TextView tabBackupText;
 private TextView tabControlText;
 public SharedPreferences prefs = null;
 public SharedPreferences.Editor prefsEditor = null;
 private SlidingMenu slidingMenu = null;
 private LinearLayout contentLayout = null;
 private LinearLayout backLayout = null;
 private RelativeLayout downloadUploadLayout = null;
 private ImageView downloadImage = null;
 private TextView downloadCountText = null;
 private boolean isVisible = false;
 private long lastTime = 0;
 
 @Override
 public void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.channel1: {
      selectTab(R.id.channel1);
      return;
    }
    case R.id.channel2:
      selectTab(R.id.channel2);
      return;
    case R.id.channel3:
      selectTab(R.id.channel3);
      return;
    case R.id.setting:
      startActivity(new Intent(this, SettingActivity.class));
      return;
    case R.id.feed_back:
      startActivity(new Intent(this, AddFeedBackActivity.class));
      return;
    case R.id.update_app:
      startActivity(new Intent(this, UpdateActivity.class));
      return;
    case R.id.xszn:
      Intent localIntent1 = new Intent(this, XsznActivity.class);
      startActivity(localIntent1);
      return;
    case R.id.about_us:
      startActivity(new Intent(this, AboutActivity.class));
      return;
    case R.id.back:
      // Back triggers a garbage-collection hint and then finishes only this activity.
      System.gc();
      finish();
      return;
    case R.id.download_upload_relative:{
    	Intent intent = new Intent(this, MenuActivity.class);
		startActivity(intent);
		
		return;
    }
    }
  }
 
 /**
  * Resets all three tabs to their unselected icons and grey #d2d2d2 text, hides whichever
  * fragments exist, then highlights the chosen tab in #4560CD and reports stat 25, 26 or 27.
  * Fragments are created once and then reused, so their state survives tab switches. An unknown id
  * leaves all tabs unselected and no fragment shown.
  */
 private void selectTab(int tabId) {
	    this.tabPcManagerIcon.setImageResource(R.drawable.tab_pc_manager_selector);
	    this.tabBackupIcon.setImageResource(R.drawable.tab_backup_selector);
	    this.tabControlIcon.setImageResource(R.drawable.tab_control_selector);
	    this.tabPcManagerText.setTextColor(Color.parseColor("#d2d2d2"));
	    this.tabBackupText.setTextColor(Color.parseColor("#d2d2d2"));
	    this.tabControlText.setTextColor(Color.parseColor("#d2d2d2"));
	    FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
	    if (this.pcControlFragment != null)
	      localFragmentTransaction.hide(this.pcControlFragment);
	      if (this.backupFragment != null) {
	    	  localFragmentTransaction.hide(this.backupFragment);
	      }
	      
	      switch (tabId) {
		      default:
		        break;
	      case R.id.channel3:
		        if (this.pcControlFragment == null) {
		        	this.pcControlFragment = new PcControlManagerActivity();
		          	localFragmentTransaction.add(R.id.main_linear_1, this.pcControlFragment);
		        }
		        else
		          localFragmentTransaction.show(this.pcControlFragment);
		        this.tabControlIcon.setImageResource(R.drawable.tab_control_normal);
		        this.tabControlText.setTextColor(Color.parseColor("#4560CD"));
		        StatReporter.getInstance().schedule(27,getApplicationContext());
		        break;
		      case R.id.channel1:
		        this.tabPcManagerIcon.setImageResource(R.drawable.tab_pc_manager_normal);
		        this.tabPcManagerText.setTextColor(Color.parseColor("#4560CD"));
		        StatReporter.getInstance().schedule(25,getApplicationContext());
		        break;
		      case R.id.channel2:
		        if (this.backupFragment == null) {
		        	this.backupFragment = new BackupManagerActivity();
		          	localFragmentTransaction.add(R.id.main_linear_1, backupFragment);
		        }
		        else
		          localFragmentTransaction.show(this.backupFragment);
		        this.tabBackupIcon.setImageResource(R.drawable.tab_backup_normal);
		        this.tabBackupText.setTextColor(Color.parseColor("#4560CD"));
		        StatReporter.getInstance().schedule(26,getApplicationContext());
	      }
	      
	    // All hide, add and show steps go out in one commit, so the old and new tab never appear
	    // together.
	    localFragmentTransaction.commit();
 }
  
 @Override
 public void onCreate(Bundle savedInstanceState){
   super.onCreate(savedInstanceState);
   setContentView(R.layout.main);
   fragmentManager = getSupportFragmentManager();
   this.prefs = getSharedPreferences(AppConstants.sharedPrefsName, 0);
   this.prefsEditor = this.prefs.edit();
   this.isVisible = true;
   // Any stored value other than 2, including the default -1, triggers the check. The version is
   // written as 2 even when a shortcut already exists, so the check runs only once.
   int i = this.prefs.getInt("SHORTCUT_VERSION", -1);
   boolean bool;
   if (2 != i) {
       bool = DeviceUtils.hasLauncherShortcut(this);
     if (!bool) {
         // duplicate=false asks the launcher not to add a second copy; the shortcut opens
         // MainActivity.
         Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
         addShortcutIntent.putExtra("duplicate", false);
         addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
         addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.logo));
         addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), MainActivity.class));
         sendBroadcast(addShortcutIntent);
     }
     this.prefsEditor.putInt("SHORTCUT_VERSION", 2);
     this.prefsEditor.commit();
     
   }
   
   CommandSender.disconnect();   
   ScreenMetrics.loadMetrics(this);
   StatReporter.getInstance().schedule(33, this);
   startService(new Intent(this, StatisticsService.class));
   startService(new Intent(this, FileTransferService.class));
   // Creating the list here keeps onResume and other screens from reading a null taskList.
   if(BaseActivity.taskList == null){
	   BaseActivity.taskList = new ArrayList<DeviceInfo>();
   }
   this.mainLinearLayout = (LinearLayout)findViewById(R.id.main_linear_1);
   
   this.contentLayout = ((LinearLayout)findViewById(R.id.linearLayout));
   this.backLayout = ((LinearLayout)findViewById(R.id.back));
   this.backLayout.setVisibility(View.VISIBLE);
   this.downloadUploadLayout = ((RelativeLayout)findViewById(R.id.download_upload_relative));
   this.downloadCountText = ((TextView)findViewById(R.id.download_count_textview));
   this.downloadImage = ((ImageView)findViewById(R.id.download_image));
   this.tabPcManagerIcon = ((ImageView)findViewById(R.id.imageView1));
   this.tabBackupIcon = ((ImageView)findViewById(R.id.imageView2));
   this.tabControlIcon = ((ImageView)findViewById(R.id.imageView3));

   findViewById(R.id.channel1).setOnClickListener(this);
   findViewById(R.id.channel2).setOnClickListener(this);
   findViewById(R.id.channel3).setOnClickListener(this);
   this.tabPcManagerText = ((TextView)findViewById(R.id.textView1));
   this.tabBackupText = ((TextView)findViewById(R.id.textView2));
   this.tabControlText = ((TextView)findViewById(R.id.textView3));
   this.backLayout.setOnClickListener(this);
   this.downloadUploadLayout.setOnClickListener(this);
	// Runs after all views are bound, because selectTab uses the tab icon and text fields.
	selectTab(R.id.channel1);
}
   
 @Override
 protected void onDestroy(){
   // The shared upload queue is emptied whenever this screen is destroyed.
   UploadService.uploadQueue.clear();
   super.onDestroy();
 }
      
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event){
   // Keys other than back go to the default handling.
   if (keyCode == KeyEvent.KEYCODE_BACK) {
     // Unlike the login screen, one back press finishes this activity without confirmation.
     finish();
     return true;
   }
   return super.onKeyDown(keyCode, event);
 }
   
 @Override
 protected void onNewIntent(Intent intent){
   super.onNewIntent(intent);
   // onNewIntent runs before onResume, so storing the new intent lets onResume read its "option"
   // extra instead of the launch intent's.
   setIntent(intent);
 }
  
 @Override
 public void onPause(){
   this.isVisible = false;
   super.onPause();
 }

 @Override
 public void onResume(){
   // An IllegalStateException from the fallback steps is caught, so the option handling below
   // still runs.
   try {
   // With no devices, a negative index or an index not below the list size, the view falls back
   // to tab 1 and hides contentLayout.
   if ((BaseActivity.taskList.isEmpty()) || (BaseActivity.taskIndex < 0) || (BaseActivity.taskList.size() <= BaseActivity.taskIndex)){	   
       selectTab(R.id.channel1);
       this.contentLayout.setVisibility(View.GONE);
     }
   PCDiskManagerActivity.mode = 0;
} catch (IllegalStateException e) {
	
}
   // 0 is the default and changes nothing; 1 to 3 select the matching tab, and other values are
   // ignored. For example, option=3 opens tab 3 even after the fallback above chose tab 1.
   int currentTab = getIntent().getIntExtra("option", 0);
   if (currentTab != 0) {
    if (currentTab == 1){
        selectTab(R.id.channel1);
    }
    else if (currentTab == 2){
        selectTab(R.id.channel2);
    }
    else if (currentTab == 3){
        selectTab(R.id.channel3);
    }
  }
   super.onResume();
 }
   
}
