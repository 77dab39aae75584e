package com.nornenix.wifi160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.SeekBar;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.photoview.ViewPagerActivity;
import com.nornenix.wifi160.activity.setting.CaptureActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Hub page 1 controls the logged-in PC stand-in: power, volume and mute, screenshot. */
@RunWith(RobolectricTestRunner.class)
public class HubPageOneTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	private static void answer(boolean yes) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(yes ? R.id.dialog_text2 : R.id.dialog_text3).performClick();
	}

	@Test
	public void shutdownAndRestartAskFirst() throws Exception {
		PcStub pc = new PcStub(disk.getRoot()).password("p").start();
		try {
			PcSession.login(pc, "p");
			MainPageOneViewPager page = Robolectric.buildActivity(MainPageOneViewPager.class).setup().get();

			page.findViewById(R.id.viewpager_main_page1_llt_restart).performClick();
			answer(false);
			page.findViewById(R.id.viewpager_main_page1_llt_shutdown).performClick();
			answer(true);
			PcSession.await(() -> page.getString(R.string.pc_shotdown_done).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(Arrays.asList("shutdown"), pc.getPowerActions());

			page.findViewById(R.id.viewpager_main_page1_llt_restart).performClick();
			answer(true);
			PcSession.await(() -> page.getString(R.string.have_to_restart).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(Arrays.asList("shutdown", "reboot"), pc.getPowerActions());
		} finally {
			PcSession.close(pc);
		}
	}

	@Test
	public void volumeFollowsTheSliderAndThePc() throws Exception {
		PcStub pc = new PcStub(disk.getRoot()).password("p").start();
		try {
			PcSession.login(pc, "p");
			MainPageOneViewPager page = Robolectric.buildActivity(MainPageOneViewPager.class).setup().get();
			SeekBar slider = page.findViewById(R.id.viewpager_main_page1_sbr_volume);
			// the page asks the PC for its volume when it opens
			PcSession.await(() -> slider.getProgress() == 50);

			// dragged to two values: the PC ends at the last
			SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();
			for (int value : new int[] { 60, 80 }) {
				drag.onStartTrackingTouch(slider);
				slider.setProgress(value);
				drag.onStopTrackingTouch(slider);
				PcSession.await(() -> pc.getVolume() == value);
			}
			// 70..94 lights the third of the four level labels
			assertEquals(View.VISIBLE, page.findViewById(R.id.viewpager_main_page1_tvw_video).getVisibility());
			assertEquals(View.INVISIBLE, page.findViewById(R.id.viewpager_main_page1_tvw_noisy).getVisibility());

			// mute, then mute again: the PC is muted, then not, and keeps its volume
			View mute = page.findViewById(R.id.viewpager_main_page1_btn_mute);
			mute.performClick();
			PcSession.await(pc::isMuted);
			mute.performClick();
			PcSession.await(() -> !pc.isMuted());
			assertEquals(80, pc.getVolume());
			assertEquals(80, slider.getProgress());
		} finally {
			PcSession.close(pc);
		}
	}

	@Test
	public void screenshotIsShownSavedListedAndDeleted() throws Exception {
		PcStub pc = new PcStub(disk.getRoot()).password("p").start();
		try {
			PcSession.login(pc, "p");
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			MainPageOneViewPager page = Robolectric.buildActivity(MainPageOneViewPager.class).setup().get();
			page.findViewById(R.id.viewpager_main_page1_llt_screenshot).performClick();
			PcSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);

			ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class,
					shadowOf(page).getNextStartedActivity()).setup().get();
			File saved = new File(AppConstants.externalStoragePath + "/" + AppConstants.appName + "/Capture/capture-1.png");
			PcSession.await(saved::isFile);
			ViewPager pager = viewer.findViewById(R.id.view_pager);
			PcSession.await(() -> pager.getChildCount() > 0
					&& ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);

			// re-capture from the viewer: its reply comes back to the viewer, which shows the new image
			PagerAdapter first = pager.getAdapter();
			viewer.findViewById(R.id.refresh).performClick();
			PcSession.await(() -> pager.getAdapter() != first && pager.getChildCount() > 0
					&& ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
			assertTrue(new File(disk.getRoot(), "Screenshots/capture-2.png").isFile());

			viewer.findViewById(R.id.capture).performClick();
			CaptureActivity captures = Robolectric.buildActivity(CaptureActivity.class,
					shadowOf(viewer).getNextStartedActivity()).setup().get();
			ExpandableListView list = captures.findViewById(R.id.foleListview);
			PcSession.await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
			ExpandableListAdapter rows = list.getExpandableListAdapter();

			// a newer screenshot and a rescan: until the screen's handler takes in the new list, a
			// tap on the row shown opens that row's file; the newer one then goes again
			File newer = new File(saved.getParentFile(), "capture-0.png");
			newer.createNewFile();
			newer.setLastModified(saved.lastModified() + 60000);
			Runnable scan = ReflectionHelpers.getField(captures, "scanThread");
			Thread rescan = new Thread(scan);
			rescan.start();
			rescan.join();
			list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
			assertEquals(Uri.fromFile(saved), shadowOf(captures).getNextStartedActivity().getData());
			PcSession.await(() -> rows.getChildrenCount(0) == 2);
			newer.delete();
			scan.run();
			PcSession.await(() -> rows.getChildrenCount(0) == 1);

			View row = rows.getChildView(0, 0, true, null, list);
			assertEquals("capture-1.png", ((TextView) row.findViewById(R.id.example_text_view)).getText().toString());

			row.findViewById(R.id.delete_item).performClick();
			answer(true);
			PcSession.await(() -> !saved.exists() && list.getVisibility() == View.GONE);
		} finally {
			PcSession.close(pc);
		}
	}

	@Test
	public void leavingTheHubUnregistersItsFirstPagesReceiver() throws Exception {
		PcStub pc = new PcStub(disk.getRoot()).password("p").start();
		try {
			PcSession.login(pc, "p");
			ActivityController<Main_Activity> hub = Robolectric.buildActivity(Main_Activity.class).setup();
			assertTrue(pageOneReceivers() > 0);
			hub.get().finish();
			hub.pause().stop().destroy();
			assertEquals(0, pageOneReceivers());
		} finally {
			PcSession.close(pc);
		}
	}

	private static long pageOneReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.broadcastReceiver instanceof PcMessageReceiver).count();
	}

	@Test
	public void withNoPcChosenACommandSendsTheUserToLogin() throws Exception {
		MainPageOneViewPager page = Robolectric.buildActivity(MainPageOneViewPager.class).setup().get();
		// the volume query sent on opening finds no chosen PC
		PcSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals(page.getString(R.string.link_error), ShadowToast.getTextOfLatestToast());
	}
}
