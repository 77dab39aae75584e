package com.nornenix.wifi160.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A File appender condition to create a new instance of appender type, dest
 * file name must provide
 */
public final class FileAppender {
    /**
     * Main random access file
     */
    private RandomAccessFile file = null;
    /**
     * Destination file to write
     */
    private File target = null;
    /**
     * File offset information
     */
    private long offset = 0;
    /**
     * Destination File path
     */
    private String path = null;

    /**
     * Leaves file and target null, so append and close throw NullPointerException on this
     * instance.
     */
    public FileAppender() {
    }

    /**
     * Creates the file if absent. On an IO error the failure is only printed and file stays null.
     */
    public FileAppender(String filename) {
        path = filename;
        target = new File(filename);
        // check target is valid file structure
        try {
            if (!target.exists())// check file is not exists
            {
                target.createNewFile();// create a new file
            }
            // initialize and prepare for append data;
            file = new RandomAccessFile(target, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Close file after write all required data.
     * <p>
     * Will release all file resources;
     */
    public final void close() {
        // Throws NullPointerException on a second call, since file is cleared after the first.
        try {
            file.close();
            target = null;
            file = null;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void append(byte[] data) {
        // Always seeks to the current end of file, so each write appends no matter what was
        // written before.
        offset = target.length();
        try {
            file.seek(offset);
            file.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
