package com.nornenix.wifi160.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenix.pcstub.FeedbackServer;
import com.nornenix.pcstub.StatServer;
import com.nornenix.pcstub.UpdateServer;
import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.feedback.AddFeedBackActivity;
import com.nornenix.wifi160.service.StatisticsService;
import com.nornenix.wifi160.service.UpdateService;
import com.nornenix.wifi160.util.DeviceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app update, feedback and usage statistics against their stand-in servers (issue 18). */
@RunWith(RobolectricTestRunner.class)
public class UpdateFeedbackStatisticsTest {

	@Before
	public void onWifi() {
		PcSession.loopbackWifi();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void menuUpdateDownloadsTheNewerApkAndInstallsItOrSaysLatest() throws Exception {
		byte[] apk = new byte[100000];
		new Random().nextBytes(apk);
		UpdateServer newer = new UpdateServer("1.0.0.1", apk).start();
		UpdateServer same = new UpdateServer("1.0.0.0", apk).start();
		try {
			AppConstants.menuUpdateUrl = newer.checkUrl();
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			menu.findViewById(R.id.update_app).performClick();
			PcSession.await(() -> descriptionShown("version 1.0.0.1"));
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();

			Intent start = shadowOf(menu).getNextStartedService();
			assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
			new File(Environment.getExternalStorageDirectory(), AppConstants.appName).mkdirs(); // as AppContext makes it
			UpdateService service = Robolectric.buildService(UpdateService.class, start).create()
					.startCommand(0, 1).get();
			Intent[] installer = new Intent[1];
			PcSession.await(() -> (installer[0] = shadowOf(service).getNextStartedActivity()) != null);
			File downloaded = new File(Environment.getExternalStorageDirectory(),
					AppConstants.appName + "/apk/160WiFi.apk");
			assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
			assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
			assertEquals(Uri.fromFile(downloaded), installer[0].getData());
			assertEquals("application/vnd.android.package-archive", installer[0].getType());

			AppConstants.menuUpdateUrl = same.checkUrl();
			menu.findViewById(R.id.update_app).performClick();
			PcSession.await(() -> menu.getString(R.string.is_latest_ver).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			newer.stop();
			same.stop();
		}
	}

	@Test
	public void updateServiceRestartedBySystemWithNoIntentStopsItself() {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void loginChecksForAnUpdateOnceADay() throws Exception {
		UpdateServer newer = new UpdateServer("1.0.0.1", new byte[10]).start();
		try {
			AppConstants.updateUrl = newer.checkUrl();
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			PcSession.await(() -> descriptionShown("version 1.0.0.1"));
			Calendar today = Calendar.getInstance();
			int day = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
					+ today.get(Calendar.DAY_OF_MONTH);
			assertEquals(day, login.preferences.getInt("UpdateAPKInt", 0));
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
			Intent start = shadowOf(login).getNextStartedService();
			while (start != null && !UpdateService.class.getName().equals(start.getComponent().getClassName())) {
				start = shadowOf(login).getNextStartedService();
			}
			assertEquals(newer.base() + "/apk/160WiFi.apk", start.getStringExtra("url"));

			Robolectric.buildActivity(LoginActivity.class).setup();
			Thread.sleep(1000);
			assertEquals(1, newer.checks());
		} finally {
			newer.stop();
		}
	}

	@Test
	public void feedbackIsPostedAndItsReplyShownButAnEmptyOpinionIsNot() throws Exception {
		FeedbackServer server = new FeedbackServer().start();
		try {
			AppConstants.feedbackUrl = server.url();
			AddFeedBackActivity feedback = Robolectric.buildActivity(AddFeedBackActivity.class).setup().get();
			feedback.findViewById(R.id.download_upload_relative).performClick();
			PcSession.await(() -> feedback.getString(R.string.please_enter_your_precious_opinion)
					.equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(server.bodies().isEmpty());

			((EditText) feedback.findViewById(R.id.edt_addfeed_feed)).setText("The list is slow");
			((EditText) feedback.findViewById(R.id.edt_addfeed_contact)).setText("me@example.com");
			AppConstants.feedbackUrl = "http://127.0.0.1:9/service/feedback.ashx"; // no server there
			feedback.findViewById(R.id.download_upload_relative).performClick();
			PcSession.await(() -> feedback.getString(R.string.comment_failed).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(feedback.isFinishing());

			AppConstants.feedbackUrl = server.url();
			feedback.findViewById(R.id.download_upload_relative).performClick();
			PcSession.await(feedback::isFinishing);
			assertEquals(FeedbackServer.THANKS, ShadowToast.getTextOfLatestToast());
			JSONObject body = server.bodies().get(0);
			assertTrue(body.getString("Feed").endsWith("]The list is slow"));
			assertEquals("me@example.com", body.getString("Contact"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void statisticsAskTheServerWhereToReportThenSendTheEvents() throws Exception {
		StatServer stats = new StatServer().start();
		ServiceController<StatisticsService> service = null;
		try {
			AppConstants.statRoutePort = stats.routePort();
			Robolectric.buildActivity(AddFeedBackActivity.class).setup();
			PcSession.await(() -> stats.events().contains(119));
			service = Robolectric.buildService(StatisticsService.class).create();
			PcSession.await(() -> stats.configs() > 0);
		} finally {
			if (service != null) service.destroy();
			AppConstants.statRoutePort = 3800;
			stats.stop();
		}
	}

	@Test
	public void anUpdateIsOfferedByVersionNumberNotText() {
		// the app's version first, the server's second, as the update checks call it
		assertTrue(DeviceUtils.isVersionNotNewer("1.2.0.0", "1.10.0.0", "."));
		assertFalse(DeviceUtils.isVersionNotNewer("1.0.0.1", "1.0.0.0", "."));
		// with equal shared parts, the version with more parts is the newer one
		assertTrue(DeviceUtils.isVersionNotNewer("1.0.0", "1.0.0.1", "."));
		assertFalse(DeviceUtils.isVersionNotNewer("1.0.0.0.1", "1.0.0.0", "."));
	}

	private static boolean descriptionShown(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_desc) != null
				&& text.equals(((TextView) dialog.findViewById(R.id.dialog_desc)).getText().toString());
	}
}
