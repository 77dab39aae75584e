/*
 * An activity that lists the storage locations from AppContext.storageList and reacts to taps on
 * them. onCreate sets the layout and title, then calls the three setup steps in a fixed order:
 * find views, fill the list, attach the item listener. Each step relies on views found by the one
 * before it.
 */
package com.nornenix.wifi160.activity.backup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.adapter.SdcardListAdapter;
import com.nornenix.wifi160.application.AppContext;

public class FileBackupActivity extends BaseActivity {
    private ListView fileList;
    private TextView emptyView;
    private Button backButton;
    private SdcardListAdapter fileAdapter;

    @Override
    protected final void onLoadData() {
        super.onLoadData();
        // The title bar's left button is shown here and handles going back through its own
        // listener.
        backButton = (Button) findViewById(R.id.title_btn_left);
        backButton.setOnClickListener(new FileBackClickListener(this));
        backButton.setVisibility(View.VISIBLE);
        fileList = (ListView) findViewById(R.id.file_list);
        emptyView = (TextView) findViewById(R.id.l_empty_list);
    }

    @Override
    protected final void onInitView() {
        super.onInitView();
        // If storageList is null or empty, no adapter is set and only the empty-state text is
        // shown. The list then stays without an adapter.
        if (AppContext.storageList != null && AppContext.storageList.size() > 0) {
            // The adapter is given the shared storageList itself, so it lists whatever entries
            // that list holds at this moment.
            fileAdapter = new SdcardListAdapter(FileBackupActivity.this, AppContext.storageList);
            fileList.setAdapter(fileAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onBindListener() {
        super.onBindListener();
        // Item taps are handled by a separate listener that holds this activity.
        fileList.setOnItemClickListener(new FileItemClickListener(FileBackupActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_backup);
        TextView tvw = (TextView) findViewById(R.id.title_tvw_titleStr);
        tvw.setText(R.string.transfer_files_to_pc);

        // The order matters: onInitView uses fileList and emptyView, and onBindListener uses
        // fileList, and both are found in onLoadData.
        onLoadData();
        onInitView();
        onBindListener();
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
