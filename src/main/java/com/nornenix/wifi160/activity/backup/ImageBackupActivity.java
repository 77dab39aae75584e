/*
 * An activity that scans local photo albums in the background and lists them as sections.
 * startScan shows a loading message and runs one scan task on the shared thread pool. Results
 * reach the UI through a handler that receives what == 1 messages sent by sendScanMessage. A state
 * flag keeps the scan to one run per instance, and the scan is started both from onCreate and
 * again when the image tab is shown.
 */
package com.nornenix.wifi160.activity.backup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.adapter.ImageBackupAdapter;
import com.nornenix.wifi160.application.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ImageBackupActivity extends BaseActivity {
    ListView listView;
    TextView emptyView;
    ImageBackupAdapter adapter;
    int scanProgress = 0;
    /**
     * Starts as an empty list in onCreate. startScan only runs while it is still empty.
     */
    List<ListSection> albums;
    private Button backButton;
    /**
     * A single Thread object handed to the pool as a Runnable. It is created once per activity and
     * reused.
     */
    private Thread scanThread = new ImageLoadThread(this);
    /**
     * 0 means no scan has been started. startScan sets it to 1, and nothing shown here resets it.
     */
    private int scanState = 0;
    /**
     * Messages from the scan task are handled on the thread this handler was created on, which is
     * the UI thread during construction.
     */
    Handler scanHandler = new ImageMessageHandler(this);

    /**
     * 向界面发送扫描消息
     */
    static void sendScanMessage(ImageBackupActivity activity) {
        // The message carries code 1 and no payload, so the handler has to read results from the
        // activity's own fields.
        Message message = new Message();
        message.what = 1;
        message.obj = null;
        activity.scanHandler.sendMessage(message);
    }

    @Override
    protected final void onLoadData() {
        super.onLoadData();
        backButton = (Button) findViewById(R.id.title_btn_left);
        backButton.setOnClickListener(new ImageBackClickListener(this));
        backButton.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.image_listview);
        emptyView = (TextView) findViewById(R.id.l_empty_list);
    }

    @Override
    protected final void onInitView() {
        super.onInitView();
    }

    @Override
    protected final void onBindListener() {
        super.onBindListener();
        listView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * 开始扫描本地相册图片
     */
    public final void startScan() {
        // Starts a scan only if none has run yet and no albums are loaded. A later call from the
        // manager's tab switch does nothing once scanState is 1 or albums has entries.
        if (scanState == 0 && albums != null && albums.size() <= 0) {
            showLoading(getString(R.string.searchingdata));
            scanProgress = 0;
            AppContext.threadPool.execute(scanThread);
            scanState = 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_backup);
        TextView tvw = (TextView) findViewById(R.id.title_tvw_titleStr);
        tvw.setText(R.string.backup_pics_to_pc);

        // The list is created before startScan runs below. Otherwise the albums != null check
        // would fail and no scan would start.
        if (albums == null) {
            albums = new ArrayList<ListSection>();
        }
        onLoadData();
        // Calls the base onInitView directly. This override adds nothing beyond it.
        super.onInitView();
        onBindListener();
        // Starts the first scan as soon as the activity is created. A later call from the tab
        // switch is held back by scanState.
        startScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
