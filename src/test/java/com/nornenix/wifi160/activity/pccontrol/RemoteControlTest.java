package com.nornenix.wifi160.activity.pccontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenix.pcstub.PcStub;
import com.nornenix.wifi160.MainPageTwoViewPager;
import com.nornenix.wifi160.PcSession;
import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.file.PCDiskManagerActivity;
import com.nornenix.wifi160.model.PcFile;
import com.nornenix.wifi160.util.KeyNames;
import com.nornenix.wifi160.util.ScreenMetrics;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/** The remote controls of hub page 2 (PPT, the PC's music player, the gamepad) against the stand-in PC. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    private PcStub pc;

    @After
    public void tearDown() {
        PcSession.close(pc);
    }

    private void startPc() throws Exception {
        pc = new PcStub(disk.getRoot()).password("p").start();
        PcSession.login(pc, "p");
    }

    /** Taps a tile of hub page 2 and returns the screen it starts. */
    private static Intent tapTile(int tile) {
        MainPageTwoViewPager page = Robolectric.buildActivity(MainPageTwoViewPager.class).setup().get();
        page.findViewById(tile).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The PPT remote's "open file", then drive C:\ on the disk screen it starts. */
    private static PPTFileManagerActivity openDriveC(PcControlPPTActivity ppt) throws Exception {
        ppt.findViewById(R.id.ppt_open).performClick();
        PPTPcDiskManagerActivity disks = open(PPTPcDiskManagerActivity.class,
                shadowOf(ppt).getNextStartedActivityForResult().intent);
        ListView drives = disks.findViewById(R.id.files_listview);
        PcSession.await(() -> drives.getAdapter().getCount() > 0);
        shadowOf(drives).performItemClick(0); // C:\
        return open(PPTFileManagerActivity.class, shadowOf(disks).getNextStartedActivityForResult().intent);
    }

    private static MotionEvent touch(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    @Test
    public void pptOpensTheChosenPresentationAndDrivesItsPagesAndShow() throws Exception {
        File empty = disk.newFolder("Empty");
        Files.write(new File(empty, "notes.txt").toPath(), "x".getBytes());
        File talks = disk.newFolder("Talks");
        Files.write(new File(talks, "deck.pptx").toPath(), "pptx".getBytes());
        startPc();
        PcControlPPTActivity ppt = open(PcControlPPTActivity.class, tapTile(R.id.viewpager_main_page2_llt_ppt));
        PPTFileManagerActivity files = openDriveC(ppt);
        ListView list = files.findViewById(R.id.files_listview);
        PcSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // Empty, Talks

        shadowOf(list).performItemClick(0); // Empty: a text file, no presentation
        PcSession.await(() -> list.getAdapter().getCount() == 0);
        assertEquals("C:\\Empty", files.currentPath);
        assertEquals(View.VISIBLE, files.emptyListView.getVisibility());
        files.findViewById(R.id.back).performClick();
        PcSession.await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1); // Talks
        PcSession.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("C:\\Talks", files.currentPath);
        shadowOf(list).performItemClick(0);
        PcSession.await(() -> "C:\\Talks\\deck.pptx".equals(pc.getPptFile()));
        assertTrue(files.isFinishing());
        assertEquals("C:\\Talks\\deck.pptx", ppt.pathText.getText().toString());
        assertEquals(1, pc.getPptPage());

        ppt.findViewById(R.id.pc_control_linear3).performClick();
        PcSession.await(() -> pc.getPptPage() == 2);
        ppt.findViewById(R.id.pc_control_linear4).performClick();
        PcSession.await(() -> pc.getPptPage() == 1);
        // an upward swipe below the gesture area's top is the next page
        int[] area = new int[2];
        ppt.touchArea.getLocationOnScreen(area);
        long t = SystemClock.uptimeMillis();
        float y = area[1] + 400;
        ppt.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 100, y));
        ppt.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_MOVE, 100, y - 100));
        ppt.dispatchTouchEvent(touch(t, t + 20, MotionEvent.ACTION_MOVE, 100, y - 200));
        ppt.dispatchTouchEvent(touch(t, t + 30, MotionEvent.ACTION_UP, 100, y - 250));
        PcSession.await(() -> pc.getPptPage() == 2);
        // volume-max after "next" sets the volume only
        ppt.findViewById(R.id.sound_max_image).performClick();
        PcSession.await(() -> pc.getVolume() == 100);
        assertEquals(2, pc.getPptPage());

        ppt.findViewById(R.id.start_image).performClick();
        PcSession.await(() -> pc.isPptShowing());
        ppt.findViewById(R.id.start_image).performClick();
        PcSession.await(() -> !pc.isPptShowing());
    }

    @Test
    public void pptFileScreenOpensAFolderAfterACategoryFolderPickerLeftItsMode() throws Exception {
        File talks = disk.newFolder("Talks");
        Files.write(new File(talks, "deck.pptx").toPath(), "pptx".getBytes());
        startPc();
        try {
            // a category's "+" opens the disk screen to pick a folder; tapping C:\ leaves its mode set
            PCDiskManagerActivity pick = open(PCDiskManagerActivity.class, new Intent().putExtra("AddORDownload", 1));
            ListView pickDrives = pick.findViewById(R.id.files_listview);
            PcSession.await(() -> pickDrives.getAdapter().getCount() > 0);
            shadowOf(pickDrives).performItemClick(0);

            PPTFileManagerActivity files = openDriveC(
                    open(PcControlPPTActivity.class, tapTile(R.id.viewpager_main_page2_llt_ppt)));
            ListView list = files.findViewById(R.id.files_listview);
            PcSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1); // Talks
            shadowOf(list).performItemClick(0);
            PcSession.await(() -> "C:\\Talks".equals(files.currentPath) && list.getAdapter().getCount() == 1
                    && ((PcFile) list.getAdapter().getItem(0)).getFile().getName().equals("deck.pptx"));
        } finally {
            PCDiskManagerActivity.mode = 0;
        }
    }

    @Test
    public void musicButtonsReachThePcPlayerAndTheVolumeItReportsShows() throws Exception {
        startPc();
        PcControlMusicActivity music = open(PcControlMusicActivity.class, tapTile(R.id.viewpager_main_page2_llt_music));
        PcSession.await(() -> music.volumeBar.getProgress() == 50); // the stand-in's volume

        music.findViewById(R.id.start_image).performClick();
        PcSession.await(() -> pc.isMusicPlaying());
        music.findViewById(R.id.pc_control_linear3).performClick();
        PcSession.await(() -> pc.getMusicKeys().contains("3"));
        music.findViewById(R.id.pc_control_linear4).performClick();
        PcSession.await(() -> pc.getMusicKeys().contains("4"));

        // holding button 1 repeats its key, and the phone's bar follows
        View up = music.findViewById(R.id.pc_control_linear1);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 1, 1));
        PcSession.await(() -> pc.getMusicKeys().contains("1") && music.volumeBar.getProgress() > 50);
        up.dispatchTouchEvent(touch(t, t + 700, MotionEvent.ACTION_UP, 1, 1));
        PcSession.await(() -> pc.getVolume() > 50);

        // the volume slider dragged to three values leaves the PC at the last
        SeekBar.OnSeekBarChangeListener drag = shadowOf(music.volumeBar).getOnSeekBarChangeListener();
        for (int value : new int[] { 60, 66, 73 }) {
            drag.onStartTrackingTouch(music.volumeBar);
            music.volumeBar.setProgress(value);
            drag.onStopTrackingTouch(music.volumeBar);
            PcSession.await(() -> pc.getVolume() == value);
        }
        assertEquals(73, music.volumeBar.getProgress());

        // a hold whose touch is cancelled (the pager takes the swipe) stops repeating
        int before = pc.getMusicKeys().size();
        t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 1, 1));
        PcSession.await(() -> pc.getMusicKeys().size() > before);
        up.dispatchTouchEvent(touch(t, t + 100, MotionEvent.ACTION_CANCEL, 1, 1));
        long settled = System.currentTimeMillis() + 1000; // a repeat under way lands
        PcSession.await(() -> System.currentTimeMillis() > settled);
        int sent = pc.getMusicKeys().size();
        long later = System.currentTimeMillis() + 1000;
        PcSession.await(() -> System.currentTimeMillis() > later);
        assertEquals(sent, pc.getMusicKeys().size());
    }

    @Test
    public void gamepadProfileEditIsKeptAndAPressArrivesAsKeyPackets() throws Exception {
        startPc();
        Intent manager = tapTile(R.id.viewpager_main_page2_llt_gamepad);
        ActivityController<GameManagerActivity> first = Robolectric.buildActivity(GameManagerActivity.class, manager).setup();
        first.get().findViewById(R.id.text_button1).performClick(); // the up key
        Dialog options = ShadowDialog.getLatestDialog();
        int q = Arrays.asList(KeyNames.getKeyNames()).indexOf("Q");
        shadowOf((ListView) options.findViewById(R.id.dialog_listview)).performItemClick(q);
        first.pause().stop().destroy();

        GameManagerActivity again = open(GameManagerActivity.class, manager);
        assertEquals("Q", ((TextView) again.findViewById(R.id.text_button1)).getText().toString());
        again.findViewById(R.id.circle_linear).performClick();
        ScreenMetrics.loadMetrics(again); // as the hub does when it starts
        ActivityController<GameControlActivity> play = Robolectric.buildActivity(GameControlActivity.class,
                shadowOf(again).getNextStartedActivity()).setup();
        GameControlActivity game = play.get();
        PcSession.await(() -> game.running); // the stand-in answered with its UDP port

        // the up key is the middle of the pad's top row
        int size = (ScreenMetrics.heightPixels * 35 / 100 - 10) / 3;
        float x = (ScreenMetrics.widthPixels - size * 3) / 2 + size * 1.5f;
        float y = 5 + size / 2f;
        View pad = game.findViewById(R.id.rudder);
        // the screen leaves and comes back: its surface is created, destroyed and created again
        FakeSurfaceHolder surface = shadowOf((SurfaceView) pad).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : surface.getCallbacks()) {
            c.surfaceCreated(surface);
            c.surfaceDestroyed(surface);
            c.surfaceCreated(surface);
        }
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, x, y));
        pad.dispatchTouchEvent(touch(t, t + 50, MotionEvent.ACTION_UP, x, y));
        List<int[]> keys = pc.getGameKeys();
        PcSession.await(() -> keys.size() >= 2);
        int code = KeyNames.keyCodeMap.get("Q");
        assertArrayEquals(new int[] { code, 1 }, keys.get(0));
        assertArrayEquals(new int[] { code, 2 }, keys.get(1));
        surface.getCallbacks().forEach(c -> c.surfaceDestroyed(surface));
        play.pause().stop().destroy();
        // leaving the pad releases its four directions on the PC
        byte[] released = { game.gamepadConfig.getUpCode(), game.gamepadConfig.getLeftCode(),
                game.gamepadConfig.getDownCode(), game.gamepadConfig.getRightCode() };
        PcSession.await(() -> keys.size() == 2 + released.length);
        for (int i = 0; i < released.length; i++) {
            assertArrayEquals(new int[] { released[i] & 0xff, 2 }, keys.get(2 + i));
        }
    }
}
