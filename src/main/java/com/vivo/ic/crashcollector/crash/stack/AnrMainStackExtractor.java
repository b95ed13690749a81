/*
 * Captures the main-thread block of an ANR trace, from its "main" header line up to the first
 * empty line, and keeps only its "at" frames. The frames are simplified by RuleLogger, joined with
 * the current package name and hashed into stack_id, and the kept frames become stack_content.
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.crash.CrashExtractor;
import com.vivo.ic.crashcollector.crash.stack.cal.RuleLogger;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.ic.crashcollector.upload.urlhttp.HashUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnrMainStackExtractor extends CrashExtractor{

    @Override
    public final boolean isStartLine(String line) {
        // For example, "\"main\" prio=5 tid=1 Native" matches. The state word is optional, but the
        // space before it is required.
        return line != null && Pattern.compile("^\"main\" prio=\\d+ tid=\\d+ (\\w+)?$").matcher(line).matches();
    }

    @Override
    public final boolean isEndLine(String line) {
        // A null line, meaning end of input, also closes the block.
        return line == null || Pattern.compile("^$").matcher(line).matches();
    }

    @Override
    public final void onExtracted(String content) {
        // MULTILINE makes ^ and $ apply to each line. A frame line must begin with whitespace
        // followed by "at".
        Matcher matcher = Pattern.compile("^\\s+at.([a-zA-Z_-][a-zA-Z0-9_-]*[.])*([a-zA-Z_][a-zA-Z0-9_-]*).+$", Pattern.MULTILINE).matcher(content);
        StringBuilder builder = new StringBuilder();
        while(matcher.find()) {
            String frame = matcher.group();
            if (!TextUtils.isEmpty(frame)) {
                builder.append(frame.trim());
                builder.append("\n");
            }
        }

        String anrContent = builder.toString();
        CollectorInfo collectorInfo = TaskConstants.collectorInfoHolder.collectorInfo;
        // With no CollectorInfo the package part is empty, so the id then depends on the frames
        // alone.
        String pkgName = collectorInfo == null ? "" : collectorInfo.pkgName;
        String stackId = HashUtil.hash(RuleLogger.simplify(anrContent) + pkgName);

        super.values.put("stack_id",stackId);
        super.values.put("stack_content",anrContent);
    }


    @Override
    public final String getName() {
        return "AnrMainStackExtractor";
    }
}
