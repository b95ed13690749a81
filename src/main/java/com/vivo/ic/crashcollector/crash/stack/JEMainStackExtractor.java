/*
 * Captures a Java exception block that starts at a java.lang exception or error line and ends at
 * the first empty line. It hashes the RuleLogger-simplified form into stack_id and keeps the raw
 * text as stack_content; unlike the native and ANR extractors, no package name goes into the hash.
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.crash.CrashExtractor;
import com.vivo.ic.crashcollector.crash.stack.cal.RuleLogger;
import com.vivo.ic.crashcollector.upload.urlhttp.HashUtil;

import java.util.regex.Pattern;

public final class JEMainStackExtractor extends CrashExtractor{

    @Override
    public final boolean isStartLine(String line) {
        // The class name after java.lang. must be 1 to 32 characters ending in Exception or Error,
        // followed by a colon and a message, as in "java.lang.NullPointerException: x".
        return line != null && Pattern.compile("^java\\.lang\\.(.{1,32}(Exception|Error|exception|error)):.+").matcher(line).matches();
    }

    @Override
    public final boolean isEndLine(String line) {
        return line == null || Pattern.compile("^$").matcher(line).matches();
    }

    @Override
    public final void onExtracted(String content) {

        // An empty block leaves the values untouched, so no stack_id is produced.
        if(TextUtils.isEmpty(content)){
            return;
        }
        String stack = RuleLogger.simplify(content);
        String stackId = HashUtil.hash(stack);
        values.put("stack_id",stackId);
        values.put("stack_content",content);

    }

    @Override
    public final String getName() {
        return "JEMainStackExtractor";
    }
}
