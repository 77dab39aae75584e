package com.nornenix.wifi160.activity.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Shaking the phone on the shake-to-backup screen sends the camera's photos to the PC. */
@RunWith(RobolectricTestRunner.class)
public class ShakeBackupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void shakeSendsCameraPhotoToThePc() throws Exception {
		File storage = tmp.newFolder("storage");
		PcSession.phoneStorage(storage);
		byte[] bytes = PcSession.write(new File(storage, "DCIM/Camera/IMG_1.jpg"), 50000);
		Context app = RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		PcStub pc = new PcStub(tmp.newFolder("pc")).password("p").start();
		try {
			PcSession.login(pc, "p");
			WaveBackUpActivity screen = Robolectric.buildActivity(WaveBackUpActivity.class).setup().get();
			// the screen asks the PC where backups go
			String folder = screen.getString(R.string.backup_directory) + "C:\\Upload";
			PcSession.await(() -> folder.equals(screen.uploadPathText.getText().toString()));

			// a still phone, then a jolt 100 ms later
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
			Thread.sleep(100);
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30, 30, 9.8f}).build());
			// the backup starts 2 s after the shake
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

			PcSession.await(() -> screen.getString(R.string.backup_completed).equals(screen.statusText.getText().toString()));
			assertArrayEquals(bytes, Files.readAllBytes(new File(pc.getUploadFolder(), "IMG_1.jpg").toPath()));
		} finally {
			PcSession.close(pc);
		}
	}
}
