package com.nornenix.wifi160.util;

import java.io.File;

/**
 * Deletes a file or a whole directory tree; one shared instance whose flag is reused across calls,
 * so it is not for concurrent use.
 */
public final class FileDeleter {

    private static FileDeleter instance;

    private boolean deleted = false;

    public static FileDeleter getInstance() {
        if (instance == null) {
            instance = new FileDeleter();
        }
        return instance;
    }

    private boolean deleteFile(final String fileName) {
        deleted = false;
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            deleted = file.delete();
        }
        return deleted;
    }

    /**
     * Deletes children depth first and stops at the first failure, leaving the rest in place.
     */
    private boolean deleteDirectory(String dirName) {
        if (!dirName.endsWith(File.separator))
            dirName = dirName + File.separator;
        File dirFile = new File(dirName);
        if (!dirFile.exists() || !dirFile.isDirectory())
            return false;
        deleted = true;
        // listFiles returns null if the directory cannot be read.
        File[] files = dirFile.listFiles();
        if (files == null)
            return false;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                deleted = deleteFile(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            } else {
                deleted = deleteDirectory(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            }
        }
        // The directory itself is removed only after every child was deleted, as a non-empty
        // directory cannot be deleted.
        return deleted && dirFile.delete();
    }

    /**
     * Returns false when the path does not exist.
     */
    public final boolean delete(final String path) {
        deleted = false;
        File file = new File(path);
        if (!file.exists()) {
            return deleted;
        } else {
            if (file.isFile()) {
                return deleteFile(path);
            } else {
                return deleteDirectory(path);
            }
        }
    }

}
