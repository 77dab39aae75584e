package com.nornenix.wifi160.activity.upanddown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.TabPages;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.file.DownloadManagerActivity;
import com.nornenix.wifi160.activity.setting.DownloadFileSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The files downloaded to the phone: the net-file tab by date, and the category tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room below the tab bars for the list rows
public class DownloadedFilesTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	@Rule
	public TemporaryFolder sd = new TemporaryFolder();
	private File photo;
	private File song;

	@Before
	public void setUp() throws Exception {
		AppConstants.externalStoragePath = sd.getRoot().getPath();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File download = new File(sd.getRoot(), AppConstants.appName + "/STANDIN-7001/download");
		photo = file(new File(download, "Image"), "photo.jpg", 0);
		song = file(new File(download, "Audio"), "song.mp3", 400);
	}

	@Test
	public void netFileTabListsByDateOpensOneAndDeletesOne() throws Exception {
		ActivityController<NetFileManagerActivity> screen = Robolectric.buildActivity(NetFileManagerActivity.class).setup();
		NetFileManagerActivity manager = screen.get();
		ExpandableListView list = TabPages.find(manager, R.id.foleListview, DownloadFileSelectActivity.class);
		Activity tab = (Activity) list.getContext();
		PcSession.await(() -> texts(list, R.id.example_text_view).size() == 2);
		assertEquals(Arrays.asList(tab.getString(R.string.in_a_week) + " (1)", tab.getString(R.string.earlier) + " (1)"),
				texts(list, R.id.header_text));
		assertEquals(Arrays.asList("photo.jpg", "song.mp3"), texts(list, R.id.example_text_view));

		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(photo), open.getData());
		assertEquals("image/jpeg", open.getType());

		row(list, "song.mp3").findViewById(R.id.delete_item).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_text2).performClick();
		PcSession.await(() -> texts(list, R.id.example_text_view).equals(Arrays.asList("photo.jpg")));
		assertFalse(song.exists());
		assertTrue(photo.exists());

		// leaving the screen destroys its tabs with it
		screen.pause().stop().destroy();
		assertTrue(tab.isDestroyed());
	}

	@Test
	public void categoryTabsListTheImagesAndTheAudioAndScroll() throws Exception {
		for (int i = 0; i < 30; i++) {
			file(photo.getParentFile(), "more" + i + ".jpg", 40);
		}
		ActivityController<DownloadManagerActivity> screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
		DownloadManagerActivity manager = screen.get();
		ExpandableListView images = TabPages.find(manager, R.id.foleListview, DownloadImageFileExpListviewActivity.class);
		PcSession.await(() -> !texts(images, R.id.example_text_view).isEmpty());
		assertEquals("photo.jpg", texts(images, R.id.example_text_view).get(0));
		// the rows scrolled out of sight are recycled by their view type
		images.scrollListBy(3000);
		assertTrue(images.getFirstVisiblePosition() > 0);

		manager.findViewById(R.id.text3).performClick();
		ExpandableListView music = TabPages.find(manager, R.id.foleListview, DownloadMusicFileExpListviewActivity.class);
		PcSession.await(() -> !texts(music, R.id.example_text_view).isEmpty());
		assertEquals(Arrays.asList("song.mp3"), texts(music, R.id.example_text_view));

		// a rescan after another download: until the tab's handler takes in the new list, a tap
		// on the row shown opens that row's file
		file(song.getParentFile(), "tune.mp3", 0);
		Activity musicTab = (Activity) music.getContext();
		Thread rescan = new Thread(((DownloadMusicFileExpListviewActivity) musicTab).loadThread);
		rescan.start();
		rescan.join();
		music.performItemClick(null, music.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		assertEquals(Uri.fromFile(song), shadowOf(musicTab).getNextStartedActivity().getData());
		PcSession.await(() -> texts(music, R.id.example_text_view).equals(Arrays.asList("tune.mp3", "song.mp3")));

		// leaving the screen destroys its tabs with it
		screen.pause().stop().destroy();
		assertTrue(musicTab.isDestroyed());
	}

	private static File file(File dir, String name, long ageDays) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		f.createNewFile();
		f.setLastModified(System.currentTimeMillis() - ageDays * DAY);
		return f;
	}

	/** The texts of the views with this id in the list's rows, top to bottom. */
	static List<String> texts(ViewGroup list, int id) {
		List<String> texts = new ArrayList<>();
		for (View v : TabPages.all(list, id)) {
			texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	private static View row(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts((ViewGroup) list.getChildAt(i), R.id.example_text_view).contains(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
