package com.nornenix.wifi160.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.Main_Activity;
import com.nornenix.wifi160.MainActivity;
import com.nornenix.wifi160.PCWifiManagerActivity;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.feedback.AddFeedBackActivity;
import com.nornenix.wifi160.activity.upanddown.NetFileManagerActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.model.SlideState;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu, the settings, the language choice, about and the novice guide (issue 17). */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	@Test
	public void menuEntriesStartTheirScreensAndTheHotspotManagerNeedsThePcLink() throws Exception {
		MenuActivity alone = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(View.GONE, alone.findViewById(R.id.back_main).getVisibility());
		linkChecked(alone); // its check reads the chosen PC, which is set next

		PcStub pc = new PcStub(disk.getRoot()).password("p").start();
		try {
			DeviceInfo chosen = new DeviceInfo(); // the PC chosen at login, as the menu's link check reads it
			chosen.setIp("127.0.0.1");
			chosen.setTcpPort(pc.getTcpPort());
			chosen.setDevicesName("STANDIN-" + pc.getComputerId());
			BaseActivity.taskList.add(chosen);
			BaseActivity.taskIndex = 0;
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			linkChecked(menu);
			assertEquals(View.VISIBLE, menu.wifiManagerItem.getVisibility());
			Object[][] entries = {
					{R.id.wifi_manager, PCWifiManagerActivity.class},
					{R.id.back_main, LoginActivity.class},
					{R.id.net_file, NetFileManagerActivity.class},
					{R.id.setting, SettingActivity.class},
					{R.id.select_language, LanguageSelectActivity.class},
					{R.id.capture, CaptureActivity.class},
					{R.id.feed_back, AddFeedBackActivity.class},
					{R.id.about_us, AboutActivity.class},
					{R.id.xszn, XsznActivity.class}};
			for (Object[] entry : entries) {
				menu.findViewById((Integer) entry[0]).performClick();
				Intent started = shadowOf(menu).getNextStartedActivity();
				assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
			}

			// with no link to the chosen PC, the menu hides its hotspot manager
			chosen.setIp("127.0.0.2"); // the stand-in answers on 127.0.0.1 only
			MenuActivity unlinked = Robolectric.buildActivity(MenuActivity.class).setup().get();
			linkChecked(unlinked);
			assertEquals(View.GONE, unlinked.wifiManagerItem.getVisibility());
		} finally {
			PcSession.close(pc);
		}
	}

	@Test
	public void settingsAreKeptAndClearingTheCacheEmptiesIt() throws Exception {
		AppContext.storageList = new ArrayList<SlideState>();
		AppContext.storageList.add(storage(disk.newFolder("phone").getPath(), true));
		AppContext.storageList.add(storage(disk.newFolder("sd").getPath(), false));
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.refresh).performClick();
		setting.findViewById(R.id.pc_manager_mobile).performClick();
		setting.findViewById(R.id.file_save).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialog_listview);
		shadowOf(list).performItemClick(0);
		assertEquals(AppContext.storageList.get(0).getTitle(), AppConstants.externalStoragePath);

		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(R.drawable.btn_off, drawableOf(reopened, R.id.setting_arrow_refresh));
		assertEquals(R.drawable.btn_off, drawableOf(reopened, R.id.setting_arrow_pc_manager_mobile));
		assertEquals(reopened.getString(R.string.phone_memory),
				((TextView) reopened.findViewById(R.id.ui_file_save)).getText().toString());

		// nothing cached, not even the folder: the clear is refused with a toast and no prompt
		reopened.findViewById(R.id.r_clear).performClick();
		assertEquals(reopened.getString(R.string.nocache), ShadowToast.getTextOfLatestToast());
		assertSame(list.getRootView(), ShadowDialog.getLatestDialog().getWindow().getDecorView());

		// the cache: its size is shown, and confirming the clear empties it and shows zero
		File cache = new File(AppConstants.externalStoragePath, AppConstants.appName + "/temp");
		cache.mkdirs();
		Files.write(new File(cache, "a.jpg").toPath(), new byte[4096]);
		SettingActivity shown = Robolectric.buildActivity(SettingActivity.class).setup().get();
		PcSession.await(() -> shown.cacheSizeText.getText().toString().contains("4.00 K"));
		shown.findViewById(R.id.r_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		PcSession.await(() -> shown.cacheSizeText.getText().toString().contains("0M"));
		assertEquals(0, cache.list().length);
	}

	@Test
	public void theLanguageChoiceShowsTheHubInItAndIsKept() throws Exception {
		assertTrue(hubTitleAfterChoosing(R.id.language_english).startsWith("Current PC: "));
		// the next start applies the kept choice
		RuntimeEnvironment.setQualifiers("zh-rCN");
		MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Current PC: ", start.getString(R.string.main_title_str));

		assertTrue(hubTitleAfterChoosing(R.id.language_chinese).startsWith("当前电脑："));
	}

	@Test
	public void aboutStartsItsIntentsAndTheGuideLoadsItsAsset() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		String[][] buttons = {
				{"" + R.id.activity_about_llt_web, Intent.ACTION_VIEW, "http://www.vendor.example/"},
				{"" + R.id.activity_about_llt_bbs, Intent.ACTION_VIEW, "http://forum.vendor.example/"},
				{"" + R.id.activity_about_llt_phone, Intent.ACTION_DIAL, "tel:0000-00000000"}};
		for (String[] b : buttons) {
			about.findViewById(Integer.parseInt(b[0])).performClick();
			Intent started = shadowOf(about).getNextStartedActivity();
			assertEquals(b[1], started.getAction());
			assertEquals(b[2], started.getDataString());
		}

		XsznActivity guide = Robolectric.buildActivity(XsznActivity.class).setup().get();
		WebView web = (WebView) guide.findViewById(R.id.wv1);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/xszn/privacy.html", url);
		String page = new String(guide.getAssets().open("xszn/privacy.html").readAllBytes(), "UTF-8");
		assertTrue(page.contains("<body>"));
	}

	private static String hubTitleAfterChoosing(int language) {
		LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
		select.findViewById(language).performClick();
		select.findViewById(R.id.title_btn_left).performClick();
		Intent hub = shadowOf(select).getNextStartedActivity();
		assertEquals(Main_Activity.class.getName(), hub.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(Main_Activity.class, hub).setup().get();
		return ((TextView) main.findViewById(R.id.title_tvw_titleStr)).getText().toString();
	}

	/** Waits for the menu's PC-link check, which posts its answer a second later. */
	private static void linkChecked(MenuActivity menu) throws InterruptedException {
		PcSession.await(() -> menu.messageHandler.hasMessages(4) || menu.messageHandler.hasMessages(-2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static int drawableOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	private static SlideState storage(String path, boolean phone) {
		SlideState ss = new SlideState();
		ss.setTitle(path);
		ss.setVisible(phone);
		return ss;
	}
}
