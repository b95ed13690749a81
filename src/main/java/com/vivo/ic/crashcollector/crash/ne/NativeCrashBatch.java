/*
 * Fills a native-crash CollectorInfo with a stack id, optional stack text and log file details
 * taken from the first matching compressed crash log, then hands the record to UploadManager for
 * saving. The constructor registers two extractors in a TextScanner under their names. saveNeFile
 * loads a log through CrashLoadHelper, runs the scanner over its GZIP stream, and then reads the
 * results back from the main-stack extractor by key.
 */
package com.vivo.ic.crashcollector.crash.ne;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.CompressedEntry;
import com.vivo.ic.crashcollector.crash.CrashExtractor;
import com.vivo.ic.crashcollector.crash.CrashLoadHelper;
import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.NEMainStackExtractor;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.upload.UploadParams;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.SystemAppChecker;

import java.util.Collections;
import java.util.zip.GZIPInputStream;

public final class NativeCrashBatch {

    /**
     * Static cache shared by every instance; while it is empty, saveNeFile resolves the value from
     * SystemAppChecker and stores it here.
     */
    public static String crashSourceType;

    public final TextScanner extractors = new TextScanner();

    public NativeCrashBatch() {

        {
            CrashPkgNameExtractor extractor = new CrashPkgNameExtractor();
            extractors.extractors.put("CrashPkgNameExtractor", extractor);
            extractors.extractors.size();
        }
        {
            // The keys used here must match the names passed to getExtractor in saveNeFile, or the
            // lookup there finds nothing.
            NEMainStackExtractor extractor = new NEMainStackExtractor();
            extractors.extractors.put("NEMainStackExtractor", extractor);
            extractors.extractors.size();
        }
    }


    public final void saveNeFile(CollectorInfo info) {

        // Only records whose crashInfo is "NE" are handled; any other record returns without
        // anything being saved.
        if (!"NE".equals(info.crashInfo)) {
            return;
        }

        CrashLog.log("NeLoader","saveNeFile");
        long crashTime = info.crashTime;
        // the source type is resolved once and cached
        String sourceType;
        if (TextUtils.isEmpty(NativeCrashBatch.crashSourceType)) {
            sourceType = SystemAppChecker.isSystemApp(CrashCollector.getInstance().getContext()) ? "system_app_native_crash" : "data_app_native_crash";
            NativeCrashBatch.crashSourceType = sourceType;
        } else {
            sourceType = NativeCrashBatch.crashSourceType;
        }
        // Returns null when no log entry is found, and the else branch below then only supplies a
        // default stack id.
        CompressedEntry ele = CrashLoadHelper.loadFirst(extractors, crashTime, sourceType, UploadParams.get("NE"));
        if (ele != null) {
            GZIPInputStream targetStream = ele.stream;

            // Must run before the extractor is read, because the stack_id and stack_content values
            // are filled in while the stream is matched.
            CrashLoadHelper.matchesTarget(extractors, targetStream);
            CrashExtractor extractor = (NEMainStackExtractor) extractors.getExtractor("NEMainStackExtractor");
            String stackId = (String) extractor.get("", "stack_id");
            // An empty stack id falls back to the fixed literal with its first two word characters
            // replaced by "ne".
            info.stackId = TextUtils.isEmpty(stackId) ? "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9".replaceFirst("\\w{2}", "ne") : stackId;

            if (CrashCollector.getInstance().isSendLog()) {
                String stack = (String) extractor.get("", "stack_content");
                if (!TextUtils.isEmpty(stack)) {
                    // Capped at 3000 characters; for example, a 5000-character stack keeps its
                    // first 3000.
                    info.error_log = stack.substring(0, Math.min(3000, stack.length()));
                }
            }
            info.logFileName = ele.fileName;
            info.logFileTime = ele.timeMillis;
            CrashLog.log("NeLoader","ne log filename is "+ele.fileName);
        } else if (TextUtils.isEmpty(info.stackId)) {
            info.stackId = "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9".replaceFirst("\\w{2}", "ne");
        }

        // Runs whether or not a log entry was found, so every NE record is saved.
        UploadManager.getInstance().saveCrashInfos("NE", Collections.singletonList(info));
    }
}
