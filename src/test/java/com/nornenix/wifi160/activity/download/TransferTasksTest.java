package com.nornenix.wifi160.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.TabPages;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.model.DownloadInfo;
import com.nornenix.wifi160.service.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The transfer task lists: a download from the PC runs in the download tab, goes on when a
 * waiting one is cancelled, and pauses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room below the tab bar for the list rows
public class TransferTasksTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();
	@Rule
	public TemporaryFolder sd = new TemporaryFolder();
	private PcStub pc;

	@Before
	public void setUp() throws Exception {
		AppConstants.externalStoragePath = sd.getRoot().getPath();
		// about 1 MB a second, so the download is still running while the list is looked at
		pc = new PcStub(disk.getRoot()).password("p").httpRate(1 << 20).start();
	}

	@After
	public void tearDown() {
		DownloadService.tasks.clear();
		PcSession.close(pc);
	}

	@Test
	public void runningDownloadShowsItsProgressOutlivesAWaitingOnesCancelAndPauseStopsIt() throws Exception {
		DeviceInfo device = PcSession.login(pc, "p");
		int size = 6 << 20;
		Files.write(new File(disk.newFolder("Videos"), "movie.mp4").toPath(), new byte[size]);
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
				new Intent().putExtra("download", task(device, "movie.mp4", size))).create().startCommand(0, 1);
		File part = new File(sd.getRoot(), AppConstants.appName + "/" + device.getDevicesName()
				+ "/download/Video/movie.mp4" + AppConstants.hiddenFolderName);
		// a second task, added once the first is under way, waits behind it
		PcSession.await(() -> part.length() > 0);
		Files.write(new File(disk.getRoot(), "Videos/trailer.mp4").toPath(), new byte[1000]);
		service.withIntent(new Intent().putExtra("download", task(device, "trailer.mp4", 1000))).startCommand(0, 2);

		ActivityController<NetViewPagerActivity> screen = Robolectric.buildActivity(NetViewPagerActivity.class).setup();
		NetViewPagerActivity tasks = screen.get();
		ListView list = TabPages.find(tasks, R.id.listview, DownloadActivity.class);
		Activity downloads = (Activity) list.getContext();
		// the list refreshes once a second
		PcSession.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return list.getChildCount() == 2 && progress(list) > 0;
		});
		assertEquals("movie.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.filename)).getText().toString());
		assertTrue(progress(list) < 100);

		// cancelling the waiting one leaves the running one running
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
		list.getChildAt(1).findViewById(R.id.delect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		for (Intent sent; (sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			service.withIntent(sent).startCommand(0, 3);
		}
		assertEquals(1, DownloadService.tasks.size());
		long before = part.length();
		PcSession.await(() -> part.length() > before);
		assertEquals(1, DownloadService.tasks.get(0).getDownloadStat());

		downloads.findViewById(R.id.linear_stop).performClick();
		Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (pause.getIntExtra("allTaskOperationID", 0) == 0) {
			pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		service.withIntent(pause).startCommand(0, 4);
		PcSession.await(() -> !service.get().downloader.downloading);
		Thread.sleep(200);
		long stoppedAt = part.length();
		Thread.sleep(300);
		assertEquals(stoppedAt, part.length());
		assertTrue(stoppedAt > 0 && stoppedAt < size);
		assertEquals(3, DownloadService.tasks.get(0).getDownloadStat());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View status = list.getChildAt(0).findViewById(R.id.down_stat);
		assertEquals(R.drawable.net_tran_stat_stop, shadowOf(status.getBackground()).getCreatedFromResId());

		// leaving the screen destroys its tabs with it
		screen.pause().stop().destroy();
		assertTrue(downloads.isDestroyed());
	}

	/** The task a file screen hands to DownloadService for a file of C:\Videos. */
	private DownloadInfo task(DeviceInfo device, String name, int size) {
		DownloadInfo task = new DownloadInfo();
		task.setHttpPath("http://" + device.getIp() + ":" + device.getHttpPort() + "/");
		task.setFilePathPc("C:\\Videos");
		task.setFileName(name);
		task.setFilePathSdcard(device.getDevicesName() + "/download/Video");
		task.setComputerId(pc.getComputerId());
		task.setFileSize(size);
		return task;
	}

	private static int progress(ListView list) {
		return ((ProgressBar) list.getChildAt(0).findViewById(R.id.progress)).getProgress();
	}
}
