/*
 * File cache contract: a directory, clearing it, and key-to-file lookup.
 */
package app.cache2;

import java.io.File;

public interface DiskCache {
    File getCacheDir();

    void clear();

    File get(String key);
}
