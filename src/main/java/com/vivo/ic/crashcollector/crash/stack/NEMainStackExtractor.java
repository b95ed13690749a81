/*
 * Captures a native backtrace from the exact "backtrace:" line to the first empty line or the end
 * of input. stack_id is the hash of the RuleLogger-simplified text plus the current package name,
 * and stack_content is the raw text; NativeCrashBatch reads both keys after matching.
 */
package com.vivo.ic.crashcollector.crash.stack;

import com.vivo.ic.crashcollector.crash.CrashExtractor;
import com.vivo.ic.crashcollector.crash.stack.cal.RuleLogger;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.upload.urlhttp.HashUtil;

import java.util.regex.Pattern;

public final class NEMainStackExtractor extends CrashExtractor{

    @Override
    public final boolean isStartLine(String line) {

        return line != null && Pattern.compile("^backtrace:$").matcher(line).matches();
    }

    @Override
    public final boolean isEndLine(String line) {

        return line == null || Pattern.compile("^$").matcher(line).matches();
    }

    @Override
    public final void onExtracted(String content) {

        String contentRes = RuleLogger.simplify(content);
        CollectorInfo collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo;
        // With no CollectorInfo the package part is empty, so the same backtrace from different
        // apps would hash alike.
        String pkgName = collectorInfo == null ? "" : collectorInfo.pkgName;
        String stackId = HashUtil.hash(contentRes + pkgName);
        values.put("stack_id",stackId);
        values.put("stack_content", content);

    }

    @Override
    public final String getName() {
        return "NEMainStackExtractor";
    }
}
