/*
 * Deletes a directory tree depth-first: files are removed, subfolders recurse, and the folder
 * itself is deleted last. Returns false when the path is not an existing directory.
 */
package com.vivo.ic.crashcollector.utils;

import java.io.File;

public abstract class FileUtils {
    public static boolean deleteDirectory(String path) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and that case reports success without
            // deleting anything.
            if (files == null) {
                return true;
            }
            int i = 0;
            boolean deleted = true;
            while (i < files.length) {
                if (files[i].isFile()) {
                    String absolutePath = files[i].getAbsolutePath();
                    File child = new File(absolutePath);
                    // A file counts as deleted once delete is called, whatever delete returns; the
                    // loop stops early only when an entry has vanished or a subfolder's deletion
                    // returned false.
                    if (child.isFile() && child.exists()) {
                        child.delete();
                        deleted = true;
                    } else {
                        deleted = false;
                    }
                    if (!deleted) {
                        break;
                    }
                } else {
                    deleted = deleteDirectory(files[i].getAbsolutePath());
                    if (!deleted) {
                        break;
                    }
                }
                i++;
            }
            return deleted && file.delete();
        }
        return false;
    }
}
