package com.nornenix.wifi160.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.MyPcActivity;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.download.BackupPhotoActivity;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.model.UploadInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The PC fetching from the phone's FTP server, and the jobs the PC asks of the phone. */
@RunWith(RobolectricTestRunner.class)
public class PcPullsFromPhoneTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File storage;
	private PcStub pc;
	private DeviceInfo device;
	private ServiceController<FTPServerService> ftp;

	@Before
	public void setUp() throws Exception {
		storage = tmp.newFolder("storage");
		PcSession.phoneStorage(storage);
		pc = new PcStub(tmp.newFolder("pc")).password("p").start();
		device = PcSession.login(pc, "p");
		// the phone's FTP server, as LoginActivity starts it
		ftp = Robolectric.buildService(FTPServerService.class).create();
	}

	@After
	public void tearDown() {
		ftp.destroy();
		PcSession.close(pc);
	}

	/** Runs a call of the PC on its own thread: the phone answers from the main looper. */
	private static <T> T fromPc(Callable<T> call) throws Exception {
		FutureTask<T> answer = new FutureTask<>(call);
		new Thread(answer).start();
		PcSession.await(answer::isDone);
		return answer.get();
	}

	private static Intent upload(UploadInfo info) {
		return new Intent(RuntimeEnvironment.getApplication(), UploadService.class).putExtra("Upload", info);
	}

	@Test
	public void uploadServiceHasThePcFetchAFileAndAFolder() throws Exception {
		byte[] photo = PcSession.write(new File(storage, "DCIM/x.jpg"), 150000);
		byte[] song = PcSession.write(new File(storage, "Music/Album/cd2/s.mp3"), 40000);
		UploadInfo file = new UploadInfo();
		file.setFilePath("/DCIM");
		file.setFileName("x.jpg");
		ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, upload(file)).create()
				.startCommand(0, 1);
		service.withIntent(new Intent().putExtra("startUpload", 1)).startCommand(0, 2);
		PcSession.await(() -> UploadService.uploadQueue.isEmpty());
		assertTrue(file.toString().contains("Speed=100"));
		assertArrayEquals(photo, Files.readAllBytes(new File(pc.getUploadFolder(), "x.jpg").toPath()));

		UploadInfo folder = new UploadInfo();
		folder.markDirectory();
		folder.setFileName("/Music/Album");
		folder.setFilePath(storage.getPath() + "/Music/Album");
		service.withIntent(upload(folder)).startCommand(0, 3);
		PcSession.await(() -> UploadService.uploadQueue.isEmpty());
		assertArrayEquals(song, Files.readAllBytes(new File(pc.getUploadFolder(), "Album/cd2/s.mp3").toPath()));
		service.destroy();
	}

	@Test
	public void cameraBackupFromTheConfirmCopiesTheCameraPhotos() throws Exception {
		byte[] one = PcSession.write(new File(storage, "DCIM/Camera/1.jpg"), 20000);
		byte[] two = PcSession.write(new File(storage, "DCIM/Camera/2.jpg"), 30000);
		BackupPhotoActivity progress = Robolectric.buildActivity(BackupPhotoActivity.class).setup().get();
		MyPcActivity myPc = Robolectric.buildActivity(MyPcActivity.class).setup().get();
		myPc.onDialogResult(-3, true);
		PcSession.await(() -> progress.findViewById(R.id.linear).getVisibility() == View.VISIBLE
				&& progress.getString(R.string.mobile_phone_photo_album_backup_to_complete).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, progress.findViewById(R.id.backup_linear).getVisibility());
		assertArrayEquals(one, Files.readAllBytes(new File(pc.getUploadFolder(), "Camera/1.jpg").toPath()));
		assertArrayEquals(two, Files.readAllBytes(new File(pc.getUploadFolder(), "Camera/2.jpg").toPath()));
	}

	@Test
	public void thePcAsksAndThePhoneAnswersOnTheOpenConnection() throws Exception {
		ServiceController<FileTransferService> files = Robolectric.buildService(FileTransferService.class).create();
		byte[] note = PcSession.write(new File(storage, "Notes/n.txt"), 3000);
		PcSession.write(new File(storage, "Notes/old.txt"), 10);

		assertEquals("127.0.0.1:" + FTPServerService.getPort(), pc.askPhoneFtp());
		String listing = fromPc(() -> pc.phoneCommand("LIST /card/Notes"));
		assertTrue(listing, listing.startsWith("200 ") && listing.contains("\t3000\t") && listing.contains("\tn.txt\r\n"));
		assertArrayEquals(note, fromPc(() -> pc.fetchPhoneFile("/card/Notes/n.txt")));
		assertEquals("500", fromPc(() -> pc.phoneCommand("RETR /card/Notes/missing.txt")));
		assertEquals("200", fromPc(() -> pc.phoneCommand("DELE /card/Notes/old.txt")));
		assertFalse(new File(storage, "Notes/old.txt").exists());

		File pushed = new File(storage, "In/p.txt");
		pushed.getParentFile().mkdirs();
		byte[] text = "pushed from the PC".repeat(500).getBytes(StandardCharsets.UTF_8);
		pc.pushFile(pushed.getPath(), text);
		PcSession.await(() -> pushed.length() == text.length);
		assertArrayEquals(text, Files.readAllBytes(pushed.toPath()));
		File stored = new File(storage, "In/s.txt");
		assertTrue(fromPc(() -> pc.storePhoneFile("/card/In/s.txt", note)));
		PcSession.await(() -> stored.length() == note.length);
		assertArrayEquals(note, Files.readAllBytes(stored.toPath()));

		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.sharedPrefsName, 0);
		prefs.edit().putString(pc.getComputerId(), "p").commit();
		pc.revoke();
		PcSession.await(() -> "".equals(prefs.getString(pc.getComputerId(), null)));
		assertEquals("", device.getPassword());
		files.destroy();
	}
}
