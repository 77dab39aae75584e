package com.nornenix.wifi160.activity.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.MyPcActivity;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.model.PcFile;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Browsing the PC: the drive list of the first tab, a folder, a sub-folder, the breadcrumb;
 * the PC's folders by category: add, list, remove.
 */
@RunWith(RobolectricTestRunner.class)
public class PcBrowseTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();
	private PcStub pc;

	@Before
	public void setUp() throws Exception {
		pc = new PcStub(disk.getRoot()).password("p").start();
		PcSession.login(pc, "p");
	}

	@After
	public void tearDown() {
		PcSession.close(pc);
	}

	@Test
	public void drivesThenFolderFoldersFirstThenSubFolderAndBackByBreadcrumb() throws Exception {
		File alpha = disk.newFile("Alpha.txt");
		Files.write(alpha.toPath(), "a".getBytes());
		File docs = disk.newFolder("Docs");
		Files.write(new File(docs, "notes.txt").toPath(), "n".getBytes());
		disk.newFolder("Empty");
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		alpha.setLastModified(day.parse("2021-03-04 12:00").getTime());
		docs.setLastModified(day.parse("2019-11-02 12:00").getTime());

		MyPcActivity myPc = Robolectric.buildActivity(MyPcActivity.class).setup().get();
		LocalActivityManager pages = ReflectionHelpers.getField(myPc, "localActivityManager");
		PCDiskManagerActivity diskPage = (PCDiskManagerActivity) pages.getActivity("A");
		ListView drives = diskPage.fileListView;
		PcSession.await(() -> drives.getAdapter().getCount() == 1);
		assertEquals("C:\\", ((PcFile) drives.getAdapter().getItem(0)).getFile().getName());

		drives.performItemClick(null, 0, 0);
		Intent open = shadowOf(diskPage).getNextStartedActivity();
		FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class, open).setup().get();
		PcSession.await(() -> files.fileAdapter != null && files.fileAdapter.getCount() == 3);
		assertEquals("Docs", name(files, 0));
		assertEquals("Empty", name(files, 1));
		assertEquals("Alpha.txt", name(files, 2));
		// each row shows its own date
		assertEquals("2019-11-02", shown(files, 0));
		assertTrue(shown(files, 2).endsWith("2021-03-04"));

		files.fileListView.performItemClick(null, 0, 0);
		PcSession.await(() -> "notes.txt".equals(name(files, 0)));
		assertEquals(2, files.pathLayout.getChildCount());

		files.pathLayout.getChildAt(0).performClick();
		PcSession.await(() -> files.fileAdapter.getCount() == 3);
		assertEquals("C:", files.currentPath);

		files.fileListView.performItemClick(null, 1, 1);
		PcSession.await(() -> files.fileAdapter.getCount() == 0);
		assertEquals(View.VISIBLE, files.emptyListView.getVisibility());
	}

	@Test
	public void imageTabAddsListsAndRemovesAFolderKeptOnThePc() throws Exception {
		disk.newFolder("Pics");
		disk.newFile("Alpha.txt");
		ActivityController<MyPcActivity> screen = Robolectric.buildActivity(MyPcActivity.class).setup();
		MyPcActivity myPc = screen.get();
		myPc.findViewById(R.id.layout_item_img).performClick();
		LocalActivityManager pages = ReflectionHelpers.getField(myPc, "localActivityManager");
		Activity imagePage = pages.getActivity("B");
		ListView folders = (ListView) imagePage.findViewById(R.id.files_listview);
		View empty = imagePage.findViewById(R.id.l_empty_list);
		PcSession.await(() -> folders.getAdapter() != null && empty.getVisibility() == View.VISIBLE);

		// add: the folder selection of the disk screen and the file manager
		imagePage.findViewById(R.id.add_linear).performClick();
		PCDiskManagerActivity select = Robolectric.buildActivity(PCDiskManagerActivity.class,
				shadowOf(imagePage).getNextStartedActivity()).setup().get();
		PcSession.await(() -> select.fileItems.size() == 1);
		select.fileListView.performItemClick(null, 0, 0);
		FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		PcSession.await(() -> files.fileAdapter != null && files.fileAdapter.getCount() == 1);
		row(files.fileListView, 0).findViewById(R.id.linear).performClick();
		PcSession.await(() -> pc.getFavourites(0x10).contains("C:\\Pics"));

		ListAdapter emptyList = folders.getAdapter();
		empty.performClick();
		PcSession.await(() -> folders.getAdapter().getCount() == 1);
		PcSession.await(() -> folders.getAdapter() != emptyList); // its handler is done with this load
		assertEquals("C:\\Pics", ((PcFile) folders.getAdapter().getItem(0)).getFile().getName());

		// remove: the PC's answer reloads the list, which stays as shown until the screen's handler
		// takes the new one in
		row(folders, 0).findViewById(R.id.share_item).performClick();
		Handler ui = ReflectionHelpers.getField(imagePage, "uiHandler");
		for (long end = System.currentTimeMillis() + 10000; !ui.hasMessages(1); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
		assertEquals(1, folders.getAdapter().getCount());
		PcSession.await(() -> pc.getFavourites(0x10).isEmpty() && folders.getAdapter().getCount() == 0
				&& empty.getVisibility() == View.VISIBLE);

		// drive C: of the disk tab then lists files and folders, not a folder selection
		PCDiskManagerActivity diskPage = (PCDiskManagerActivity) pages.getActivity("A");
		PcSession.await(() -> diskPage.fileItems.size() == 1);
		diskPage.fileListView.performItemClick(null, 0, 0);
		FileManagerActivity drive = Robolectric.buildActivity(FileManagerActivity.class,
				shadowOf(diskPage).getNextStartedActivity()).setup().get();
		PcSession.await(() -> drive.fileAdapter != null && drive.fileAdapter.getCount() == 2);

		// leaving the PC browser by its back button destroys its tabs with it
		myPc.findViewById(R.id.title_btn_left).performClick();
		screen.pause().stop().destroy();
		assertTrue(diskPage.isDestroyed() && imagePage.isDestroyed());
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String shown(FileManagerActivity files, int position) {
		return ((TextView) row(files.fileListView, position).findViewById(R.id.size)).getText().toString();
	}

	private static String name(FileManagerActivity files, int position) {
		if (files.fileAdapter.getCount() <= position) return null;
		return ((PcFile) files.fileAdapter.getItem(position)).getFile().getName();
	}
}
