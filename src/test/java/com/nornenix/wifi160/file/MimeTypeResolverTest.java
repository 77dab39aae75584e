package com.nornenix.wifi160.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornenix.wifi160.R;
import com.nornenix.wifi160.filebrowser.FileScanner;
import com.nornenix.wifi160.model.DownloadFile;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MimeTypeResolverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void folderImageAudioAndUnknownFileAreTypedAsTheAppUsesThem() throws Exception {
        tmp.newFolder("Album");
        tmp.newFile("a.JPG");
        tmp.newFile("b.mp3");
        tmp.newFile("c.xyz");
        Map<String, Integer> icons = new HashMap<String, Integer>();
        for (DownloadFile f : FileScanner.listDirectory(tmp.getRoot().getPath())) {
            icons.put(f.getFileName(), f.getImage());
        }
        assertEquals(R.drawable.format_folder, (int) icons.get("Album"));
        assertEquals(0, (int) icons.get("a.JPG")); // images are left for a thumbnail
        assertEquals(R.drawable.format_music, (int) icons.get("b.mp3"));
        assertEquals(R.drawable.format_unkown, (int) icons.get("c.xyz"));

        // A PC file keeps the MIME type of its extension; tests and download folder read it.
        String jpg = MimeTypeResolver.getMimeType(".JPG");
        assertEquals("image/jpeg", jpg);
        assertTrue(MimeTypeResolver.isImage(jpg));
        assertNull(MimeTypeResolver.getMediaType(jpg));
        assertEquals("Image", MimeTypeResolver.getCategory(jpg));
        String mp3 = MimeTypeResolver.getMimeType(".mp3");
        assertTrue(MimeTypeResolver.isAudio(mp3));
        assertEquals("audio/mpeg", MimeTypeResolver.getMediaType(mp3));
        assertEquals("Audio", MimeTypeResolver.getCategory(".mp3"));
        assertEquals(R.drawable.format_music_l, MimeTypeResolver.getIconResId(mp3, true));
        String unknown = MimeTypeResolver.getMimeType(".xyz");
        assertEquals("*/*", unknown);
        assertFalse(MimeTypeResolver.isImage(unknown));
        assertEquals("Other", MimeTypeResolver.getCategory(unknown));
        assertTrue(MimeTypeResolver.isPresentation(MimeTypeResolver.getMimeType(".dps")));
    }
}
