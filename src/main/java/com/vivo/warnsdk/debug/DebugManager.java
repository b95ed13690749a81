/*
 * Keeps two in-memory debug records: history entries stamped with the current time, and log lines
 * appended in the background. saveHistoryInfo locks the DebugManager instance. The log list is
 * guarded by locking mLogInfos itself. getLogInfo hands out a copy of the log lines, while
 * getAllHistoryList returns the live history list.
 */
package com.vivo.warnsdk.debug;

import android.text.TextUtils;

import com.vivo.warnsdk.utils.AsyncThreadTask;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DebugManager {

    private static DebugManager sInstance;
    private final int MAX_SAVE_SIZE = 1000;
    private LinkedList<HistoryInfo> mHistoryInfos = new LinkedList();
    private final LinkedList<String> mLogInfos = new LinkedList();
    private SimpleDateFormat mDateFormat;

    private DebugManager() {
    }


    /**
     * Creates the formatter on first use and is only called from saveHistoryInfo, under the
     * instance lock; milliseconds follow a colon, as in 12:30:05:042.
     */
    private String getDateTime() {
        long current = System.currentTimeMillis();
        if (this.mDateFormat == null) {
            this.mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        }
        return this.mDateFormat.format(new Date(current));
    }

    public static DebugManager getInstance() {
        if (sInstance == null) {
            synchronized (DebugManager.class) {
                if (sInstance == null) {
                    sInstance = new DebugManager();
                }
            }
        }
        return sInstance;
    }

    public void clearHistoryList() {
        // Replaces the list rather than clearing it, so a list returned earlier by
        // getAllHistoryList keeps its old entries.
        this.mHistoryInfos = new LinkedList();
    }

    public List<HistoryInfo> getAllHistoryList() {
        return this.mHistoryInfos;
    }

    /**
     * A position of zero or less returns a copy of every line. A positive position returns the
     * last position lines in their original order: the loop walks backwards and prepends each
     * line. Lines a,b,c,d with position 2 yield d then c, giving [c,d]. A position larger than the
     * list returns all lines.
     */
    public List<String> getLogInfo(int position) {
        if (position <= 0) {
            synchronized (this.mLogInfos) {
                List<String> infos = new LinkedList<>(mLogInfos);
                return infos;
            }
        } else {
            LinkedList<String> infos = new LinkedList<>();
            synchronized (mLogInfos) {
                Iterator<String> iterator = mLogInfos.descendingIterator();
                while (iterator.hasNext() && position > 0) {
                    infos.addFirst(iterator.next());
                    position--;
                }
            }
            return infos;
        }
    }

    public synchronized void saveHistoryInfo(HistoryInfo info) {
        if (info == null) {
            return;
        }
        // The oldest entry is removed only when the size is already above 1000, so the list
        // settles at 1001 entries: at 1000 nothing is removed, then the add makes 1001.
        if (this.mHistoryInfos.size() > 1000) {
            this.mHistoryInfos.remove(0);
        }
        info.time = getDateTime();
        this.mHistoryInfos.add(info);
    }

    /**
     * Null or empty text is ignored; otherwise the trimming and appending run later on
     * AsyncThreadTask, so the lines may not be visible to getLogInfo right after this returns.
     */
    public void saveLogInfo(final String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        AsyncThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mLogInfos) {
                    // Old lines are dropped until at most 1000 remain before the new lines are
                    // added.
                    while (mLogInfos.size() > 1000) {
                        mLogInfos.remove(0);
                    }
                    // One call can add several lines, because "a\nb" becomes two entries; trailing
                    // empty pieces are dropped by split, so this append can push the list past
                    // 1000.
                    List<String> infos = Arrays.asList(info.split("\n"));
                    mLogInfos.addAll(infos);
                }
            }
        });
    }
}
