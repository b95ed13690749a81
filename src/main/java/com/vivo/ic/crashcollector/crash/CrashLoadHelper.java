/*
 * Walks the DropBox entries for one tag, starting from a given time and moving on by each entry's
 * own timestamp. It keeps the entries whose first 400 bytes name this app's package and, when a
 * process name is present, the current process. Each match is gzipped through UploadManager and
 * reopened as a CompressedEntry: loadFirst stops at the first match, while loadAll gathers every
 * match. Both decide through matchesTarget, which runs a TextScanner over the peeked header and
 * compares the extracted names.
 */
package com.vivo.ic.crashcollector.crash;

import android.content.Context;
import android.os.DropBoxManager;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.crash.stack.KeyedSource;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.DropBoxUtils;
import com.vivo.ic.crashcollector.utils.ProcessUtils;
import com.vivo.ic.crashcollector.utils.StreamCloser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import vivo.util.VLog;

public abstract class CrashLoadHelper {

    /**
     * Looks the value up under the source's own name as the key, so a null source simply yields
     * the default.
     */
    public static Object getSourceValue(KeyedSource source, Object defaultValue) {
        if (source == null) {
            return defaultValue;
        }
        return source.get(defaultValue, source.getName());
    }

    /**
     * Returns the first matching entry, or null when none matches within the cap. The returned
     * GZIP stream is left open and reads the gzipped file, not the DropBox entry, which is closed
     * before the return.
     */
    public static CompressedEntry loadFirst(TextScanner scanner, long newestTimeMillis, String str, String extra) {
        Context context = CrashCollector.getInstance().getContext();
        DropBoxManager.Entry entry = DropBoxUtils.getInstance(context).getEntry(str, newestTimeMillis);
        CrashLog.log("LoadHelper", str + (entry == null ? " entry is null" : " entry is not null "));
        int counter = 0;
        // The counter is checked before it is incremented, so at most 51 entries are examined:
        // counts 0 through 50 each pass the test.
        while (entry != null && counter <= 50) {
            counter++;
            long nextTimeMillis = entry.getTimeMillis();
            BufferedInputStream bufferedInputStream = null;
            try {
                InputStream inputStream = entry.getInputStream();
                bufferedInputStream = new BufferedInputStream(inputStream);
                // Peeks at the header and rewinds, so the whole entry, starting from its first
                // byte, is still available to gzipFile after the check. The mark limit matches the
                // 400-byte read.
                bufferedInputStream.mark(400);
                byte[] buffer = new byte[400];
                bufferedInputStream.read(buffer);
                bufferedInputStream.reset();

                if (matchesTarget(scanner, new ByteArrayInputStream(buffer))) {
                    // An empty path means no gzipped copy was made, so the entry is skipped and
                    // the walk goes on.
                    String gzippedPath = UploadManager.getInstance().gzipFile(bufferedInputStream, nextTimeMillis, str, extra);
                    if (!TextUtils.isEmpty(gzippedPath)) {
                        File gzippedFile = new File(gzippedPath);
                        GZIPInputStream gzipStream = new GZIPInputStream(new FileInputStream(gzippedFile));
                        return new CompressedEntry(nextTimeMillis, gzipStream, gzippedFile.getName());
                    }
                }
            } catch (Exception e) {
                VLog.e("CrashSDK " + "LoadHelper", String.valueOf(e.getMessage()), e);
            } finally {
                // Runs on every pass, including the early return, so each entry and its buffered
                // stream are released before moving on.
                entry.close();
                StreamCloser.closeQuietly(bufferedInputStream);
            }
            // Uses the current entry's timestamp as the next cursor, which is how the walk
            // advances from one entry to the next.
            entry = DropBoxUtils.getInstance(context).getEntry(str, nextTimeMillis);
        }
        // When the loop stops because of the cap, the last fetched entry has not gone through the
        // finally block and is closed here.
        if (entry != null) {
            entry.close();
        }
        return null;
    }

    /**
     * Same walk and 51-entry cap as loadFirst, but it collects every match instead of returning
     * the first. Each returned stream is left open.
     */
    public static ArrayList loadAll(TextScanner scanner, long newestTimeMillis, String str, String extra) {
        ArrayList<CompressedEntry> gzippedEntries = new ArrayList<>();
        Context context = CrashCollector.getInstance().getContext();
        DropBoxManager.Entry entry = DropBoxUtils.getInstance(context).getEntry(str, newestTimeMillis);
        CrashLog.log("LoadHelper", str + (entry == null ? " entry is null" : " entry is not null "));
        int counter = 0;
        while (entry != null && counter <= 50) {
            counter++;
            long nextTimeMillis = entry.getTimeMillis();
            BufferedInputStream bufferedInputStream = null;
            try {
                InputStream inputStream = entry.getInputStream();
                bufferedInputStream = new BufferedInputStream(inputStream);
                bufferedInputStream.mark(400);
                byte[] buffer = new byte[400];
                bufferedInputStream.read(buffer);
                bufferedInputStream.reset();

                if (matchesTarget(scanner, new ByteArrayInputStream(buffer))) {
                    String gzippedPath = UploadManager.getInstance().gzipFile(bufferedInputStream, nextTimeMillis, str, extra);
                    if (!TextUtils.isEmpty(gzippedPath)) {
                        File gzippedFile = new File(gzippedPath);
                        GZIPInputStream gzipStream = new GZIPInputStream(new FileInputStream(gzippedFile));
                        gzippedEntries.add(new CompressedEntry(nextTimeMillis, gzipStream, gzippedFile.getName()));
                    }
                }
            } catch (Exception e) {
                VLog.e("CrashSDK " + "LoadHelper", String.valueOf(e.getMessage()), e);
            } finally {
                entry.close();
                StreamCloser.closeQuietly(bufferedInputStream);
            }
            entry = DropBoxUtils.getInstance(context).getEntry(str, nextTimeMillis);
        }
        if (entry != null) {
            entry.close();
        }
        return gzippedEntries;
    }

    /**
     * Returns true only when the scanned text yields a non-empty package equal to this app's
     * package. When a process name was also extracted, that name must equal the current process
     * name as well. Any exception gives false.
     */
    public static boolean matchesTarget(TextScanner scanner, InputStream inputStream) {
        if (scanner == null || inputStream == null) {
            return false;
        }
        InputStreamReader mInputStreamReader = null;
        BufferedReader mBufferedReader = null;
        try {
            mInputStreamReader = new InputStreamReader(inputStream);
            mBufferedReader = new BufferedReader(mInputStreamReader);
            scanner.scan(mBufferedReader);

            // The extractors are looked up by their simple class names, so they must be registered
            // in the scanner's map under exactly these keys.
            CrashPkgNameExtractor pkgNameExtractor = (CrashPkgNameExtractor) scanner.getExtractor("CrashPkgNameExtractor");
            CrashProcessExtractor processNameExtractor = (CrashProcessExtractor) scanner.getExtractor("CrashProcessExtractor");

            String pkgName = (String) getSourceValue(pkgNameExtractor, "");
            String processName = (String) getSourceValue(processNameExtractor, "");

            if (TextUtils.isEmpty(pkgName)) return false;
            // With no process name extracted, the package match alone decides.
            if (TextUtils.isEmpty(processName)) {
                return pkgName.equals(CrashCollectorUtils.getAppPackageName(CrashCollector.getInstance().getContext()));
            }
            if (!pkgName.equals(CrashCollectorUtils.getAppPackageName(CrashCollector.getInstance().getContext()))) return false;
            return processName.equals(ProcessUtils.INSTANCE.getProcessName());
        } catch (Exception e) {
            CrashLog.debug("LoadHelper", e.getMessage());
            return false;
        } finally {
            // The passed stream is always closed here, even when the method returns early from
            // inside the try block.
            StreamCloser.closeQuietly(inputStream);
            StreamCloser.closeQuietly(mBufferedReader);
            StreamCloser.closeQuietly(mInputStreamReader);
        }
    }

    /**
     * A null extractor or an empty key yields the default without touching the map.
     */
    public static Object getExtractedValue(CrashExtractor extractor, String str, String defaultValue) {
        if (extractor == null || TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        return extractor.get(defaultValue, str);
    }

    /** Returns the number of line breaks in the input plus one, or 0 for empty input. */
    public static int countLines(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }
        // Counts one per successful find plus one for the final failed find. For "a\nb" the first
        // find succeeds (count 1) and the second fails (count 2), giving 2.
        Matcher matcher = Pattern.compile("\n").matcher(input);
        int count = 0;
        boolean matched;
        do {
            matched = matcher.find();
            count++;
        } while (matched);
        return count;
    }
}
