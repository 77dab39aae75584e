/*
 * An activity that shows the pictures of one album in a grid and lets the user select them and
 * upload them. The album arrives as a serializable ListSection in the intent extra "image_child".
 * Selection is stored in each DownloadFile's "gone" flag, and the upload button bar is shown
 * whenever at least one picture has it set. A tap on the bar starts the upload task on the shared
 * pool, a select-all toggle flips every picture, and a broadcast receiver listens for upload size
 * updates from onCreate to onDestroy. While the grid scrolls, the adapter is told to hide images,
 * and it redraws them when scrolling stops.
 */
package com.nornenix.wifi160.activity.backup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.adapter.ChildImageAdapter;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DownloadFile;
import com.nornenix.wifi160.report.StatReporter;
import com.nornenix.wifi160.util.StringUtils;
import com.nornenix.wifi160.util.image.ImageLoader2;

import java.util.List;

public class ImagechildBackupActivity extends BaseActivity implements
        OnClickListener, OnScrollListener {
    private LinearLayout backLayout;
    private GridView gridView;
    private RelativeLayout uploadRelative;
    private TextView titleView;
    private TextView countView;
    LinearLayout buttonLayout;
    private ImageView uploadIcon;
    private TextView uploadText;
    ChildImageAdapter adapter;
    List<DownloadFile> pictures = null;
    private ListSection albumItem = null;
    /**
     * Action string the size receiver is registered for. Senders must use exactly this value.
     */
    public static String UPLOAD_SIZE_ACTION = "com.nornenix.wifi160.uploadFileSizeAction";
    /**
     * Set to 1 when the upload task is submitted.
     */
    int uploadState = 0;
    /**
     * Tracks the select-all toggle. The toggle flips it and then applies it to every picture.
     */
    private boolean allSelected = false;
    /**
     * One upload task object per activity, handed to the thread pool when the button bar is
     * tapped.
     */
    private Thread uploadThread = new ImagechildUploadThread(this);
    Handler uploadHandler = new ImagechildMessageHandler(this);

    /**
     * 向界面发送上传消息
     */
    static void sendUploadMessage(ImagechildBackupActivity activity) {
        // Code 2 with no payload. The handler must take any data from the activity's fields.
        Message message = new Message();
        message.what = 2;
        message.obj = null;
        activity.uploadHandler.sendMessage(message);
    }

    /**
     * 更新上传按钮状态
     */
    final void refreshUploadButton() {
        // Scans until the first picture whose "gone" flag is set. That flag marks a selected
        // picture in this activity.
        boolean hasSelected = false;
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).isGone()) {
                hasSelected = true;
                break;
            }
        }
        // The button bar is shown if at least one picture is selected and hidden otherwise. With
        // an empty list it stays hidden.
        if (hasSelected) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 上传文件大小广播
     */
    private BroadcastReceiver sizeReceiver = new ImagechildChangeReceiver(this);

    @Override
    protected final void onLoadData() {
        super.onLoadData();
        gridView = (GridView) findViewById(R.id.pic_grid);
        // A transparent selector stops the grid from drawing its default highlight on tapped
        // cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_name);
        uploadRelative = (RelativeLayout) findViewById(R.id.download_upload_relative);
        countView = (TextView) findViewById(R.id.download_count_textview);
        buttonLayout = (LinearLayout) findViewById(R.id.button_linear);
        uploadIcon = (ImageView) findViewById(R.id.download_image);
        // Reuses the download bar's views for uploading by changing the icon and label here.
        uploadIcon.setBackgroundResource(R.drawable.upload_icon);
        uploadText = (TextView) findViewById(R.id.download_textview);
        uploadText.setText(getString(R.string.start_uploading));

        backLayout.setVisibility(View.VISIBLE);
        uploadRelative.setVisibility(View.VISIBLE);
        countView.setBackgroundResource(R.drawable.image_select_1);
    }

    /**
     * 全部选中或全部取消
     */
    public final void selectAll(boolean select) {
        // Writes the same value into every picture's "gone" flag. The caller must then refresh the
        // adapter and button bar to show it.
        for (int i = 0; i < pictures.size(); i++) {
            pictures.get(i).setGone(select);
        }
    }


    @Override
    protected final void onInitView() {
        super.onInitView();

        // The album comes from the intent extra. pictures becomes that album's own item list, so
        // selection changes are made on its entries.
        albumItem = (ListSection) getIntent().getSerializableExtra(
                "image_child");
        pictures = albumItem.getItems();
        adapter = new ChildImageAdapter(this, pictures);
        gridView.setAdapter(adapter);

        // Keeps only the text before the first "(". For example, "Camera(12)" becomes "Camera".
        if (!StringUtils.isEmpty(albumItem.getTitle())) {
            titleView.setText(albumItem.getTitle().substring(0,
                    albumItem.getTitle().indexOf("(")));
        }
    }

    @Override
    protected final void onBindListener() {
        super.onBindListener();
        backLayout.setOnClickListener(this);
        uploadRelative.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(new ImagechildItemClickListener(this));
        gridView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_linear:
                // Starts an upload only when the inherited taskList has entries. Otherwise the tap
                // does nothing.
                if (!taskList.isEmpty()) {
                    uploadState = 1;
                    // Submits the shared upload task to the pool and then reports event 79.
                    AppContext.threadPool.execute(uploadThread);
                    StatReporter.getInstance().schedule(79, getApplicationContext());
                }
                break;
            case R.id.back:
                this.finish();
                break;

            case R.id.download_upload_relative:
                // Flips the select-all state and swaps the counter's background to match before it
                // is applied to every picture.
                if (allSelected) {
                    countView.setBackgroundResource(R.drawable.image_select_1);
                    allSelected = false;
                } else {
                    allSelected = true;
                    countView.setBackgroundResource(R.drawable.image_select_ok1);
                }
                selectAll(allSelected);

                // The same list is handed back to the adapter so the grid picks up the changed
                // flags. refreshUploadButton then shows or hides the bar.
                adapter.setItems(pictures);
                refreshUploadButton();
                StatReporter.getInstance().schedule(80, getApplicationContext());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_child_backup);

        onLoadData();
        onInitView();
        onBindListener();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPLOAD_SIZE_ACTION);
        // Registered here and unregistered in onDestroy. These two calls must stay paired.
        registerReceiver(sizeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(sizeReceiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Clears the loader's in-memory images whenever the activity stops. Images are loaded
        // again once it is shown.
        ImageLoader2.getImageLoader().clearMemoryCache();
        super.onStop();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Images are hidden during touch scrolling and fling. When scrolling goes idle, the flag
        // is cleared and the grid redrawn so visible cells load their pictures.
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                adapter.imagesHidden = false;
                adapter.notifyDataSetChanged();
                break;
            // 正在滚动时
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.imagesHidden = true;
                break;
            // 手指抛动时
            case OnScrollListener.SCROLL_STATE_FLING:
                adapter.imagesHidden = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
