package com.nornenix.wifi160.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils {

    /**
     * Copies byte by byte; a missing source returns silently, and any I/O error is printed and
     * swallowed.
     */
    public static void copyFile(final String srcName, final String destName) {
        try {
            File f = null;
            f = new File(srcName);
            if (!f.exists()) {
                return;
            }
            InputStream in = new FileInputStream(srcName);
            // An existing destination is overwritten.
            FileOutputStream out = new FileOutputStream(destName);
            byte[] buf = new byte[1444];
            int len = -1;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
