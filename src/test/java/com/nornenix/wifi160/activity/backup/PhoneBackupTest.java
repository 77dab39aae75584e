package com.nornenix.wifi160.activity.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.LoginActivity;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.TabPages;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.file.OtherManagerActivity;
import com.nornenix.wifi160.activity.file.UploadManagerActivity;
import com.nornenix.wifi160.activity.upanddown.UploadDocumentFileExpListviewActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.model.SyncItem;
import com.nornenix.wifi160.model.UploadInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.service.FileTransferService;

import java.io.File;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Backing up phone photos and files to the PC over the command channel (FileTransferService). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBackupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File storage;
	private PcStub pc;
	private ServiceController<FileTransferService> service;

	@Before
	public void setUp() throws Exception {
		storage = tmp.newFolder("storage");
		PcSession.phoneStorage(storage);
		pc = new PcStub(tmp.newFolder("pc")).password("p").start();
		PcSession.login(pc, "p");
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		FileTransferService.transferQueue.clear();
		FileTransferService.finishedTransfers.clear();
		PcSession.close(pc);
	}

	/** Hands the services the screens started to FileTransferService, as Android would. */
	private void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (service == null) {
				service = Robolectric.buildService(FileTransferService.class, i).create();
			}
			service.withIntent(i).startCommand(0, 1);
		}
	}

	/** The phone files screen on the storage at this position of the backup screen's list, once it lists. */
	private static PhoneOtherManagerActivity openStorage(int position) throws Exception {
		FileBackupActivity storages = Robolectric.buildActivity(FileBackupActivity.class).setup().get();
		shadowOf((ListView) storages.findViewById(R.id.file_list)).performItemClick(position);
		Intent open = shadowOf(storages).getNextStartedActivity();
		PhoneOtherManagerActivity files = Robolectric.buildActivity(PhoneOtherManagerActivity.class, open).setup().get();
		PcSession.await(() -> files.adapter != null);
		return files;
	}

	@Test
	public void albumPhotosAreBackedUpAndShownDone() throws Exception {
		// with no photos yet the scan ends on the empty view, its loading dialog gone
		ImageBackupActivity none = Robolectric.buildActivity(ImageBackupActivity.class).setup().get();
		PcSession.await(() -> none.emptyView.getVisibility() == View.VISIBLE);
		assertFalse("loading dialog still showing", ShadowDialog.getLatestDialog().isShowing());

		File a = new File(storage, "DCIM/Trip/a.jpg");
		File b = new File(storage, "DCIM/Trip/b.jpg");
		byte[] aBytes = PcSession.write(a, 70000);
		byte[] bBytes = PcSession.write(b, 3000);
		MatrixCursor rows = new MatrixCursor(new String[] { "_id", MediaStore.MediaColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED });
		rows.addRow(new Object[] { 1, "a.jpg", a.getPath(), a.length(), a.lastModified() / 1000 });
		rows.addRow(new Object[] { 2, "b.jpg", b.getPath(), b.length(), b.lastModified() / 1000 });
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows(rows));

		ImageBackupActivity albums = Robolectric.buildActivity(ImageBackupActivity.class).setup().get();
		PcSession.await(() -> albums.adapter != null);
		ListView list = albums.findViewById(R.id.image_listview);
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(albums).getNextStartedActivity();
		ImagechildBackupActivity grid = Robolectric.buildActivity(ImagechildBackupActivity.class, open).setup().get();
		GridView photos = grid.findViewById(R.id.pic_grid);
		shadowOf(photos).performItemClick(0);
		shadowOf(photos).performItemClick(1);
		grid.findViewById(R.id.button_linear).performClick();

		PcSession.await(() -> {
			runStartedServices();
			return FileTransferService.finishedTransfers.size() == 2 && FileTransferService.transferQueue.isEmpty();
		});
		PcSession.await(() -> new File(pc.getUploadFolder(), "b.jpg").length() == bBytes.length
				&& new File(pc.getUploadFolder(), "a.jpg").length() == aBytes.length);
		assertArrayEquals(aBytes, Files.readAllBytes(new File(pc.getUploadFolder(), "a.jpg").toPath()));
		assertArrayEquals(bBytes, Files.readAllBytes(new File(pc.getUploadFolder(), "b.jpg").toPath()));
		for (int i = 0; i < 2; i++) {
			View cell = grid.adapter.getView(i, null, photos);
			assertEquals(View.VISIBLE, cell.findViewById(R.id.progress_bar).getVisibility());
		}
	}

	@Test
	public void folderIsBackedUpWithItsTreeAndALostPcEndsInTheLinkError() throws Exception {
		byte[] top = PcSession.write(new File(storage, "Docs/a.txt"), 5000);
		byte[] deep = PcSession.write(new File(storage, "Docs/sub/b.bin"), 9000);
		new File(storage, "Docs/empty").mkdirs();

		PhoneOtherManagerActivity files = openStorage(0);
		ListView list = files.findViewById(R.id.sdcard_listview);
		int docs = 0;
		while (!files.fileItems.get(docs).getName().equals("Docs")) docs++;
		files.adapter.getView(docs, null, list).findViewById(R.id.linear).performClick();
		files.findViewById(R.id.button_linear).performClick();

		File copy = new File(pc.getUploadFolder(), "Docs");
		PcSession.await(() -> {
			runStartedServices();
			return FileTransferService.finishedTransfers.containsKey("Docs");
		});
		PcSession.await(() -> new File(copy, "a.txt").length() == top.length && new File(copy, "sub/b.bin").length() == deep.length);
		assertArrayEquals(top, Files.readAllBytes(new File(copy, "a.txt").toPath()));
		assertArrayEquals(deep, Files.readAllBytes(new File(copy, "sub/b.bin").toPath()));
		assertTrue(new File(copy, "empty").isDirectory());

		// into Docs/sub, then back to Docs by its crumb in the path bar
		shadowOf(list).performItemClick(docs);
		shadowOf(list).performItemClick(files.fileItems.indexOf(files.fileItems.stream().filter(i -> i.getName().equals("sub")).findFirst().get()));
		ViewGroup crumbs = files.findViewById(R.id.path_text_linear);
		PcSession.await(() -> crumbs.getChildCount() == 2);
		crumbs.getChildAt(0).performClick();
		PcSession.await(() -> files.fileItems.size() == 3);

		// the PC goes away and the phone's connection is gone: the next upload can't link
		pc.stop();
		pc = null;
		CommandSender.closeConnection();
		files.adapter.getView(docs, null, list).findViewById(R.id.linear).performClick();
		files.findViewById(R.id.button_linear).performClick();
		PcSession.await(() -> ShadowToast.showedToast(files.getString(R.string.link_error)));
		assertEquals(LoginActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadOtherTabCrumbLoadsItsFolderAndBackClimbsToTheRoot() throws Exception {
		PcSession.write(new File(storage, "Docs/a.txt"), 10);
		PcSession.write(new File(storage, "Docs/sub/b.txt"), 10);
		UploadManagerActivity upload = Robolectric.buildActivity(UploadManagerActivity.class).setup().get();
		upload.findViewById(R.id.text5).performClick();
		ListView list = TabPages.find(upload, R.id.sdcard_listview, OtherManagerActivity.class);
		PcSession.await(() -> list.getAdapter() != null);
		// into Docs, then Docs/sub (folders come first), then back to Docs by its crumb
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(0);
		ViewGroup crumbs = ((OtherManagerActivity) list.getContext()).findViewById(R.id.path_text_linear);
		PcSession.await(() -> crumbs.getChildCount() == 2);
		crumbs.getChildAt(0).performClick();
		PcSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("a.txt", ((SyncItem) list.getAdapter().getItem(1)).getName());

		// back climbs to the storage root, and back there leaves the folders alone
		upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PcSession.await(() -> ((SyncItem) list.getAdapter().getItem(0)).getName().equals("Docs"));
		upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void crumbsAndGoUpStayOnTheSecondCardTheScreenWasOpenedOn() throws Exception {
		File card2 = tmp.newFolder("card2");
		PcSession.write(new File(card2, "Sub/Deep/x.txt"), 10);
		SlideState second = new SlideState();
		second.setTitle(card2.getPath());
		second.setSubtitle("card2");
		AppContext.storageList.add(second);

		PhoneOtherManagerActivity files = openStorage(1);
		// into Sub/Deep, then back to Sub by its crumb: the crumbs start below the card
		ListView list = files.findViewById(R.id.sdcard_listview);
		ViewGroup crumbs = files.findViewById(R.id.path_text_linear);
		shadowOf(list).performItemClick(0);
		PcSession.await(() -> crumbs.getChildCount() == 1 && files.fileItems.size() == 1);
		shadowOf(list).performItemClick(0);
		PcSession.await(() -> crumbs.getChildCount() == 2);
		crumbs.getChildAt(0).performClick();
		PcSession.await(() -> crumbs.getChildCount() == 1);
		assertEquals(new File(card2, "Sub").getPath(), PhoneOtherManagerActivity.currentPath);

		files.sendBroadcast(new Intent(AppConstants.uploadFilePathKey));
		PcSession.await(() -> crumbs.getVisibility() == View.GONE);
		files.sendBroadcast(new Intent(AppConstants.uploadFilePathKey));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(card2.getPath(), PhoneOtherManagerActivity.currentPath);
	}

	@Test
	public void uploadScreenLeftBeforeItsDocumentTabReportsTheUploadQueuedDoesNotCrash() throws Exception {
		PcSession.write(new File(storage, "Docs/a.txt"), 10);
		ActivityController<UploadManagerActivity> upload = Robolectric.buildActivity(UploadManagerActivity.class).setup();
		upload.get().findViewById(R.id.text4).performClick();
		ExpandableListView list = TabPages.find(upload.get(), R.id.foleListview, UploadDocumentFileExpListviewActivity.class);
		PcSession.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		Activity tab = (Activity) list.getContext();
		list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.linear_choose).performClick();
		tab.findViewById(R.id.button_linear).performClick();

		// the file is queued; the user leaves before the tab's handler reports it
		Handler handler = ReflectionHelpers.getField(tab, "handler");
		for (long end = System.currentTimeMillis() + 10000; !handler.hasMessages(2); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
		assertEquals("a.txt", ((UploadInfo) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
				.getSerializableExtra("Upload")).getFileName());
		upload.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.isDestroyed());
	}

	/** The media provider's image rows. */
	private static final class MediaRows extends ContentProvider {
		private final Cursor rows;

		MediaRows(Cursor rows) {
			this.rows = rows;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? rows : null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
