/*
 * Lets the user switch the app's interface between English and Simplified Chinese. onCreate reads
 * the saved "language" preference into both oldLanguage and curLanguage and ticks the matching
 * row. Tapping a row moves the tick, applies the locale through setLocale and saves curLanguage.
 * Leaving by the title button or the Back key goes through back(), which compares the two fields.
 */
package com.nornenix.wifi160.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.wifi160.Main_Activity;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.ActivityStack;
import com.nornenix.wifi160.activity.base.BaseActivity;

import java.util.Locale;

public class LanguageSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private Button leftButton;
	private RelativeLayout englishItem;
	private RelativeLayout chineseItem;
	private ImageView englishImage;
	private ImageView chineseImage;
	/** 当前语言 */
	private String curLanguage = "";
	/** 初始语言 */
	private String oldLanguage = "";

	/**
	 * 设置配置语言和国家
	 * 
	 * @param context
	 * @param language
	 */
	private static void setLocale(Context context, String language) {
		if (language != null) {
			Locale locale = new Locale(language);
			Locale.setDefault(locale);
			Configuration config = context.getResources()
					.getConfiguration();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Only "en" yields US English; any other non-null code, such as "zh-rCN", sets
			// Simplified Chinese on the configuration, while Locale.setDefault gets the raw code.
			// A null code changes nothing.
			if ("en".equals(language)) {
				config.locale = Locale.US;
			} else {
				config.locale = Locale.SIMPLIFIED_CHINESE;
			}
			context.getResources().updateConfiguration(config, dm);
		}
	}

	private void back() {
		// When the language differs from the one at entry, every activity but LoginActivity is
		// closed and Main_Activity starts afresh, so screens are rebuilt under the new locale;
		// otherwise only this screen closes.
		if (!oldLanguage.equals(curLanguage)) {
			ActivityStack.finishExcept("LoginActivity");
			Intent activityIntent = new Intent();
			activityIntent.setClass(LanguageSelectActivity.this,
					Main_Activity.class);
			this.startActivity(activityIntent);
		}
		this.finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_btn_left:
			back();
			break;
		case R.id.language_english:
			englishImage.setVisibility(View.VISIBLE);
			chineseImage.setVisibility(View.GONE);
			if (!"en".equals(curLanguage)) {
				setLocale(LanguageSelectActivity.this, "en");
			}
			curLanguage = "en";
			break;
		case R.id.language_chinese:
			englishImage.setVisibility(View.GONE);
			chineseImage.setVisibility(View.VISIBLE);
			if (!"ZH".equals(curLanguage)) {
				setLocale(LanguageSelectActivity.this, "zh-rCN");
			}
			curLanguage = "zh-rCN";
			break;
		default:
			break;
		}
		// Runs after every click, including the back button, so the saved preference matches
		// curLanguage.
		preferencesEditor.putString("language", curLanguage).commit();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_languageselect);
		
		titleText = (TextView) findViewById(R.id.title_tvw_titleStr);
		titleText.setText(R.string.menu_right_language);

		leftButton = (Button) findViewById(R.id.title_btn_left);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		englishItem = (RelativeLayout) findViewById(R.id.language_english);
		chineseItem = (RelativeLayout) findViewById(R.id.language_chinese);
		englishItem.setOnClickListener(this);
		chineseItem.setOnClickListener(this);

		englishImage = (ImageView) findViewById(R.id.language_english_img);
		chineseImage = (ImageView) findViewById(R.id.language_chinese_img);
		// Defaults to "zh-rCN" when nothing is saved; any value other than "en" shows the Chinese
		// tick.
		oldLanguage = preferences.getString("language",
				"zh-rCN");
		curLanguage = oldLanguage;
		if ("en".equals(curLanguage)) {
			englishImage.setVisibility(View.VISIBLE);
			chineseImage.setVisibility(View.GONE);
		} else {
			englishImage.setVisibility(View.GONE);
			chineseImage.setVisibility(View.VISIBLE);
		}

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
