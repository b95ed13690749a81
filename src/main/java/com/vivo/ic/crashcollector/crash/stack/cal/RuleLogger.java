/*
 * Reduces a crash stack text to a normalised form by running an ordered list of regex rules over
 * it, each rule working on the text left by the one before. simplify takes the rules from the
 * loaded configuration or, failing that, from the built-in JSON, sorts them, and gives each rule
 * one of three modes: group replacement, plain replaceAll, or merging repeated lines. A rule that
 * throws is skipped, its error is logged locally and queued for upload through logRuleError, and
 * the text from earlier rules carries on to the next rule.
 */
package com.vivo.ic.crashcollector.crash.stack.cal;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.crash.CrashLoadHelper;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.upload.urlhttp.ThreadManager;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vivo.util.VLog;

public abstract class RuleLogger {

    private static final String GROUP_SIMPLIFY_TAG = "GroupSimplify";
    private static final String NORMAL_SIMPLIFY_TAG = "NormalSimplify";
    private static final String SAME_LINE_SIMPLIFY_TAG = "SameLinesSimplify";

    // Built-in rules used when the configuration supplies none
    private static final String DEFAULT_SIMPLIFY_RULE = "[{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,\"maxLineOfReplace\":-1,\"reg\":\"[ \\\\t\\\\f\\\\r]|\\\\d+|\\\\b\\\\d+\\\\b|[\\/;\uff1b\\\\':\\\\\\\"]\",\"replace\":\"\",\"id\":\"2\",\"priority\":1000},{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,\"maxLineOfReplace\":-1,\"reg\":\"at(\\\\s+)|\\\\(.*:[0-9]+\\\\)|(0x\\\\w+)|-[\\\\w-]*==|~~([\\\\w-]*)==|\\\\b\\\\d+(G?)(M?)(K?)B|\\\\+\\\\d+|\\\\s?\\\\{.*\\\\}\\\\s?|\\\\s?<.*>\\\\s?|\\\\s?\\\\[.*\\\\]\\\\s?|[@].*\\\\s?|#[0-9]+\\\\s?pc\\\\s?[0-9a-f]+|-.*==|~~(.*)==|\\\\s?[(]offset.*[)]\\\\s?|\\\\s?[(]BuildId.*[)]\\\\s?\",\"replace\":\"\",\"id\":\"1\",\"priority\":0}]";

    /**
     * Returns the input unchanged when it is null or empty or when no rules can be obtained;
     * otherwise returns the text after every non-null rule has had its turn.
     */
    public static String simplify(String crashInfo) {

        if (TextUtils.isEmpty(crashInfo)) {
            return crashInfo;
        }

        List<StackRule> rules = null;
        ConfigInfo configInfo = ConfigHolder.instance.settings;
        // The configured list is used only when present and non-empty, so an empty configured list
        // also falls back to the default rules.
        if (configInfo != null && configInfo.stackAggCalRules != null && !configInfo.stackAggCalRules.isEmpty()) {
            rules = ConfigHolder.instance.settings.stackAggCalRules;
        } else {
            rules = CrashCollectorUtils.parseCrashRules(DEFAULT_SIMPLIFY_RULE);
        }

        if (rules == null || rules.isEmpty()) {
            return crashInfo;
        }

        // Sorts in place by StackRule's natural order, so a configured list inside the shared
        // settings is itself reordered; order matters because each rule sees the output of the
        // previous ones.
        Collections.sort(rules);

        for (int i = 0; i < rules.size(); i++) {
            StackRule rule = rules.get(i);
            if (rule != null) {

                // A positive group index wins, else a negative minLineOfMerge means a plain
                // replace, else the rule merges repeated lines.
                if (rule.getGroupIndex() > 0) {
                    CrashLog.log(GROUP_SIMPLIFY_TAG, "group simplify");
                    if (!TextUtils.isEmpty(rule.getReg()) && !TextUtils.isEmpty(crashInfo)) {
                        try {
                            String info = crashInfo;
                            int count = CrashLoadHelper.countLines(info);
                            // The rule applies only to texts with at least getMinLine lines, so a
                            // minLine of 5 leaves a 3-line stack untouched.
                            if (count >= rule.getMinLine()) {

                                Pattern pattern = Pattern.compile(rule.getReg());
                                Matcher matcher = pattern.matcher(info);
                                matcher.reset();
                                if (matcher.find()) {
                                    StringBuffer sb = new StringBuffer();
                                    do {
                                        String group = matcher.group();
                                        String groupVal = null;
                                        String replaceStr = rule.getReplace();
                                        // When the rule's group index exceeds the pattern's group
                                        // count, an error is queued for every match and the whole
                                        // match is replaced by the rule's replacement instead.
                                        if (rule.getGroupIndex() > 0 && rule.getGroupIndex() <= matcher.groupCount()) {
                                            groupVal = matcher.group(rule.getGroupIndex());
                                        } else {
                                            logRuleError(rule, "group count illegal", null);
                                        }

                                        if (!TextUtils.isEmpty(groupVal)) {
                                            // Only the captured group is rewritten inside the
                                            // whole match, for example a match "id=42" with group
                                            // "42" and replace "N" becomes "id=N". The group text
                                            // is matched literally here.
                                            replaceStr = Matcher.quoteReplacement(group.replaceAll(Pattern.quote(groupVal), rule.getReplace()));
                                        }

                                        // The replacement string is parsed by appendReplacement,
                                        // so a "$" or "\" in the rule's own replacement is treated
                                        // as a group reference or escape.
                                        matcher.appendReplacement(sb, replaceStr);
                                    } while (matcher.find());

                                    // Copies the text after the last match; crashInfo changes only
                                    // when at least one match was found.
                                    matcher.appendTail(sb);
                                    crashInfo = sb.toString();
                                }
                            }
                        } catch (Exception e) {
                            // An invalid pattern or replacement lands here, and crashInfo keeps
                            // the text from the earlier rules.
                            logRuleError(rule, "group match error", e);
                            VLog.e("CrashSDK ".concat(GROUP_SIMPLIFY_TAG), "group match error", e);
                        }
                    }
                } else if (rule.getMinLineOfMerge() < 0) {
                    CrashLog.log(NORMAL_SIMPLIFY_TAG, "normal simplify");
                    if (!TextUtils.isEmpty(rule.getReg()) && !TextUtils.isEmpty(crashInfo)) {
                        try {
                            String info = crashInfo;
                            int count = CrashLoadHelper.countLines(info);
                            if (count >= rule.getMinLine()) {
                                info = info.replaceAll(rule.getReg(), rule.getReplace());
                                crashInfo = info;
                            }
                        } catch (Exception e) {
                            logRuleError(rule, "normal match error", e);
                            VLog.e("CrashSDK ".concat(NORMAL_SIMPLIFY_TAG), "normal match error", e);

                        }
                    }
                } else {
                    CrashLog.log(SAME_LINE_SIMPLIFY_TAG, "same line simplify");
                    if (!TextUtils.isEmpty(crashInfo)) {
                        try {
                            String info = crashInfo;
                            if (rule.getMinLineOfMerge() >= 0) {
                                int count = CrashLoadHelper.countLines(info);
                                // Both thresholds must be met, so minLineOfMerge 10 with minLine 3
                                // needs at least 10 lines.
                                if (count >= rule.getMinLineOfMerge() && count >= rule.getMinLine()) {

                                    // Splitting on \n drops trailing empty lines, and each kept
                                    // line is written back with \n, so a non-empty result always
                                    // ends with a newline.
                                    String[] lines = info.split("\n");
                                    StringBuilder sb = new StringBuilder();
                                    String lastLine = "";
                                    String curLine;
                                    // once a line matches the reg, all following lines are merge candidates
                                    boolean merge = TextUtils.isEmpty(rule.getReg());
                                    for (int j = 0; j < lines.length; j++) {
                                        curLine = lines[j];

                                        // Until a line matches, the pattern is recompiled and
                                        // tried on each line, and lines before the first match are
                                        // copied even when repeated.
                                        if (!merge) {
                                            Pattern pattern = Pattern.compile(rule.getReg());
                                            Matcher matcher = pattern.matcher(curLine);
                                            merge = matcher.find();

                                        }
                                        // Once merging is on, a line equal to the last written one
                                        // is dropped, so only consecutive duplicates collapse:
                                        // with an empty reg, a, a, b, a gives a, b, a. The first
                                        // matching line itself is dropped if it repeats the line
                                        // before it.
                                        if (!merge || !curLine.equals(lastLine)) {
                                            sb.append(curLine).append("\n");
                                            lastLine = curLine;
                                        }
                                    }

                                    info = sb.toString();
                                    // If nothing was appended, the earlier text is kept instead of
                                    // being replaced by an empty string.
                                    if (!TextUtils.isEmpty(info)) {
                                        crashInfo = info;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            logRuleError(rule, "same line match error", e);
                            VLog.e("CrashSDK ".concat(SAME_LINE_SIMPLIFY_TAG), "same line match error", e);
                        }
                    }
                }
            }

        }

        return crashInfo;
    }

    /**
     * Hands the report to the shared ThreadManager executor, so the caller does not wait for the
     * network request.
     */
    public static void logRuleError(final StackRule rule, final String message, final Exception e) {
        ThreadManager.getInstance().executor.execute(new RuleErrorTask(rule, message, e));
    }

}
