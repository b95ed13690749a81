/*
 * Orders files oldest first by last-modified time, so after sorting the newest file sits at the
 * end of the array.
 */
package com.vivo.ic.crashcollector.crash.ne;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((File) first).lastModified(), ((File) second).lastModified());
    }
}
