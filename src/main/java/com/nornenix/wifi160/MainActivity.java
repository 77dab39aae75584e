/*
 * Shows the first-run guide. It applies the saved language, then either marks the guide as seen
 * and pages through four full-screen images, or, once the guide has been seen, opens LoginActivity
 * and finishes. setupGuide still builds the pager in both cases, because finish does not stop the
 * rest of the method.
 */
package com.nornenix.wifi160;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nornenix.wifi160.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {

	/**
	 * Guide pages in order; setupGuide makes one ImageView per entry.
	 */
	int[] guideImages = { R.drawable.andy_1, R.drawable.andy_2,
			R.drawable.andy_3, R.drawable.andy_4 };

	private List<View> pageViews = new ArrayList<View>();
	private ViewPager viewPager;
	int pageWidth;
	/**
	 * Index of the page shown now, used as the start of the indicator slide.
	 */
	int pageIndex = 0;

	ImageView openButton;
	Handler handler = new MainHandler(this);

	static void animateIndicator(MainActivity activity, int index) {
		// Slides along X from pageWidth*pageIndex to pageWidth*index over 300 ms. With pageWidth
		// 100, going from page 1 to page 3 moves from 100 to 300 pixels.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(new TranslateAnimation(activity.pageWidth * activity.pageIndex,
				activity.pageWidth * index, 0.0F, 0.0F));
		animationSet.setDuration(300L);
		animationSet.setFillAfter(true);
	}
	
	private void setupGuide() {
		// 首次启动时清除引导标记，否则跳转到登录页
		boolean isFirst = preferences.getBoolean("is_guide", true);

		// is_guide defaults to true, so a fresh install shows the guide once and later launches
		// skip it.
		if (isFirst) {

			preferencesEditor.putBoolean("is_guide", false);
			preferencesEditor.commit();
		} else {

			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}

		viewPager = (ViewPager) findViewById(R.id.contentPager);

		openButton = (ImageView) findViewById(R.id.open);

		openButton.setOnClickListener(new LoginButtonListener(this));

		// Cleared first so a repeated call does not add the pages twice.
		pageViews.clear();

		for (int i = 0; i < guideImages.length; i++) {
			// 为ViewPager添加图片
			ImageView contentImage;

			contentImage = new ImageView(this);
			contentImage.setImageResource(guideImages[i]);

			contentImage.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// FIT_XY stretches each image to fill the page, whatever its aspect ratio.
			contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(contentImage);
		}
		
		System.out.println("guild_size=" + pageViews.size());
		// 通过PagerAdapter设置适配器内容
		MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.clearAnimation();
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.guide);

		// Language defaults to zh-rCN. en selects US English and any other non-empty value selects
		// simplified Chinese, while Locale.setDefault gets the raw string.
		String language = preferences.getString("language", "zh-rCN");
		
		if (language != null && !language.equals("")) {
			
			Locale.setDefault(new Locale(language));
			
			Configuration config = getResources().getConfiguration();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			
			if("en".equals(language)){
				config.locale = Locale.US;
				
			}else{				
				config.locale = Locale.SIMPLIFIED_CHINESE;
			}
			// Applies the locale to this context's resources before setupGuide loads any strings.
			getResources().updateConfiguration(config, dm);
		}
		setupGuide();
	}

}
