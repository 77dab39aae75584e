package com.nornenix.wifi160.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.activity.config.AppConstants;
import com.nornenix.wifi160.activity.listview.sectionplus.ListSection;
import com.nornenix.wifi160.filebrowser.FileCategory;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileGrouperTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void file(File dir, String name, long ageDays) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(System.currentTimeMillis() - ageDays * DAY);
    }

    @Test
    public void downloadedAudioIsGroupedByAgeNewestFirst() throws Exception {
        AppConstants.externalStoragePath = tmp.getRoot().getPath();
        File audio = new File(tmp.getRoot(), AppConstants.appName + "/PC-1/download/Audio");
        File temp = new File(tmp.getRoot(), AppConstants.appName + "/temp/download/Audio");
        audio.mkdirs();
        temp.mkdirs();
        file(audio, "old.mp3", 430);
        file(audio, "new.mp3", 0);
        file(audio, "older.mp3", 400);
        file(audio, "days.mp3", 2);
        file(temp, "cache.mp3", 0);

        Context context = RuntimeEnvironment.getApplication();
        List<ListSection> sections = new FileGrouper(context).groupByCategory(FileCategory.DOWN_AUDIO);

        assertEquals(2, sections.size());
        assertEquals(context.getString(R.string.in_a_week), sections.get(0).getTitle());
        assertEquals("new.mp3", sections.get(0).getItems().get(0).getFileName());
        assertEquals("days.mp3", sections.get(0).getItems().get(1).getFileName());
        assertEquals(context.getString(R.string.earlier), sections.get(1).getTitle());
        assertEquals("older.mp3", sections.get(1).getItems().get(0).getFileName());
        assertEquals("old.mp3", sections.get(1).getItems().get(1).getFileName());
    }
}
