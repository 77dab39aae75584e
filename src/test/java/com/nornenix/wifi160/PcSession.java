package com.nornenix.wifi160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.model.SlideState;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.discovery.RequestTask;
import com.nornenix.wifi160.net.discovery.ResponseListener;
import com.nornenix.wifi160.net.vo.DeviceAuthRsp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.swiftp.Defaults;

/**
 * Test support shared by the job tests: the phone's loopback WiFi and storage card, files of
 * random bytes, waiting on the app's threads, and a PC found and logged in to the way
 * LoginActivity does it, so a screen opens connected.
 */
public final class PcSession {

	private PcSession() {
	}

	/**
	 * Gives the phone a WiFi of 127.0.0.1/255.0.0.0, so the app broadcasts to 127.255.255.255, and
	 * makes it the active network (by the type name the app tells WiFi by).
	 */
	public static void loopbackWifi() {
		Context context = RuntimeEnvironment.getApplication();
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f; // 127.0.0.1, stored little-endian
		dhcp.netmask = 0x000000ff; // 255.0.0.0
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(wifi);
	}

	/**
	 * Gives the phone a mounted card in this folder, listed among its storages under the name
	 * "card" (the root of its paths to the PC), and makes it the app's storage and FTP root.
	 */
	public static void phoneStorage(File folder) {
		AppConstants.externalStoragePath = folder.getPath();
		Defaults.chrootDir = folder.getPath();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SlideState card = new SlideState();
		card.setTitle(folder.getPath());
		card.setSubtitle("card");
		AppContext.storageList.add(card);
	}

	/** Writes a file of this many random bytes (its folders made) and gives them. */
	public static byte[] write(File file, int size) throws IOException {
		byte[] bytes = new byte[size];
		new Random(size).nextBytes(bytes);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return bytes;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Finds the stand-in PC with the app's own discovery (RequestTask and ResponseListener); other
	 * stand-ins answering on this machine are passed over.
	 */
	public static DeviceInfo discover(PcStub pc) throws InterruptedException {
		loopbackWifi();
		Context context = RuntimeEnvironment.getApplication();
		List<DeviceInfo> found = new CopyOnWriteArrayList<>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				found.add((DeviceInfo) intent.getSerializableExtra("devices"));
			}
		};
		context.registerReceiver(receiver, new IntentFilter(AppConstants.devicesInfoAction));
		new RequestTask(context, () -> { });
		new ResponseListener(() -> { }, context);
		await(() -> found.stream().anyMatch(d -> d.getTcpPort() == pc.getTcpPort()));
		context.unregisterReceiver(receiver);
		return found.stream().filter(d -> d.getTcpPort() == pc.getTcpPort()).findFirst().get();
	}

	/**
	 * Finds the PC and logs in with its password as LoginActivity does (connect, challenge,
	 * answer, the sender's context as DeviceConnectThread2 sets it); on success the PC is the chosen one (BaseActivity.taskList/taskIndex,
	 * AppContext.storage) and holds its HTTP ticket.
	 */
	public static DeviceInfo login(PcStub pc, String password) throws InterruptedException {
		DeviceInfo device = discover(pc);
		Map<Integer, Object> replies = new ConcurrentHashMap<>();
		ResponseListener2 listener = (code, result) -> replies.put(code, result);
		assertEquals(0, CommandSender.connect(device.getIp(), device.getTcpPort()));
		CommandSender sender = CommandSender.getInstance();
		sender.setContext(RuntimeEnvironment.getApplication());
		sender.deviceAuth(listener);
		await(() -> replies.containsKey(1000));
		DeviceAuthRsp challenge = (DeviceAuthRsp) replies.remove(1000);
		sender.deviceAuthWithMac(password, challenge.getRspNonce(), device.getAuthType(), listener,
				RuntimeEnvironment.getApplication());
		await(() -> replies.containsKey(1000));
		DeviceAuthRsp login = (DeviceAuthRsp) replies.get(1000);
		assertEquals(0, login.getRetcode());
		device.setPassword(password);
		device.setSPass(true);
		device.setConnected(true);
		device.setKey(login.getHttpTicket());
		AppContext.storage = device;
		BaseActivity.taskList.clear();
		BaseActivity.taskList.add(device);
		BaseActivity.taskIndex = 0;
		return device;
	}

	/** Ends what login started: the command connection, the chosen PC and the stand-in. */
	public static void close(PcStub pc) {
		CommandSender.closeConnection();
		BaseActivity.taskList.clear();
		BaseActivity.taskIndex = -1;
		AppContext.storage = null;
		if (pc != null) {
			pc.stop();
		}
	}
}
