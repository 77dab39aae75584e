/*
 * Shows a guide on first run. onCreate reads the isGuide preference: once it is false it opens
 * MainActivity; otherwise it clears the flag so the guide shows only once. It builds one
 * full-screen ImageView per guideImages entry and gives them to a ViewPager through
 * GuidePagerAdapter. It wires the open button, a pre-draw listener on the current-page dot and a
 * page-change listener, each given this activity. animateDot slides the dot between page positions
 * from pageWidth and currentPage.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nornenix.wifi160.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GActivity extends BaseActivity {
	private ViewPager viewPager; // viewpager容器
	private List<View> pageViews = new ArrayList<View>(); // viewpager的所有页面

	ImageView openButton; // 开启按钮
	ImageView curDot; // 当前页圆点
	int pageWidth; // 页面移动距离

	int[] guideImages = {  };
	int currentPage = 0; // 当前滚动页

	// 消息处理
	Handler handler = new GuideHandler(this);

	// 将圆点从当前页位置平移到指定页位置
	static void animateDot(GActivity activity, int page) {
		// Offsets are measured from the dot's layout position: with pageWidth 20, moving from page
		// 1 to page 3 runs x from 20 to 60.
		TranslateAnimation animation = new TranslateAnimation(activity.pageWidth * activity.currentPage,
				activity.pageWidth * page, 0.0F, 0.0F);
		animation.setDuration(300L);
		// Keeps the dot at the end offset once the animation stops. The start point is computed
		// from currentPage, so currentPage must still hold the old page when this is called.
		animation.setFillAfter(true);
		activity.curDot.startAnimation(animation);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);

		if (!preferences.getBoolean("isGuide", true)) {
			startActivity(new Intent(GActivity.this, MainActivity.class));
			// finish() does not return, so the rest of onCreate still runs before the activity
			// closes.
			GActivity.this.finish();
		} else {
			editor.putBoolean("isGuide", false);
			editor.commit();
		}

		// 初始化页面
		for (int i = 0; i < guideImages.length; i++) {
			// 定义Image控件
			ImageView iv = new ImageView(this);
			iv.setImageResource(guideImages[i]);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(iv); // 添加引导界面Image
		}

		curDot = (ImageView) findViewById(R.id.cur_dot);

		// 添加 开始按钮事件
		openButton = (ImageView) findViewById(R.id.open);
		openButton.setOnClickListener(new OpenClickListener(this));

		curDot.getViewTreeObserver().addOnPreDrawListener(
				new DotPreDrawListener(this));

		// 定义适配器
		GuidePagerAdapter adapter = new GuidePagerAdapter(pageViews);
		viewPager = (ViewPager) findViewById(R.id.contentPager);
		viewPager.setAdapter(adapter);
		// 绑定回调
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
