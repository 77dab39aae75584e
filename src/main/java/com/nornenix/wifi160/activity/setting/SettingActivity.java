/*
 * Settings screen for storage location, automatic update, a PC-management switch and clearing the
 * cache. onCreate reads each saved preference to set the switch images and the storage label.
 * onClick flips the int flags, commits them and reports a statistics code for each new state. The
 * storage choice returns through onSelected from a list dialog. The cache size is measured on
 * AppContext.threadPool each time the screen resumes, and clearing is confirmed through a prompt
 * dialog first.
 */
package com.nornenix.wifi160.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.OptionSelectListener;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener, OptionSelectListener{

    private RelativeLayout fileSaveItem;
    private RelativeLayout pcManagerItem;
    private RelativeLayout refreshItem; 
    private TextView fileSaveText;
    private ImageView refreshArrow;
    private ImageView pcManagerArrow;
    private RelativeLayout downloadItem;
    private String[] optionsStrings;
    private DialogManager dialogHelper = null;
    private RelativeLayout clearCacheItem = null;
    TextView cacheSizeText = null;
    private LinearLayout backLayout = null;
    private TextView titleText = null;
    
    /**
     * Temp folder under the app's directory on external storage.
     */
    String tempDirPath = AppConstants.externalStoragePath
        + File.separator + AppConstants.appName + File.separator + "temp";  

    /** 统计目录下文件（不含子目录）的总大小，返回格式化后的字符串 */
    static String getFolderSize(String path) {
        // Only regular files directly inside path are summed; subfolders are skipped, and a
        // missing or empty folder gives a formatted size of 0.
        File file = new File(path);
        long size = 0L;
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File subFile : files) {
                    if (!subFile.isDirectory()) {
                        size = size + subFile.length();
                    }
                }
            }
        }
        return DeviceUtils.formatFileSize(size);
    }
    
    /** 递归删除缓存中的数据 */
    final void deleteRecursively(String filepath) {
        File file = new File(filepath);
        // A plain file or an empty folder is deleted at once; otherwise each child is emptied by
        // recursion and then deleted, so the folder passed in is kept when it had contents.
        if (file.isFile() || file.list().length == 0) {
            file.delete();
        } else {
            for (File subFile : file.listFiles()) {
                deleteRecursively(subFile.getAbsolutePath());
                subFile.delete();
            }
        }
    }
    
    @Override
    public final void onSelected(int dialogCode, int selection) {
        // Code 1 is the storage list; selection indexes optionsStrings (0 phone memory, 1 SD card)
        // and is saved under "file_save_sdcard" before AppContext switches storage.
        if (dialogCode == 1) { 
            fileSaveText.setText(optionsStrings[selection]);
            preferencesEditor.putInt("file_save_sdcard", selection);
            preferencesEditor.commit();
            if (selection == 0) {
                StatReporter.getInstance().schedule(141, this);
            } else if (selection == 1) {
                StatReporter.getInstance().schedule(142, this);
            }
            AppContext.selectStorage(selection);
        }
    }
 

    Handler messageHandler = new CacheSizeMessageHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_save:
                dialogHelper.showListDialog(this, this, getString(R.string.select_storage_location),optionsStrings);
                break;
            case R.id.refresh: 
                // Both toggles treat a missing preference as 1 (on). A stored 0 becomes 1 and any
                // other value becomes 0, and the switch image and statistics code follow the new
                // state.
                int autoUpdate = preferences.getInt("auto_update", 1);
                if (autoUpdate == 0) {
                    refreshArrow.setBackgroundResource(R.drawable.btn_on);
                    preferencesEditor.putInt("auto_update", 1);
                    preferencesEditor.commit();   
                    StatReporter.getInstance().schedule(145, this);
                } else {
                    refreshArrow.setBackgroundResource(R.drawable.btn_off);
                    preferencesEditor.putInt("auto_update", 0);
                    preferencesEditor.commit(); 
                    StatReporter.getInstance().schedule(146, this);
                }
                break;
            case R.id.pc_manager_mobile: 
                int is_pc_manager_mobile = preferences.getInt("is_pc_manager_mobile", 1);
                if (is_pc_manager_mobile == 0) {
                    pcManagerArrow.setBackgroundResource(R.drawable.btn_on);
                    preferencesEditor.putInt("is_pc_manager_mobile", 1);
                    preferencesEditor.commit();   
                    StatReporter.getInstance().schedule(143, this);
                } else {
                    pcManagerArrow.setBackgroundResource(R.drawable.btn_off);
                    preferencesEditor.putInt("is_pc_manager_mobile", 0);
                    preferencesEditor.commit(); 
                    StatReporter.getInstance().schedule(144, this);
                }
                break;             
            case R.id.r_clear:
                StatReporter.getInstance().schedule(139, this);
                // The cache counts as empty only when the label reads exactly one of these two
                // zero forms; any other text opens the confirmation prompt.
                if ((("(" + getString(R.string.can_save) + "0M" + getString(R.string.space) + ")").equals(cacheSizeText.getText().toString()))
                        || ("0.0Mb").equals(cacheSizeText.getText().toString())) {
                    Toast.makeText(this, getString(R.string.nocache), 1000).show();
                    } else {
                        // The delete message, the tips text, then the OK and Cancel labels;
                        // CacheClearDialogListener handles the answer.
                        String[] messages = {getString(R.string.delcache),getString(R.string.dialog_tips),getString(R.string.btn_ok),getString(R.string.btn_cancel)};
                        DialogManager dialogHelper = new DialogManager();
                        dialogHelper.showPromptDialog(this, new CacheClearDialogListener(this), messages, 0, 0);
                    }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);  
        
        dialogHelper = new DialogManager();
        optionsStrings = new String[]{getString(R.string.phone_memory), getString(R.string.sd_card)};
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setBackgroundResource(R.drawable.back);
        backLayout.setVisibility(View.VISIBLE);
        
        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText(getString(R.string.menu_right_setting));
        
        clearCacheItem = (RelativeLayout) findViewById(R.id.r_clear);
        refreshItem = (RelativeLayout) findViewById(R.id.refresh);
        cacheSizeText = (TextView) findViewById(R.id.cacheSize);
        
        refreshArrow = (ImageView) findViewById(R.id.setting_arrow_refresh);
        
        downloadItem = (RelativeLayout)findViewById(R.id.download_upload_relative);
        downloadItem.setVisibility(View.GONE);
        
        int auto_update = preferences.getInt("auto_update", 1);
        if (1 == auto_update) {
            refreshArrow.setBackgroundResource(R.drawable.btn_on);
        } else {
            refreshArrow.setBackgroundResource(R.drawable.btn_off);
        }
        
        pcManagerItem = (RelativeLayout) findViewById(R.id.pc_manager_mobile);
        pcManagerArrow = (ImageView) findViewById(R.id.setting_arrow_pc_manager_mobile);
        int is_pc_manager_mobile = preferences.getInt("is_pc_manager_mobile", 1);
        if (1 == is_pc_manager_mobile) {
            pcManagerArrow.setBackgroundResource(R.drawable.btn_on);
        } else {
            pcManagerArrow.setBackgroundResource(R.drawable.btn_off);
        }

        fileSaveItem = (RelativeLayout) findViewById(R.id.file_save);
        // With a single storage location there is nothing to choose, so the row is hidden.
        if (AppContext.storageList.size() == 1) {
            fileSaveItem.setVisibility(View.GONE);
        }
        
        fileSaveText = (TextView) findViewById(R.id.ui_file_save);
        // An unset preference shows index 1, the SD card label.
        fileSaveText.setText(optionsStrings[preferences.getInt("file_save_sdcard", 1)]);
        
        backLayout.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        refreshItem.setOnClickListener(this);
        pcManagerItem.setOnClickListener(this);
        fileSaveItem.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The cache size is recalculated off the main thread on every resume, so it reflects
        // changes made while the screen was hidden.
        AppContext.threadPool.execute(new CacheSizeLoader(this));
        super.onResume();
    }
}
