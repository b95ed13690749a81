package galvezo.util;

import java.util.Map;

/**
 * Evaluates a condition expression of the action config, such as "1&&(2||!3)": the operands are
 * condition ids looked up in the results map (a missing id counts as false), with "!", "&&" (or
 * "&") and "||" (or "|") in that order of precedence and parentheses. A malformed expression
 * evaluates to false.
 */
public class LogicUtils {

    public static boolean evaluate(String logic, Map<String, Boolean> results) {
        if (logic == null || results == null) {
            return false;
        }
        // Only spaces are removed, so "1 && 2" parses as "1&&2". Tabs or newlines become part of
        // an operand id.
        Parser parser = new Parser(logic.replace(" ", ""), results);
        try {
            boolean value = parser.or();
            // The parse stops at text it cannot place, as in "1)2". That leftover makes the whole
            // expression false instead of being ignored.
            if (parser.pos != parser.text.length()) {
                LogUtils2.warn("LogicUtils", "unexpected text in logic: " + logic);
                return false;
            }
            return value;
        } catch (IllegalArgumentException e) {
            LogUtils2.warn("LogicUtils", "bad logic: " + logic);
            return false;
        }
    }

    private static final class Parser {
        final String text;
        final Map<String, Boolean> results;
        int pos;

        Parser(String text, Map<String, Boolean> results) {
            this.text = text;
            this.results = results;
        }

        private boolean eat(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        boolean or() {
            boolean value = and();
            while (eat('|')) {
                // The second character is optional, so "|" and "||" both mean or. In "1|||2" the
                // third bar starts an empty operand and fails.
                eat('|');
                // The right side is always parsed, even when value is already true, because pos
                // has to move past it.
                boolean right = and();
                value = value || right;
            }
            return value;
        }

        boolean and() {
            boolean value = not();
            while (eat('&')) {
                eat('&');
                boolean right = not();
                value = value && right;
            }
            return value;
        }

        boolean not() {
            if (eat('!')) {
                // Recursive, so "!!1" equals "1".
                return !not();
            }
            if (eat('(')) {
                boolean value = or();
                if (!eat(')')) {
                    throw new IllegalArgumentException();
                }
                return value;
            }
            int start = pos;
            // An operand runs to the next operator or parenthesis, so an id such as "a.b" is read
            // whole.
            while (pos < text.length() && "()&|!".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            // Empty operand, as in "1&&" or "()", gives false through the caller's catch.
            if (start == pos) {
                throw new IllegalArgumentException();
            }
            Boolean value = results.get(text.substring(start, pos));
            // A missing id and a false id read the same.
            return value != null && value;
        }
    }
}
