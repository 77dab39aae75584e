/*
 * Hosts the download, upload and backup task screens as pages of one ViewPager. A
 * LocalActivityManager runs the three activities inside this one, and their decor views become the
 * pages. Tab labels switch pages through NetTabClickListener, while NetPageChangeListener recolors
 * them and records currentPage. The manager is created in onCreate and told to destroy its
 * activities in onDestroy, so the embedded screens live as long as this one.
 */
package com.nornenix.wifi160.activity.download;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.adapter.ViewArrayPagerAdapter;
import com.nornenix.wifi160.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * 网络文件管理
 */

public class NetViewPagerActivity extends BaseActivity implements View.OnClickListener{
    private Context context = null;
    private LocalActivityManager localActivityManager = null;
    ViewPager viewPager = null;
    private TabHost tabHost = null;
    int currentPage = 0;
    
    TextView downloadTab;
    TextView uploadTab;
    TextView backupTab;
    
    /**
     * 返回
     */
    private LinearLayout backLayout = null;
    
    private TextView titleText = null;
  
    /**
     * 创建子Activity所用到的方法
     */
    private View startSubActivity(String id, Intent intent){

        // Each id must be distinct per page; the returned view is the embedded activity's root
        // window view.
        return localActivityManager.startActivity(id, intent).getDecorView();

    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回上一页
			finish();
			break;

		default:
			break;
		}

	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_manager_viewpager);

        this.context = this;
        
        // The true argument selects single mode, where only one embedded activity is kept resumed
        // at a time.
        this.localActivityManager = new LocalActivityManager(this, true);
       
        // Hands the saved state to the manager; it has to run before any embedded activity is
        // started below.
        localActivityManager.dispatchCreate(savedInstanceState);
        downloadTab=(TextView)findViewById(R.id.text1);
        uploadTab=(TextView)findViewById(R.id.text2);
        backupTab=(TextView)findViewById(R.id.text3);
      
        // Page 0 is shown first, so its label starts highlighted; the page listener only recolors
        // on later changes.
        downloadTab.setTextColor(Color.parseColor("#49e3ff"));
        
        downloadTab.setOnClickListener(new NetTabClickListener(this,0));
        uploadTab.setOnClickListener(new NetTabClickListener(this,1));
        backupTab.setOnClickListener(new NetTabClickListener(this,2));
        
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        
        ArrayList<View> listViews = new ArrayList<View>();
        
        Intent taskListIntent = new Intent(context, DownloadActivity.class);
        
        Intent uploadIntent = new Intent(context,UploadActivity.class);
       
        Intent backupIntent = new Intent(context, BackupPhotoActivity.class);
       
        // Add order sets the page index: A download at 0, B upload at 1, C backup at 2, matching
        // the tab indices above.
        listViews.add(startSubActivity("A", taskListIntent));
        listViews.add(startSubActivity("B", uploadIntent));
        listViews.add(startSubActivity("C", backupIntent));
        
        viewPager.setAdapter(new ViewArrayPagerAdapter(listViews));
        
        viewPager.setCurrentItem(0);

        
        viewPager.setOnPageChangeListener(new NetPageChangeListener(this));
        
     // 获取返回键
     	backLayout = (LinearLayout) findViewById(R.id.back);
     	backLayout.setBackgroundResource(R.drawable.back);
     	backLayout.setVisibility(View.VISIBLE);
     	
     	titleText = (TextView) findViewById(R.id.title_name);
     	titleText.setText(getString(R.string.menu_right_net_file));
     	
     	// onClick handles only the back layout; tab clicks use their own listeners.
     	backLayout.setOnClickListener(this);	
     	
    }

   @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
   
   
   @Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// the embedded tabs are destroyed with this screen, so they release what they hold
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

   
   
}
