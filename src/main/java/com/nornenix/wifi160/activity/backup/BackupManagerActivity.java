/*
 * A fragment that hosts three child activities (wave, image and file backup) as swipeable pages.
 * It creates them through a LocalActivityManager and puts their decor views into a ViewPager.
 * Three tab labels and a cursor one third of the screen wide sit above the pager, and their click
 * and page-change listeners get the tab indexes 0, 1 and 2. When the view is torn down, the wave
 * child is stopped and then every child is destroyed.
 */
package com.nornenix.wifi160.activity.backup;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseFragment;
import com.nornenix.wifi160.activity.dialog.DialogManager;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.util.ArrayList;

/**
 * The children are registered under the ids "A" (wave), "B" (image) and "C" (file). Other methods
 * in this class look them up by those ids.
 */
public class BackupManagerActivity extends BaseFragment implements
        OnClickListener {
    /**
     * Set to the screen width divided by three, so a 1080-pixel-wide screen gives a 360-pixel
     * cursor.
     */
    int itemWidth;
    ImageView cursor;
    TextView waveTab, imageTab, documentTab;
    private View rootView = null;
    int waveIndex = 0, imageIndex = 0, documentIndex = 0;
    private Context context = null;

    /**
     * Created in onActivityCreated, so any method that uses it must not run before the fragment's
     * activity exists.
     */
    LocalActivityManager tabManager = null;
    /**
     * Page order matches the order the child views are added: 0 is wave, 1 is image, 2 is file.
     */
    ViewPager pager = null;
	

    private DialogManager tabListener = null;

    /**
     * 启动子Activity并返回其视图
     */
    private View startTabView(String code, Intent intent) {
        // The window returned for this id is the child activity's window. Its decor view becomes
        // one page of the pager.
        Window window = tabManager.startActivity(code, intent);
        return window.getDecorView();
    }

    /**
     * 恢复子页面；切换到图片页时开始扫描
     */
    static void resumeTabs(BackupManagerActivity activity, int page) {
        // Resumes the child activities first, so the image child is running before a scan is
        // started on it.
        activity.tabManager.dispatchResume();
        // Only page 1, the image tab, starts extra work. The other pages are just resumed.
        switch (page) {
            case 1: {
                // Looked up by the id it was started with in onActivityCreated. The null and type
                // check keeps this from failing if that id holds something else or nothing.
                Activity child = activity.tabManager.getActivity("B");
                if (child != null && child instanceof ImageBackupActivity) {
                    ((ImageBackupActivity) child).startScan();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_backup, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        tabListener = new DialogManager();
        context = getActivity();
        // The manager is bound to the host activity and restored from savedInstanceState on the
        // next line, before any child is started.
        tabManager = new LocalActivityManager(getActivity(), true);
        tabManager.dispatchCreate(savedInstanceState);
        waveTab = (TextView) rootView
                .findViewById(R.id.text_backup_wave);
        imageTab = (TextView) rootView
                .findViewById(R.id.text_backup_image);
        documentTab = (TextView) rootView
                .findViewById(R.id.text_backup_doucment);
        cursor = (ImageView) rootView.findViewById(R.id.cursor);
        // Each label's listener gets the page index it stands for, matching the pager order built
        // below.
        waveTab.setOnClickListener(new TabClickListener(this, 0));
        imageTab.setOnClickListener(new TabClickListener(this, 1));
        documentTab.setOnClickListener(new TabClickListener(this, 2));
        // Uses the screen width from ScreenMetrics, so that value must already be filled in when
        // this runs.
        itemWidth = ScreenMetrics.widthPixels / 3;
        LayoutParams params = cursor.getLayoutParams();
        params.width = itemWidth;
        cursor.setLayoutParams(params);

        pager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The pages are built in this order, and that order fixes which index each tab and
        // resumeTabs refer to.
        ArrayList<View> list = new ArrayList<View>();

        /**
         * 波形
         */
        Intent waveIntent = new Intent(context, WaveBackUpActivity.class);
        // The wave child is told it is shown inside this manager by passing the integer 1.
        waveIntent.putExtra("manager_view",1);
        list.add(startTabView("A", waveIntent));
        /**
         * 图片
         */
        Intent imageIntent = new Intent(context, ImageBackupActivity.class);
        list.add(startTabView("B", imageIntent));
        /**
         * 文件
         */
        Intent documentIntent = new Intent(context, FileBackupActivity.class);
        documentIntent.putExtra("cyTypestat",0);
        documentIntent.putExtra("manager_view", true);
        // The file child receives "cyTypestat" 0 and "manager_view" as a boolean, unlike the
        // integer given to the wave child.
        list.add(startTabView("C", documentIntent));

        // The adapter serves the prepared views by position. It does not create any pages of its
        // own.
        pager.setAdapter(new ViewArrayPagerAdapter(list));

        pager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the first tab is highlighted by hand
        // on the next line.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        // Highlights the wave tab as the starting selection, since the pager opens on page 0.
        waveTab.setTextColor(Color.parseColor("#4560CD"));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("nimei","BackupManagerActivity-onDestroyView");
        ((WaveBackUpActivity) tabManager.getActivity("A")).stopBackup();
        // The wave child, looked up by "A" and cast to WaveBackUpActivity, is stopped on the line
        // above while it is still alive. Only then are all children destroyed along with the host.
        tabManager.dispatchDestroy(true);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d("nimei","BackupManagerActivity-onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
