package com.nornenix.wifi160.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.activity.callback.ResponseListener2;
import com.nornenix.wifi160.model.DeviceInfo;
import com.nornenix.wifi160.net.connection.CommandSender;
import com.nornenix.wifi160.net.vo.FindFolderRsp;
import com.nornenix.wifi160.net.vo.MyFile;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            DeviceInfo info = PcSession.login(pc, "secret");
            assertEquals("127.0.0.1", info.getIp());
            assertEquals(pc.getTcpPort(), info.getTcpPort());
            assertEquals(pc.getHttpPort(), info.getHttpPort());
            assertEquals(3, info.getTcpVersion());
            assertTrue(info.isOpenService());
            assertTrue(info.getDevicesName().endsWith("-" + pc.getComputerId()));
            assertFalse(info.getKey().isEmpty());

            Map<Integer, Object> replies = new ConcurrentHashMap<>();
            ResponseListener2 listener = (code, result) -> replies.put(code, result);
            CommandSender.getInstance().findFolder("C:\\Docs", listener);
            PcSession.await(() -> replies.containsKey(1001));
            FindFolderRsp listing = (FindFolderRsp) replies.get(1001);
            assertEquals("C:\\Docs", listing.getPathName());
            MyFile file = listing.getFileList().get(0);
            assertEquals("notes.txt", file.getName());
            assertEquals(5, file.getSize());

            // the search's listener closes once the search has been quiet for its 15 seconds
            for (long end = System.currentTimeMillis() + 25000; listening(); Thread.sleep(200)) {
                assertTrue("a search's listener is still open", System.currentTimeMillis() < end);
            }
        } finally {
            PcSession.close(pc);
        }
    }

    private static boolean listening() {
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().equals(com.nornenix.wifi160.net.discovery.ResponseListener.class.getName())));
    }
}
