/*
 * Static helpers that give expression nodes loose, script-like semantics: an operator precedence
 * table, terminator-character tests, literal constants, and the arithmetic, comparison,
 * truthiness, member-lookup and coercion rules that OperatorNode.evaluate calls. Each binary
 * helper evaluates its operand nodes against the same state, treats a null node as a null value,
 * and then coerces the results through toNumber, isTruthy or string conversion. Name lookups go
 * through getProperty, which searches a scope stack from top to bottom before falling back to map,
 * list or array access. Both maps are public, mutable statics, so any change to them affects every
 * caller.
 */
package app.expr;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 算子， 各种运算实现。
 */
public class Operators {

    /*
      原生支持的运算符。
     */
    public static Map<String, Integer> precedence = new HashMap<String, Integer>();

    static {
        // 数字越大，优先级越高
        precedence.put("}", 0);
        // Closing brackets, the comma and the space all rank 0, below every operator in the table.
        precedence.put(")", 0);
        precedence.put(" ", 0);
        precedence.put(",", 0);
        precedence.put("]", 0);

        // || and && share rank 1, so neither binds tighter than the other.
        precedence.put("||", 1);
        precedence.put("&&", 1);

        precedence.put("===", 2);
        precedence.put("==", 2);
        precedence.put("!==", 2);
        precedence.put("!=", 2);

        precedence.put(">", 7);
        precedence.put(">=", 7);
        precedence.put("<", 7);
        precedence.put("<=", 8);

        precedence.put("+", 9);
        precedence.put("-", 9);

        precedence.put("*", 10);
        precedence.put("/", 10);
        precedence.put("%", 10);

        // Unary ! ranks above arithmetic; member access, the opening bracket and the opening
        // parentheses rank highest, from 15 to 17.
        precedence.put("!", 11);
        precedence.put(".", 15);
        precedence.put("[", 16);
        precedence.put("(", 17);
        precedence.put("{", 17);
    }

    /*常量*/
    public static final Map<String, Object> constants = new HashMap<>();

    static {
        // null and undefined both map to Java null, so get cannot tell these keys from unknown
        // words; use containsKey to test for a constant.
        constants.put("null", null);
        constants.put("true", true);
        constants.put("false", false);
        constants.put("undefined", null);
    }

    /**
     * Only the space, ')', ']' and ',' end a token here; '}' is not among them even though the
     * precedence table ranks it 0.
     */
    public static boolean isTerminator(char c) {
        switch (c) {
            case ' ':
            case ')':
            case ']':
            case ',':
                return true;
            default:
                return false;
        }
    }

    /**
     * 三元运算
     *
     * @param condition 条件表达式
     * @param left      条件成立时，计算这个表达式，返回它对应的值
     * @param right     条件不成立时，计算这个表达式，返回它对应的值
     * @param state     数据源
     * @return 计算后的值
     */
    public static Object conditional(Node condition, Node left, Node right, Object state) {
        // A missing condition counts as false and selects the right branch; only the chosen branch
        // is ever evaluated.
        boolean passed = condition == null ? false : Operators.isTruthy(condition.evaluate(state));
        if (passed) {
            return left == null ? null : left.evaluate(state);
        } else {
            return right == null ? null : right.evaluate(state);
        }
    }

    /**
     * 除法
     *
     * @param lhs   计算这个表达式，得到被除数
     * @param rhs   计算这个表达式，得到除数
     * @param state 数据源
     * @return 计算结果
     */
    public static Object divide(Node lhs, Node rhs, Object state) {
        Object x = lhs == null ? null : lhs.evaluate(state);
        Object y = rhs == null ? null : rhs.evaluate(state);
        // Division is done in double, so a zero divisor gives Infinity or NaN instead of an
        // exception, e.g. 1/0 is Infinity and "x"/"y" becomes 0/0, NaN.
        return Operators.toNumber(x) / Operators.toNumber(y);
    }


    /**
     * Resolves container.key or container[key] by first evaluating the container against the
     * state, returning null if either node is missing or the container value is null. A literal
     * key is evaluated with the container value as its state. Any other key is evaluated against
     * the outer state, and its value is used as a property name through getProperty.
     */
    public static Object getMember(Node container, Node key, Object state) {
        if (container == null || key == null) {
            return null;
        }
        Object result;

        Object dataSheet = container.evaluate(state);
        if (dataSheet == null) {
            return null;
        }
        // 动态键（类型 0 为字面量）
        if (key.getType() != 0) {
            Object keyName = key.evaluate(state);
            if (keyName instanceof Double) {
                // Arithmetic produces Double, so 2.0 is truncated to the int 2 (and 1.7 to 1).
                // Otherwise the name would be "2.0", and the integer parse in getProperty would
                // fail on lists and arrays.
                keyName = ((Double) keyName).intValue();
            }
            String str = keyName == null ? "" : keyName.toString().trim();
            result = Operators.getProperty(dataSheet, str);
        } else {
            result = key.evaluate(dataSheet);
        }
        if (result == null) {
            // When the lookup gives null and the key's operator is "length", the container's size
            // is used instead, e.g. "abc".length gives 3; any other key leaves null.
            result = Operators.lengthOf(dataSheet, key.getOperator());
        }

        return result;
    }

    public static boolean startsWithAccessor(String s) {
        // Precondition: s must be non-empty, or charAt(0) throws; startsWithDelimiter has the same
        // precondition.
        char c = s.charAt(0);
        return c == '.' || c == '[';
    }

    /**
     * 减法
     *
     * @param lhs   计算这个表达式，得到被减数
     * @param rhs   计算这个表达式，得到减数
     * @param state 数据源
     * @return 计算结果
     */
    public static Object subtract(Node lhs, Node rhs, Object state) {
        Object x = lhs == null ? null : lhs.evaluate(state);
        Object y = rhs == null ? null : rhs.evaluate(state);
        return Operators.toNumber(x) - Operators.toNumber(y);
    }

    /**
     * 乘法
     *
     * @param lhs   计算这个表达式，得到乘数
     * @param rhs   计算这个表达式，得到被乘数
     * @param state 数据源
     * @return 计算结果
     */
    public static Object multiply(Node lhs, Node rhs, Object state) {
        Object x = lhs == null ? null : lhs.evaluate(state);
        Object y = rhs == null ? null : rhs.evaluate(state);
        return Operators.toNumber(x) * Operators.toNumber(y);
    }

    /**
     * 相加。<br/>
     * 如果有一个是字符串类型，那么进行字符串拼接，不支持运算符重载<br/>
     * 否则如果有一个是数值类型，那么执行数值运算<br/>
     * 否则 v1=null, v2=null 返回null，其余情况进行字符串拼接<br/>
     *
     * @param lhs   计算这个表达式，得到对应的值
     * @param rhs   计算这个表达式，得到对应的值
     * @param state 数据源
     * @return 计算结果
     */
    public static Object add(Node lhs, Node rhs, Object state) {
        Object v1 = lhs == null ? null : lhs.evaluate(state);
        Object v2 = rhs == null ? null : rhs.evaluate(state);

        // A string on either side forces concatenation, e.g. "a"+1 is "a1" and "a"+null is "a";
        // null+"a" returns the right value unchanged.
        if (v1 instanceof CharSequence || v2 instanceof CharSequence) {
            if (v1 == null) {
                return v2;
            } else {
                return v1.toString() + (v2 == null ? "" : v2.toString());
            }
        } else if ((v1 instanceof Number) || (v2 instanceof Number)) {

            // With no string but a number on either side, null counts as 0 and other values go
            // through toNumber, e.g. 1+null is 1.0 and 1+true is 1.0 because "true" fails to
            // parse.
            return Operators.toNumber(v1) + Operators.toNumber(v2);
        } else {
            if (v1 == null && v2 == null) {
                return null;
            } else {
                // Neither operand is a string or a number, e.g. two Booleans, so their text forms
                // are joined: true+false gives "truefalse".
                return (v1 == null ? "" : v1.toString()) + (v2 == null ? "" : v2.toString());
            }
        }
    }

    /**
     * 执行相等比较
     *
     * @param leftExp     计算这个表达式，得到对应的值
     * @param rightExp    计算这个表达式，得到对应的值
     * @param state 数据源
     * @return 相等则返回true; 否则为false
     */
    public static boolean equalValues(Node leftExp, Node rightExp, Object state) {
        // Two missing nodes are equal without evaluating anything.
        if (leftExp == null && rightExp == null) {
            return true;
        }
        Object leftVal = leftExp == null ? null : leftExp.evaluate(state);
        Object rightVal = rightExp == null ? null : rightExp.evaluate(state);
        if (leftVal == null) {
            if (rightVal == null) {
                return true;
            } else {
                // null equals only null or a string of spaces, so null == "  " is true while null
                // == 0 is false.
                return rightVal instanceof CharSequence && isBlank(rightVal.toString());

            }
        } else {
            if (rightVal == null) {
                // The reverse case: any value whose text is empty or only spaces equals null,
                // whatever its type.
                if (isBlank(leftVal.toString())) {
                    return true;
                }
                return false;
            } else {
                // A number on either side makes the comparison numeric after toNumber on the other
                // side, e.g. 1 == "1.0" is true, and 0 == "abc" is true because the unparsable
                // string becomes 0.
                if (leftVal instanceof Number) {
                    if (rightVal instanceof Number) {
                        return ((Number) leftVal).doubleValue() == ((Number) rightVal).doubleValue();
                    } else {
                        return ((Number) leftVal).doubleValue() == Operators.toNumber(rightVal);
                    }
                } else if (rightVal instanceof Number) {
                    return Operators.toNumber(leftVal) == ((Number) rightVal).doubleValue();
                } else if (leftVal instanceof CharSequence || rightVal instanceof CharSequence) {
                    // Text compares after trimming, so " a" == "a " is true; a non-string on the
                    // other side is compared by its toString.
                    return leftVal.toString().trim().equals(rightVal.toString().trim());
                } else {
                    // Values that are neither numbers nor strings fall back to equals.
                    return leftVal.equals(rightVal);
                }
            }
        }
    }

    public static boolean startsWithDelimiter(String s) {
        char c = s.charAt(0);
        return Operators.isTerminator(c);
    }

    /**
     * 取模
     *
     * @param lhs   计算这个表达式，得到被除数
     * @param rhs   计算这个表达式，得到除数
     * @param state 数据源
     * @return 计算结果
     */
    public static Object modulo(Node lhs, Node rhs, Object state) {
        Object x = lhs == null ? null : lhs.evaluate(state);
        Object y = rhs == null ? null : rhs.evaluate(state);
        // Java's % on doubles keeps the dividend's sign, e.g. -7 % 3 is -1.0, and any x % 0 is
        // NaN.
        return Operators.toNumber(x) % Operators.toNumber(y);
    }

    /**
     * 检查对象是否为true
     *
     * @param obj 对象
     * @return true: 对象的值为true; false:对象值为false
     */
    public static boolean isTruthy(Object obj) {
        // null is false. A number is true unless it equals 0.0, so NaN counts as true. Any other
        // value goes by its trimmed text, where "false", "undefined", "null" and empty text are
        // false; for example, Boolean false is false through its text.
        if (obj == null) {
            return false;
        }
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue() != 0.0;
        }
        String str = obj.toString().trim();
        if ("false".equals(str) || "undefined".equals(str) || "null".equals(str)) {
            return false;
        }
        return !Operators.isBlank(str);
    }


    /**
     * 计算表达式，并判断结果是否为真
     *
     * @param expression 表达式
     * @return 结果是否为真
     */
    public static boolean evaluatesTruthy(Node expression, Object state) {
        if (expression == null) {
            return false;
        } else {
            Object result = expression.evaluate(state);
            return Operators.isTruthy(result);
        }
    }

    /**
     * 计算表达式，并把结果转换为数值
     *
     * @param expression 表达式
     * @return 结果对应的数值
     */
    public static double evaluateNumber(Node expression, Object state) {
        if (expression == null) {
            return 0.0;
        } else {
            Object result = expression.evaluate(state);
            return Operators.toNumber(result);
        }
    }

    /**
     * Only the space character counts as blank, so a tab or newline makes the text non-blank; null
     * and the empty string are blank.
     */
    public static boolean isBlank(String input) {
        if (input == null) {
            return true;
        }
        int length = input.length();
        for (int i = 0; i < length; i++) {
            if (input.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    /**
     * 转换为数值
     *
     * @param obj 对象
     * @return 转换为double类型
     */
    public static double toNumber(Object obj) {
        // Null and text that does not parse as a double become 0, e.g. "12.5" gives 12.5 and "abc"
        // gives 0. parseDouble ignores surrounding whitespace and accepts forms such as "1e3" and
        // "NaN".
        if (obj == null) {
            return 0;
        } else if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        } else {
            try {
                return Double.parseDouble(obj.toString());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * 获取字符串的长度或者集合的元素个数。
     *
     * @param root 字符串或者集合
     * @param mKey 属性名
     * @return 字符串的长度或者集合的元素个数。
     */
    public static Object lengthOf(Object root, String mKey) {
        // Gives null unless the key is exactly "length" and the root is a string, map, list or
        // array. When the key is "length", root must be non-null, since getClass is called on it.
        Object fun = null;
        if ("length".equals(mKey)) {
            if (root instanceof CharSequence) {
                fun = ((CharSequence) root).length();
            } else if (root instanceof Map) {
                fun = ((Map) root).size();
            } else if (root instanceof Map) {
                fun = ((Map) root).size();
            } else if (root instanceof List) {
                fun = ((List) root).size();
            } else if (root.getClass().isArray()) {
                fun = Array.getLength(root);
            }
        }
        return fun;
    }


    /**
     * Looks up a name in a data source. ObjectStack and java.util.Stack scopes are searched from
     * the top element down, and the first map holding the key wins. A plain map is read directly,
     * while lists and arrays take the name as an integer index. A failure, such as a non-numeric
     * name or an index out of range, ends in null.
     */
    public static Object getProperty(Object dataSheet, String varName) {
        if (dataSheet == null) {
            return null;
        }
        if (dataSheet instanceof ObjectStack) {
            ObjectStack stack = (ObjectStack) dataSheet;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Object next = stack.get(i);
                if (next instanceof Map) {
                    Map dict = (Map) next;
                    // containsKey is used instead of a null check, so an upper scope that maps the
                    // name to null still hides lower scopes.
                    if (dict.containsKey(varName)) {
                        return dict.get(varName);
                    }
                }
            }
        }
        if (dataSheet instanceof Stack) {
            Stack statement = (Stack) dataSheet;
            for (int i = statement.size() - 1; i >= 0; i--) {
                Object next = statement.get(i);
                if (next instanceof Map) {
                    Map dict = (Map) next;
                    if (dict.containsKey(varName)) {
                        return dict.get(varName);
                    }
                }
            }
        }
        if (dataSheet instanceof Map) {
            return ((Map) dataSheet).get(varName);
        }
        if (dataSheet instanceof List) {
            List list = (List) dataSheet;
            // 整型值
            try {
                // A failed parse or an out-of-range index is swallowed. Control then reaches the
                // array test, which a list never passes, so the result is null.
                return list.get(Integer.parseInt(varName));
            } catch (Exception e) {
            }
        }
        if (dataSheet.getClass().isArray()) {
            try {
                return Array.get(dataSheet, Integer.parseInt(varName));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
