package com.nornenix.wifi160;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.freerdp.afreerdp.presentation.RemoteLoginActivity;
import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;
import com.nornenix.wifi160.activity.setting.MenuActivity;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.discovery.RequestTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app as its users meet it: the first-run guide, finding and logging in to a PC, the hub. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	private PcStub pc;
	private PcStub other;
	// other stand-ins on this machine answer the same broadcast: this one is told by its id
	private final String pcId = "L" + new Random().nextInt(1000000);

	@Before
	public void onLoopbackWifi() {
		PcSession.loopbackWifi();
	}

	@After
	public void close() {
		PcSession.close(pc);
		if (other != null) {
			other.stop();
		}
	}

	@Test
	public void guideShowsOnTheFirstRunOnly() {
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pages = guide.findViewById(R.id.contentPager);
		assertEquals(4, pages.getAdapter().getCount());
		assertFalse(guide.isFinishing());
		pages.setCurrentItem(3);
		guide.findViewById(R.id.open).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordLoginRefusesAWrongPasswordThenOpensTheHub() throws Exception {
		pc = new PcStub(disk.getRoot()).name("OFFICE", pcId).password("246810").start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int row = tapPc(login, pcId);
		assertEquals(View.VISIBLE, login.deviceGrid.getVisibility());
		assertEquals("OFFICE", ((TextView) login.deviceAdapter.getView(row, null, login.deviceGrid)
				.findViewById(R.id.adapter_login_pcName)).getText().toString());

		typeCode("135791");
		PcSession.await(() -> login.getString(R.string.wrong_password).equals(ShadowToast.getTextOfLatestToast())
				&& promptShowing());
		typeCode("246810");
		assertHub(openHub(login), "OFFICE");
		assertEquals(1, login.preferences.getInt("devicesConnectCount" + pcId, 0));
		assertEquals("246810", login.preferences.getString(pcId, ""));
	}

	@Test
	public void approvalOnThePcOpensTheHub() throws Exception {
		pc = new PcStub(disk.getRoot()).name("DESK", pcId).popupApproval(true).start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapPc(login, pcId);
		assertHub(openHub(login), "DESK");
	}

	@Test
	public void backToThePcListThenAnotherPcOpensItsHubOnTheFirstTap() throws Exception {
		String otherId = pcId + "B";
		pc = new PcStub(disk.getRoot()).name("DESK", pcId).popupApproval(true).start();
		other = new PcStub(disk.getRoot()).name("OFFICE", otherId).password("246810").start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapPc(login, pcId);
		Main_Activity hub = openHub(login);
		assertHub(hub, "DESK");

		hub.findViewById(R.id.title_btn_right).performClick();
		Activity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.back_main).performClick();
		LoginActivity list = Robolectric.buildActivity(LoginActivity.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
		tapPc(list, otherId);
		typeCode("246810");
		assertHub(openHub(list), "OFFICE");
	}

	@Test
	public void aSearchByAnotherPhoneLeavesTheHubOnItsPc() throws Exception {
		String otherId = pcId + "B";
		pc = new PcStub(disk.newFolder("desk")).name("DESK", pcId).popupApproval(true).start();
		other = new PcStub(disk.newFolder("office")).name("OFFICE", otherId).popupApproval(true).start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		PcSession.await(() -> row(login, pcId) >= 0 && row(login, otherId) >= 0);
		boolean deskSecond = row(login, pcId) > row(login, otherId);
		String secondId = deskSecond ? pcId : otherId;
		tapPc(login, secondId);
		Main_Activity hub = openHub(login);

		// another phone's search: the PCs answer to the broadcast address, and the login screen
		// under the hub re-sorts its list, the PC now connected once first
		new RequestTask(login, () -> { });
		PcSession.await(() -> row(login, secondId) == 0);

		TabPages.find(hub, R.id.viewpager_main_page2_llt_remote, MainPageTwoViewPager.class).performClick();
		Activity remote = Robolectric.buildActivity(RemoteLoginActivity.class, shadowOf(hub).getNextStartedActivity())
				.setup().get();
		String shown = ((TextView) ((ViewGroup) remote.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertTrue(shown, shown.endsWith("-" + secondId + "\n127.0.0.1"));

		// the screenshot viewer downloads the hub's PC's capture
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TabPages.find(hub, R.id.viewpager_main_page1_llt_screenshot, MainPageOneViewPager.class).performClick();
		PcSession.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
		Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		File saved = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/Capture/capture-1.png");
		PcSession.await(saved::isFile);
		assertArrayEquals(Files.readAllBytes(new File(disk.getRoot(), (deskSecond ? "desk" : "office") + "/Screenshots/capture-1.png").toPath()),
				Files.readAllBytes(saved.toPath()));
	}

	private static void assertHub(Main_Activity hub, String name) {
		assertEquals(hub.getString(R.string.main_title_str) + name,
				((TextView) hub.findViewById(R.id.title_tvw_titleStr)).getText().toString());
		assertEquals(2, ((ViewPager) hub.findViewById(R.id.acitvity_main_vpr_main)).getAdapter().getCount());
	}

	/** Waits for the PC of this id in the login grid and taps it; gives its row. */
	static int tapPc(LoginActivity login, String pcId) throws InterruptedException {
		int[] row = { -1 };
		PcSession.await(() -> (row[0] = row(login, pcId)) >= 0 && login.deviceGrid.getVisibility() == View.VISIBLE);
		login.deviceGrid.performItemClick(null, row[0], row[0]);
		return row[0];
	}

	/** The login grid's row of the PC of this id, or -1. */
	private static int row(LoginActivity login, String pcId) {
		for (int i = 0; i < login.deviceAdapter.getCount(); i++) {
			if (((DeviceInfo) login.deviceAdapter.getItem(i)).getDevicesName().endsWith("-" + pcId)) {
				return i;
			}
		}
		return -1;
	}

	/** The app's 6-box password prompt, empty. */
	static boolean promptShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.e_1) != null
				&& ((EditText) dialog.findViewById(R.id.e_1)).getText().length() == 0;
	}

	/** Types a 6-digit code into the password prompt, one digit a box. */
	static void typeCode(String code) throws InterruptedException {
		PcSession.await(StartJobsTest::promptShowing);
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] boxes = { R.id.e_1, R.id.e_2, R.id.e_3, R.id.e_4, R.id.e_5, R.id.e_6 };
		for (int i = 0; i < 6; i++) {
			((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
		}
	}

	/** Waits for the login screen to open the hub, and opens it. */
	static Main_Activity openHub(LoginActivity login) throws InterruptedException {
		Intent[] next = new Intent[1];
		PcSession.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
				&& Main_Activity.class.getName().equals(next[0].getComponent().getClassName()));
		return Robolectric.buildActivity(Main_Activity.class, next[0]).setup().get();
	}
}
