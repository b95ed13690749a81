/*
 * Loads ANR entries through CrashLoadHelper and turns each into a CollectorInfo. Each instance
 * builds a TextScanner with eight named extractors. For each entry the compressed stream is
 * scanned, then values are pulled from the extractors by name to fill crash time, foreground
 * state, version, process, ROM version, thread status and stack fields. A record starts from a
 * clone of the previous launch info when there is one; otherwise it clones the current collector
 * info, using lastReadAnrTime as launch time and 2 as launch and crash type.
 */
package com.vivo.ic.crashcollector.crash.anr;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.CompressedEntry;
import com.vivo.ic.crashcollector.crash.CrashLoadHelper;
import com.vivo.ic.crashcollector.crash.TextScanner;
import com.vivo.ic.crashcollector.crash.stack.AnrMainStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.AnrMainThreadStatusExtractor;
import com.vivo.ic.crashcollector.crash.stack.AnrSubjectStackExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashFBGroundExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgNameExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashPkgVerExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashProcessExtractor;
import com.vivo.ic.crashcollector.crash.stack.CrashRomVerExtractor;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.upload.UploadParams;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.SystemAppChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import vivo.util.VLog;

public final class DropBoxLoader extends BaseLoader {
    /**
     * The string keys must match the getExtractor lookups in loadAnr exactly, or the lookups there
     * return nothing for that extractor.
     */
    public final TextScanner extractors = new TextScanner();
    {
        extractors.extractors.put("CrashPkgNameExtractor", new CrashPkgNameExtractor());
        extractors.extractors.put("CrashFBGroundExtractor", new CrashFBGroundExtractor());
        extractors.extractors.put("CrashPkgVerExtractor", new CrashPkgVerExtractor());
        extractors.extractors.put("CrashProcessExtractor", new CrashProcessExtractor());
        extractors.extractors.put("CrashRomVerExtractor", new CrashRomVerExtractor());
        extractors.extractors.put("AnrMainThreadStatusExtractor", new AnrMainThreadStatusExtractor());
        extractors.extractors.put("AnrMainStackExtractor", new AnrMainStackExtractor());
        extractors.extractors.put("AnrSubjectStackExtractor", new AnrSubjectStackExtractor());
    }

    @Override
    protected List<CollectorInfo> loadAnr() {
        List<CollectorInfo> list = new ArrayList<>();
        // A stored time in the future is pulled back to now.
        if (lastReadAnrTime > System.currentTimeMillis()) {
            lastReadAnrTime = System.currentTimeMillis();
        }
        // Look back at most 30 days
        if (System.currentTimeMillis() - lastReadAnrTime >= 2592000000L) {
            // 2592000000 ms is 30 × 86,400,000, so a timestamp 40 days old becomes one exactly 30
            // days old.
            lastReadAnrTime = System.currentTimeMillis() - 2592000000L;
        }

        // Chosen once per process, because the field is static: system apps read "system_app_anr"
        // and all others "data_app_anr".
        if (TextUtils.isEmpty(anrSourceType)) {
            anrSourceType = SystemAppChecker.isSystemApp(CrashCollector.getInstance().getContext())
                    ? "system_app_anr" : "data_app_anr";
        }

        List<CompressedEntry> entries = CrashLoadHelper.loadAll(extractors, lastReadAnrTime, anrSourceType,
                UploadParams.get("ANR"));
        if (!entries.isEmpty()) {
            CrashLog.i("DropBoxLoader", "find anr list:" + entries.size());
            for (int i = 0; i < entries.size(); i++) {
                CompressedEntry entry = entries.get(i);
                CollectorInfo collectorInfo = null;
                // With no current collector info, every entry is skipped and an empty list is
                // returned.
                if (TaskConstants.collectorInfoHolder.collectorInfo == null) {
                    collectorInfo = null;
                }else {
                    if (lastLauncherInfo == null) {
                        // Cloning gives each entry its own object, so the fields set below do not
                        // leak between records.
                        collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo.clone();
                        collectorInfo.launchTime = lastReadAnrTime;
                        collectorInfo.launchType = 2;
                        collectorInfo.crashType = 2;
                    } else {
                        collectorInfo = lastLauncherInfo.clone();
                    }
                    collectorInfo.isCrash = 1;
                    collectorInfo.crashInfo = "ANR";
                }

                if (collectorInfo == null || entry == null) {
                    continue;
                }

                // Index-based marking: with 3 entries, indices 0 and 1 get isCrash 2 and index 2
                // gets 1, which overrides the 1 set above.
                collectorInfo.isCrash = 2;
                if (i == entries.size() - 1) {
                    collectorInfo.isCrash = 1;
                }

                GZIPInputStream in = entry.stream;
                // Scans this entry's stream with the shared extractors; the values read below come
                // from this scan.
                CrashLoadHelper.matchesTarget(extractors, in);

                CrashFBGroundExtractor crashFBGroundExtractor =
                        (CrashFBGroundExtractor) extractors.getExtractor("CrashFBGroundExtractor");
                CrashPkgVerExtractor crashPkgVerExtractor =
                        (CrashPkgVerExtractor) extractors.getExtractor("CrashPkgVerExtractor");
                CrashProcessExtractor crashProcessExtractor =
                        (CrashProcessExtractor) extractors.getExtractor("CrashProcessExtractor");
                CrashRomVerExtractor crashRomVerExtractor =
                        (CrashRomVerExtractor) extractors.getExtractor("CrashRomVerExtractor");
                AnrMainThreadStatusExtractor anrMainThreadStatusExtractor =
                        (AnrMainThreadStatusExtractor) extractors.getExtractor("AnrMainThreadStatusExtractor");
                AnrMainStackExtractor anrMainStackExtractor =
                        (AnrMainStackExtractor) extractors.getExtractor("AnrMainStackExtractor");
                AnrSubjectStackExtractor anrSubjectStackExtractor =
                        (AnrSubjectStackExtractor) extractors.getExtractor("AnrSubjectStackExtractor");

                collectorInfo.crashTime = entry.timeMillis;
                // 2 is passed as the fallback crash type.
                collectorInfo.crashType = (Integer) CrashLoadHelper.getSourceValue(crashFBGroundExtractor, Integer.valueOf(2));
                collectorInfo.versionName = (String) CrashLoadHelper.getExtractedValue(crashPkgVerExtractor,
                        "verName", collectorInfo.versionName);
                try {
                    // A non-numeric version code is logged and the cloned versionCode is kept.
                    String verCode = (String) CrashLoadHelper.getExtractedValue(crashPkgVerExtractor, "verCode", "");
                    if (!TextUtils.isEmpty(verCode)) {
                        collectorInfo.versionCode = Integer.parseInt(verCode);
                    }
                } catch (NumberFormatException e) {
                    VLog.w("CrashSDK ".concat("DropBoxLoader"), "versioncode parse error", e);
                }

                collectorInfo.processName = (String) CrashLoadHelper.getSourceValue(crashProcessExtractor, collectorInfo.processName);
                collectorInfo.rv = (String) CrashLoadHelper.getSourceValue(crashRomVerExtractor, collectorInfo.rv);

                collectorInfo.anrThreadStatus = (String) CrashLoadHelper.getSourceValue(anrMainThreadStatusExtractor, "");

                String stackHash = (String) CrashLoadHelper.getExtractedValue(anrMainStackExtractor, "stack_id", "");
                String stack = (String) CrashLoadHelper.getExtractedValue(anrMainStackExtractor, "stack_content", "");

                // When the main-thread stack lacks either its id or its content, both are taken
                // from the subject stack extractor together, so id and content stay paired.
                if (TextUtils.isEmpty(stackHash) || TextUtils.isEmpty(stack)) {
                    stackHash = (String) CrashLoadHelper.getExtractedValue(anrSubjectStackExtractor, "stack_id", "");
                    stack = (String) CrashLoadHelper.getExtractedValue(anrSubjectStackExtractor, "stack_content", "");
                }

                // Fall back to a fixed stack id prefixed with "anr"
                if (TextUtils.isEmpty(stackHash)) {
                    // replaceFirst swaps the first three word characters for "anr", so every entry
                    // without any stack id shares this one id.
                    stackHash =  "f2ea3bc8d38f672e57be5affe1d984ed35702379bc9fb12925c519f243607ee9".replaceFirst("\\w{3}", "anr");
                }

                collectorInfo.stackId = stackHash;
                if (CrashCollector.getInstance().isSendLog() && !TextUtils.isEmpty(stack)) {
                    // Only when log sending is on: a 5000-character stack is cut to its first 3000
                    // characters.
                    collectorInfo.error_log = stack.substring(0, Math.min(3000, stack.length()));
                }
                collectorInfo.logFileName = entry.fileName;
                // Computed last, after every field above is filled.
                collectorInfo.exceptionId = CrashCollectorUtils.createCrashId(collectorInfo);
                list.add(collectorInfo);
            }
        }

        return list;
    }
}
