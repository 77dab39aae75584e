package com.nornenix.wifi160.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.discovery.RequestTask;
import com.nornenix.wifi160.net.discovery.ResponseListener;
import com.nornenix.wifi160.net.vo.DeviceAuthRsp;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PC job's start: discovery finds the PC, the command channel logs in and lists a folder. */
@RunWith(RobolectricTestRunner.class)
public class PcDiscoveryLoginTest {

    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void discoveryFindsThePcThenPasswordLoginAndFolderListing() throws Exception {
        File docs = disk.newFolder("Docs");
        Files.write(new File(docs, "notes.txt").toPath(), "hello".getBytes());
        PcStub pc = new PcStub(disk.getRoot()).password("secret").start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.ipAddress = 0x0100007f; // 127.0.0.1, stored little-endian
            dhcp.netmask = 0x000000ff; // 255.0.0.0
            shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
            List<DeviceInfo> found = new CopyOnWriteArrayList<>();
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    found.add((DeviceInfo) intent.getSerializableExtra("devices"));
                }
            }, new IntentFilter(AppConstants.devicesInfoAction));

            // as LoginActivity.bindRequest starts a search
            new RequestTask(context, () -> { });
            new ResponseListener(() -> { }, context);
            await(() -> !found.isEmpty());
            DeviceInfo info = found.get(0);
            assertEquals("127.0.0.1", info.getIp());
            assertEquals(pc.getTcpPort(), info.getTcpPort());
            assertEquals(pc.getHttpPort(), info.getHttpPort());
            assertEquals(3, info.getTcpVersion());
            assertTrue(info.isOpenService());
            assertTrue(info.getDevicesName().endsWith("-" + pc.getComputerId()));

            // as DeviceConnectThread2 and LoginActivity.onResponse log in
            Map<Integer, Object> replies = new ConcurrentHashMap<>();
            ResponseListener2 listener = (code, result) -> replies.put(code, result);
            assertEquals(0, CommandSender.connect(info.getIp(), info.getTcpPort()));
            CommandSender sender = CommandSender.getInstance();
            sender.deviceAuth(listener);
            await(() -> replies.containsKey(1000));
            DeviceAuthRsp challenge = (DeviceAuthRsp) replies.remove(1000);
            assertEquals(1, challenge.getRetcode());
            sender.deviceAuthWithMac("secret", challenge.getRspNonce(), info.getAuthType(), listener, context);
            await(() -> replies.containsKey(1000));
            DeviceAuthRsp login = (DeviceAuthRsp) replies.get(1000);
            assertEquals(0, login.getRetcode());
            assertFalse(login.getHttpTicket().isEmpty());

            sender.findFolder("C:\\Docs", listener);
            await(() -> replies.containsKey(1001));
            FindFolderRsp listing = (FindFolderRsp) replies.get(1001);
            assertEquals("C:\\Docs", listing.getPathName());
            MyFile file = listing.getFileList().get(0);
            assertEquals("notes.txt", file.getName());
            assertEquals(5, file.getSize());
        } finally {
            CommandSender.closeConnection();
            pc.stop();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
