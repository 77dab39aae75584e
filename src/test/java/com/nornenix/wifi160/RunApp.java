package com.nornenix.wifi160;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.model.DeviceInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as its users meet it here and prints what each screen shows: the stand-in PC on a
 * folder (password login), then the launcher MainActivity under Robolectric with the phone's WiFi at
 * 127.0.0.1/255.0.0.0: the first-run guide, the login screen finding the PC, the password prompt,
 * the hub. Not a test (surefire runs it only when named):
 *
 *   mvn -B -q test -Dtest=RunApp [-Dfolder=DIR] [-Dpassword=6 digits]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		String password = System.getProperty("password", "123456");
		File folder = new File(System.getProperty("folder", Files.createTempDirectory("pc").toString()));
		PcStub pc = new PcStub(folder).name("MYPC", "R" + new Random().nextInt(1000000)).password(password).start();
		try {
			StartJobsTest.phoneOnWifi();
			MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
			ViewPager pages = guide.findViewById(R.id.contentPager);
			show("Guide (MainActivity)", pages.getAdapter().getCount() + " pages, then the button \""
					+ guide.findViewById(R.id.open).getContentDescription() + "\"");
			pages.setCurrentItem(pages.getAdapter().getCount() - 1);
			guide.findViewById(R.id.open).performClick();

			LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
					shadowOf(guide).getNextStartedActivity()).setup().get();
			int row = StartJobsTest.tapPc(login, pc.getComputerId());
			show("Login (LoginActivity)", login.devInfoText1.getText() + " " + login.devInfoText2.getText());
			for (int i = 0; i < login.deviceAdapter.getCount(); i++) {
				DeviceInfo d = (DeviceInfo) login.deviceAdapter.getItem(i);
				show(i == row ? "  PC, tapped" : "  PC", texts(login.deviceAdapter.getView(i, null, login.deviceGrid))
						+ " (" + d.getDevicesName() + ", port " + d.getTcpPort() + ")");
			}
			StartJobsTest.typeCode(password);
			show("Password prompt", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) + " <- " + password);

			Main_Activity hub = StartJobsTest.openHub(login);
			show("Hub (Main_Activity)", texts(hub.getWindow().getDecorView()));
		} finally {
			PcSession.close(pc);
		}
	}

	private static void show(String screen, String what) {
		System.out.println("== " + screen + ": " + what);
	}

	/** The texts of the visible text views under v, in order. */
	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		String s = v instanceof TextView ? ((TextView) v).getText() + " | " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
