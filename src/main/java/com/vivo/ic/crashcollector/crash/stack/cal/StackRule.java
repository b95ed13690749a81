package com.vivo.ic.crashcollector.crash.stack.cal;

import com.vivo.ic.crashcollector.model.Param;

/**
 * A rule of the stack simplification (RuleLogger.simplify), read from the config's JSON: the
 * regular expression and its replacement, the group it replaces, the line counts it needs, and
 * its place in the order (lower priority first).
 */
public class StackRule implements Comparable<StackRule> {
    @Param(name = "id")
    public int id;
    @Param(name = "reg")
    public String reg;
    @Param(name = "replace")
    public String replace;
    @Param(name = "groupNumOfReplace")
    public int groupIndex;
    /**
     * The JSON key maxLineOfReplace is stored here, and getMinLine reads it.
     */
    @Param(name = "maxLineOfReplace")
    public int minLine;
    @Param(name = "minLineOfMerge")
    public int minLineOfMerge;
    @Param(name = "priority")
    public int priority;

    public int getId() {
        return id;
    }

    public String getReg() {
        return reg;
    }

    public String getReplace() {
        return replace;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getMinLine() {
        return minLine;
    }

    public int getMinLineOfMerge() {
        return minLineOfMerge;
    }

    /**
     * Rules are ordered by priority alone, so equal priorities compare as 0 and keep the order a
     * stable sort leaves them in; id plays no part.
     */
    @Override
    public int compareTo(StackRule other) {
        return Integer.compare(priority, other.priority);
    }
}
