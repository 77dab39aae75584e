package com.nornenix.wifi160;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.freerdp.afreerdp.presentation.RemoteLoginActivity;
import com.nornenix.pcstub.PcStub;
import com.nornenix.pcstub.VideoServer;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.video.VideoListActivity;
import com.nornenix.wifi160.video.WebVideoActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Hub page 2's video tile (list, then the WebView page told which video to play, served on this machine) and remote-desktop tile. */
@RunWith(RobolectricTestRunner.class)
public class HubPageTwoTilesTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	@Test
	public void videoTileListsTwoVideosAndThePagePlaysTheChosenOne() throws Exception {
		File folder = disk.newFolder("videos");
		byte[] first = PcSession.write(new File(folder, "aaaa.mp4"), 3000);
		byte[] trailer = PcSession.write(new File(folder, "trailer.mp4"), 5000);
		VideoServer server = new VideoServer(folder).start();
		try {
			AppConstants.videoServerUrl = server.base();
			MainPageTwoViewPager page = Robolectric.buildActivity(MainPageTwoViewPager.class).setup().get();
			page.findViewById(R.id.viewpager_main_page2_llt_video).performClick();
			VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class,
					shadowOf(page).getNextStartedActivity()).setup().get();
			ListView list = videos.findViewById(R.id.video_listview);
			assertEquals(2, list.getAdapter().getCount());
			assertEquals("trailer.mp4", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

			list.performItemClick(null, 1, 0);
			WebVideoActivity player = Robolectric.buildActivity(WebVideoActivity.class,
					shadowOf(videos).getNextStartedActivity()).setup().get();
			WebView web = player.findViewById(R.id.webview);
			ShadowWebView shadowWeb = shadowOf(web);
			assertEquals("file:///android_asset/video.html", shadowWeb.getLastLoadedUrl());
			try (InputStream asset = player.getAssets().open("video.html")) {
				assertTrue(new Scanner(asset, "UTF-8").useDelimiter("\\A").next().contains("function select(url)"));
			}
			// the WebView reports the page loaded
			shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
			assertArrayEquals(trailer, selected(shadowWeb));

			player.findViewById(R.id.forwared).performClick();
			assertArrayEquals(first, selected(shadowWeb));
			player.findViewById(R.id.forwared).performClick();
			assertEquals(player.getString(R.string.current_is_first), ShadowToast.getTextOfLatestToast());
			player.findViewById(R.id.next).performClick();
			assertArrayEquals(trailer, selected(shadowWeb));
		} finally {
			server.stop();
		}
	}

	/** The bytes at the URL the page was last told to play (select(url)). */
	private static byte[] selected(ShadowWebView web) throws Exception {
		String call = web.getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:select('http://127.0.0.1:") && call.endsWith("')"));
		try (InputStream in = new URL(call.substring("javascript:select('".length(), call.length() - 2)).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void remoteTileOpensRemoteLoginWithTheConnectedPc() throws Exception {
		PcStub pc = new PcStub(disk.getRoot()).password("p").start();
		try {
			MainPageTwoViewPager page = Robolectric.buildActivity(MainPageTwoViewPager.class).setup().get();
			page.findViewById(R.id.viewpager_main_page2_llt_remote).performClick();
			assertNull(shadowOf(page).getNextStartedActivity());
			assertEquals(page.getString(R.string.device_diconnected), ShadowToast.getTextOfLatestToast());

			DeviceInfo device = PcSession.login(pc, "p");
			page.findViewById(R.id.viewpager_main_page2_llt_remote).performClick();
			Intent started = shadowOf(page).getNextStartedActivity();
			Activity remote = Robolectric.buildActivity(RemoteLoginActivity.class, started).setup().get();
			ViewGroup content = remote.findViewById(android.R.id.content);
			String shown = ((TextView) content.getChildAt(0)).getText().toString();
			assertEquals(device.getDevicesName() + "\n127.0.0.1", shown);
		} finally {
			PcSession.close(pc);
		}
	}
}
