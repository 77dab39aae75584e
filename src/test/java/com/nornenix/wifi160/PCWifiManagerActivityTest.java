package com.nornenix.wifi160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.activity.base.BaseActivity;
import com.nornenix.wifi160.application.AppContext;
import com.nornenix.wifi160.net.connection.CommandSender;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The PC hotspot's devices: list with speeds, speed limit, blacklist, and the link lost. */
@RunWith(RobolectricTestRunner.class)
public class PCWifiManagerActivityTest {

    private static final String A = "00:11:22:33:44:01";
    private static final String B = "00:11:22:33:44:02";

    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    private PcStub pc;

    @After
    public void tearDown() {
        PcSession.close(pc);
    }

    /** Waits as PcSession.await does, letting the screen's delayed messages (1 s) come due. */
    private static void awaitScreen(BooleanSupplier condition) throws InterruptedException {
        PcSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(PCWifiManagerActivity screen, int position) {
        return screen.wifiAdapter.getView(position, null, screen.wifiListView);
    }

    private static void confirmPrompt() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
    }

    @Test
    public void listsTheDevicesLimitsAndBlacklistsOneAndEndsOnLinkErrorWithoutThePc() throws Exception {
        pc = new PcStub(disk.getRoot()).password("p").client("Phone A", A, "", 120).client("Phone B", B, "", 80)
                .client("This phone", "00:11:22:33:44:03", AppContext.deviceId, 60).start();
        PcSession.login(pc, "p");
        ActivityController<PCWifiManagerActivity> controller = Robolectric.buildActivity(PCWifiManagerActivity.class)
                .setup();
        PCWifiManagerActivity screen = controller.get();
        awaitScreen(() -> screen.wifiListView.getVisibility() == View.VISIBLE);
        assertEquals(3, screen.wifiAdapter.getCount());
        assertEquals("Phone A", text(row(screen, 0), R.id.phonemodel));
        assertEquals("120KB/s", text(row(screen, 0), R.id.transpeed));
        assertEquals("80KB/s", text(row(screen, 1), R.id.transpeed));
        assertTrue(text(row(screen, 2), R.id.phonemodel).startsWith("This phone("));
        row(screen, 2).findViewById(R.id.linear1).performClick(); // this phone's panel opens the hub
        assertEquals(Main_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // a download limit of 20 KB/s for Phone A, seen in its speed on the next refresh
        row(screen, 0).findViewById(R.id.linear1).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        ((SeekBar) limit.findViewById(R.id.dowloadline)).setProgress(20);
        limit.findViewById(R.id.dialog_ok).performClick();
        awaitScreen(() -> pc.getHotspotClient(A)[1] == 20);
        awaitScreen(() -> "20KB/s".equals(text(row(screen, 0), R.id.transpeed)));

        row(screen, 1).findViewById(R.id.linear2).performClick(); // blacklist Phone B, cancelled
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text3).performClick();
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.linear2).getVisibility());
        row(screen, 1).findViewById(R.id.linear2).performClick(); // blacklist Phone B
        confirmPrompt();
        awaitScreen(() -> pc.getHotspotClient(B)[2] == 1);
        View blacklisted = row(screen, 1);
        assertEquals(View.GONE, blacklisted.findViewById(R.id.linear2).getVisibility());
        assertEquals(View.VISIBLE, blacklisted.findViewById(R.id.linear3).getVisibility());
        blacklisted.findViewById(R.id.linear3).performClick(); // take it off the blacklist
        confirmPrompt();
        awaitScreen(() -> pc.getHotspotClient(B)[2] == 0);
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.linear2).getVisibility());
        controller.pause().stop().destroy();

        // the PC gone: the screen reports the link error, forgets the PC and closes
        pc.stop();
        CommandSender.closeConnection();
        PCWifiManagerActivity lost = Robolectric.buildActivity(PCWifiManagerActivity.class).setup().get();
        awaitScreen(lost::isFinishing);
        assertEquals(lost.getString(R.string.link_error), ShadowToast.getTextOfLatestToast());
        assertTrue(BaseActivity.taskList.isEmpty());
    }

    @Test
    public void leavingBeforeTheDelayedListMessageIsHandledDoesNotCrash() throws Exception {
        pc = new PcStub(disk.getRoot()).password("p").client("Phone A", A, "", 120).start();
        PcSession.login(pc, "p");
        ActivityController<PCWifiManagerActivity> controller = Robolectric.buildActivity(PCWifiManagerActivity.class)
                .setup();
        PCWifiManagerActivity screen = controller.get();
        // the list reply is in, but its message to the screen comes due only a second later
        PcSession.await(() -> screen.wifiInfos.size() == 1);
        assertEquals(View.GONE, screen.wifiListView.getVisibility());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // the late message is handled on the closed screen, whose refresh timer is cancelled
        awaitScreen(() -> screen.wifiListView.getVisibility() == View.VISIBLE);
    }
}
