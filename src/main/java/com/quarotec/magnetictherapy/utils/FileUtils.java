package com.quarotec.magnetictherapy.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Paths are dir/name under a root: type 1 is the external storage, any other type the data
 * directory.
 */
public class FileUtils {

    private static File root(int type) {
        return type == 1 ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    public static String getPath(int type, String dir, String name) {
        return new File(new File(root(type), dir), name).getPath();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Creates the directories and an empty file if missing, and returns the file.
     */
    public static File newFileWithPath(int type, String dir, String name) throws IOException {
        File file = new File(getPath(type, dir, name));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
