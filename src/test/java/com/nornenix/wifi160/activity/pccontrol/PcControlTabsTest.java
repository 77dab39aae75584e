package com.nornenix.wifi160.activity.pccontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The PC control page's tabs drive the logged-in PC stand-in: lock and sleep, the microphone. */
@RunWith(RobolectricTestRunner.class)
public class PcControlTabsTest {

	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	private PcStub pc;

	@Before
	public void loggedIn() throws Exception {
		pc = new PcStub(disk.getRoot()).password("p").start();
		PcSession.login(pc, "p");
	}

	@After
	public void close() {
		PcSession.close(pc);
	}

	@Test
	public void lockAndSleepReachThePc() throws Exception {
		PcControlActivity screen = Robolectric.buildActivity(PcControlActivity.class).setup().get();
		// the page asks the PC for its volume when it opens
		PcSession.await(() -> screen.volumeBar.getProgress() == 50);

		screen.findViewById(R.id.pc_control_linear1).performClick();
		PcSession.await(() -> screen.getString(R.string.suoping_done).equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.pc_control_linear3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		PcSession.await(() -> screen.getString(R.string.has_been_sleep).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(new HashSet<>(Arrays.asList("lock", "sleep")), new HashSet<>(pc.getPowerActions()));
	}

	@Test
	public void microphoneStreamsRecordedAudio() throws Exception {
		// the microphone: one 20 ms block of a tone per read
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) data[offset + i] = (byte) (i * 7);
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		MicroroPhoneManagerActivity screen = Robolectric.buildActivity(MicroroPhoneManagerActivity.class).setup().get();
		// the PC hands out the port of its audio channel
		PcSession.await(() -> screen.port != 0);

		// a start that can't reach the audio port goes back to idle, and the next tap tries again
		int port = screen.port;
		try (ServerSocket closed = new ServerSocket(0)) {
			screen.port = closed.getLocalPort();
		}
		screen.findViewById(R.id.circle_linear).performClick();
		PcSession.await(() -> screen.hintText.getVisibility() == View.VISIBLE);
		assertFalse(MicroroPhoneManagerActivity.isRecording);
		screen.port = port;

		screen.findViewById(R.id.circle_linear).performClick();
		assertEquals(View.GONE, screen.hintText.getVisibility());
		PcSession.await(() -> pc.getMicBytes() > 4096);
		screen.findViewById(R.id.circle_linear).performClick();
		PcSession.await(() -> screen.hintText.getVisibility() == View.VISIBLE);
		assertFalse(MicroroPhoneManagerActivity.isRecording);

		// recording again, the PC goes away: the screen stops and goes back to idle
		screen.findViewById(R.id.circle_linear).performClick();
		assertEquals(View.GONE, screen.hintText.getVisibility());
		pc.stop();
		pc = null;
		PcSession.await(() -> !MicroroPhoneManagerActivity.isRecording && screen.hintText.getVisibility() == View.VISIBLE);
	}
}
