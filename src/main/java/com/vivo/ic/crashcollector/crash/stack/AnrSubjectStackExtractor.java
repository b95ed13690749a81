/*
 * Reads the block from the first non-empty line up to an empty line and collects its Activity: and
 * Subject: lines. It strips addresses, numbers, bracketed text, whitespace and some punctuation
 * from them, hashes what remains into stack_id, and keeps the whole block as stack_content.
 */
package com.vivo.ic.crashcollector.crash.stack;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.crash.CrashExtractor;
import com.vivo.ic.crashcollector.upload.urlhttp.HashUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnrSubjectStackExtractor extends CrashExtractor {

    @Override
    public final boolean isStartLine(String line) {
        return !TextUtils.isEmpty(line);
    }

    @Override
    public final boolean isEndLine(String line) {
        return line == null || Pattern.compile("^$").matcher(line).matches();
    }

    @Override
    public final void onExtracted(String content) {
        // Flag 8 is Pattern.MULTILINE, so each line is tested on its own.
        Matcher matcher = Pattern.compile("^Activity:.*$|^Subject:.*$", 8).matcher(content);
        StringBuilder builder = new StringBuilder();
        while(matcher.find()) {
            String match = matcher.group();
            if (!TextUtils.isEmpty(match)) {
                builder.append(match.trim());
                builder.append("\n");
            }
        }

        String subject = builder.toString();
        if(!TextUtils.isEmpty(subject)){
            try {
                // If the replacement throws, the collected lines are hashed unstripped. When no
                // Activity or Subject line was found, an empty string is hashed.
                subject = subject.replaceAll("at(\\s+)|\\(.*:[0-9]+\\)|(0x\\w+)|-[\\w-]*==|~~([\\w-]*)==|\\b\\d+(G?)(M?)(K?)B|\\+\\d+|\\s?<.*>\\s?|\\s?\\[.*\\]\\s?|[@#].*\\s?|[ \\t\\f\\r]|\\d+|\\b\\d+\\b|[/;\uff1b':\"]", "");
            }catch (Exception e){

            }

        }

        super.values.put("stack_id", HashUtil.hash(subject));
        super.values.put("stack_content",content);
    }

    @Override
    public final String getName() {
        return "AnrSubjectStackExtractor";
    }
}
