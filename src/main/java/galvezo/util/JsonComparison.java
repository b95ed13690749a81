/*
 * Evaluates a rule against a value found in a JSON object by following a key chain. matchObject
 * reads the first key and then goes one of three ways: through matchNested into child objects or
 * JSON text, into matchArray for bracketed index selectors, or into checkListCondition for bare
 * list keys. At the end of the chain, compareValue turns the found item into text and applies one
 * of the rule codes defined at the bottom. Missing or mistyped data gives false. Malformed
 * selectors and unsupported list rules throw IllegalArgumentException.
 */
package galvezo.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonComparison {
    /**
     * 按key链取出json中的值并与value比较, 返回布尔值.
     * 其中key为最叶子节点
     * 1. 取单值
     * "dic.subDic.lastKey"
     * 2. 取列表
     * 2.1. 取当前列表所有值
     * "dic.list[*]"
     * 注: "?"表示可以与列表所有值比较, 只要一个值满足条件即成功; "*"表示需要与列表中所有值比较, 只有全部满足条件才成功; 具体索引从0开始, 支持多个索引比较, 如0,1
     * 2.2. 取列表指定索引的值
     * "dic.list[0,1]"
     * 3. 取JSON
     * 3.1. 取单值
     * "dic.subDic.subSubDic[*].lastKey"
     * 3.2. 取列表
     * "dic.subDic.subSubList[*]"
     *
     * @param rule: 比较规则
     * @param value: 被比较值, 右值
     * @param json: 整个待处理的json, 用于提取关键字指定的特定json段
     * @param keyChainInOrder: KEY的链, 一般遍历这个KEY链便能够取到关键字指定的某个json段
     */
    public static boolean matchObject(JSONObject json, List<String> keyChainInOrder, String value, int rule) {
        // A null object or an empty chain fails the match.
        if (json == null || CollectionUtils2.isEmpty(keyChainInOrder)) {
            return false;
        }
        /// get key for current object
        String key = keyChainInOrder.get(0);
        // A null or empty key fails the match.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Turns each backslash-escaped dot into a plain dot, e.g. the key a\.b becomes a.b before
        // the lookup.
        key = key.replaceAll("\\\\\\.", ".");
        /// 判断是否为key chain的终点.
        boolean isEndKey = (keyChainInOrder.size() == 1);
        /// 匹配数组语法
        String pattern = "^(.[^\\[\\]]*)\\[(.*)]$";
        // Group 1 takes the text before the final bracket pair and group 2 takes its contents:
        // list[0,1] gives key list and index 0,1, while list[] gives an empty index. A key that
        // does not end in a bracket pair is read as a plain key.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(key);
        /// 是数组标识
        boolean isArray = false;
        /// 索引标识
        String index = null;
        if (m.matches()) {
            key = m.group(1);
            index = m.group(2);
            isArray = true;
        }

        /// 处理普通key
        /// 如果key是普通类型
        if (!isArray) {
            // A plain key missing from the object yields null, which compareValue treats as an
            // empty string and matchNested rejects.
            Object obj = json.opt(key);
            if (isEndKey) {
                /// 比较结果, 目前都是与字符串进行比较, 因为期望结果都是通过字符串来表现.
                return compareValue(obj, value, rule);
            } else {
                // This is not the last key, so matching descends into the child value with the
                // rest of the chain.
                return matchNested(obj, keyChainInOrder, value, rule);
            }
        }

        /// 处理数组key
        /// 如果存在索引标注
        boolean isHasIndex = (index != null && !TextUtils.isEmpty(index));
        /// 非终点必须指定索引
        if (!isHasIndex && !isEndKey) {
            // An empty bracket pair is allowed only on the last key, where it selects a whole-list
            // check.
            throw new IllegalArgumentException("empty wildcard for non-last list item.");
        }
        /// 如果不存在索引, 那么按列表规则比较(isEmpty, notEmpty, contains, notContains)
        Object obj = json.opt(key);
        if (isHasIndex) {
            // A selector such as *, ?, 2 or 0,1 picks items from the array and applies the rest of
            // the chain, or the rule, to them.
            return matchArray(obj, value, rule, index, keyChainInOrder);
        } else {
            // A bare list[] on the last key tests the list as a whole with the list rules.
            return checkListCondition(obj, value, rule);
        }
    }

    /**
     * Drops the first key, then keeps matching inside obj. A JSONObject is used directly and a
     * String is parsed as JSON first, e.g. the text {"a":1} still lets the chain reach a. Null,
     * numbers, arrays and unparsable text give false.
     */
    private static boolean matchNested(Object obj, List<String> keyChainInOrder, String value, int rule) {
        LinkedList<String> nextKeyChain = new LinkedList<String>(keyChainInOrder);
        nextKeyChain.removeFirst();
        if (obj == null) {
            return false;
        } else if (obj instanceof JSONObject) {
            return matchObject((JSONObject) obj, nextKeyChain, value, rule);
        } else if (obj instanceof String) {
            try {
                return matchObject(new JSONObject((String) obj), nextKeyChain, value, rule);
            } catch (JSONException e) {
                // Text that is not a JSON object is logged and then falls through to false.
                AppLog2.debug(TAG, "parse jsonString value error:" + e);
            }
        }

        return false;
    }

    /**
     * Resolves the index selector of an array key. * needs every item to match, ? needs at least
     * one, a comma list needs every listed index, and a single number needs that one item.
     * keyChainInOrder still starts with the array's own key, which matchNested removes before
     * continuing into each item.
     */
    private static boolean matchArray(Object arrayObj, String value, int rule, String index, List<String> keyChainInOrder) {
        /// 防御
        if (CollectionUtils2.isEmpty(keyChainInOrder)) {
            throw new IllegalArgumentException("empty key chain.");
        }

        /// 当前key是否为Chain的终点
        boolean isLast = (keyChainInOrder.size() == 1);
        /// 比较数组
        if (!(arrayObj instanceof JSONArray)) {
            // A missing key or a value that is not an array cannot match.
            return false;
        }
        JSONArray jsonArray = (JSONArray) arrayObj;
        /// 数组为空, 直接返回
        if (jsonArray.length() == 0) {
            // An empty array fails every selector, so * does not pass vacuously.
            return false;
        }

        /// 如果是通配符
        if ("*".equals(index)) {
            // E.g. items [3, 5] with rule greater and value 2 pass, while [3, 1] fails on the
            // second item.
            for (int i = 0; i < jsonArray.length(); ++i) {
                Object itemObject = jsonArray.opt(i);
                if (!isLast) {
                    /// 只有有一个不满足就算失败
                    if (!matchNested(itemObject, keyChainInOrder, value, rule)) {
                        return false;
                    }
                } else {
                    /// 最后一项与value比较
                    /// 只有有一个不满足就算失败
                    if (!compareValue(itemObject, value, rule)) {
                        return false;
                    }
                }
            }
            return true;
        } else if ("?".equals(index)) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                Object itemObject = jsonArray.opt(i);
                if (!isLast) {
                    /// 只要从其中一个满足就算成功
                    if (matchNested(itemObject, keyChainInOrder, value, rule)) {
                        return true;
                    }
                } else {
                    /// 最后一项
                    /// 只要从其中一个满足就算成功
                    if (compareValue(itemObject, value, rule)) {
                        return true;
                    }
                }
            }
            return false;
        } else if (index.contains(",")) {
            // Every listed index must match, and empty entries are skipped, e.g. 0,,2 checks items
            // 0 and 2.
            String[] indexArray = index.split(",");
            /// 获取index列表
            List<String> indexList = Arrays.asList(indexArray);
            if (CollectionUtils2.isEmpty(indexList)) {
                throw new IllegalArgumentException("wrong wildcard was found: " + index);
            }
            /// 处理index列表
            for (String indexItem : indexList) {
                if (TextUtils.isEmpty(indexItem)) {
                    continue;
                }
                try {
                    int i = Integer.parseInt(indexItem);
                    Object itemObject = null;
                    // Non-negative indexes count from the front and negative ones from the back:
                    // with 4 items, 1 picks item 1 and -1 picks item 3 (4 + -1). An index out of
                    // range leaves itemObject null, which compareValue reads as an empty string
                    // and matchNested rejects.
                    if (i >= 0 && Math.abs(i) < jsonArray.length()) {
                        itemObject = jsonArray.opt(i);
                    }
                    if (i < 0 && Math.abs(i) <= jsonArray.length()) {
                        itemObject = jsonArray.opt(jsonArray.length() + i);
                    }
                    if (!isLast) {
                        if (!matchNested(itemObject, keyChainInOrder, value, rule)) {
                            return false;
                        }
                    } else {
                        if (!compareValue(itemObject, value, rule)) {
                            return false;
                        }
                    }
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("wrong wildcard was found: " + index, e);
                }
            }
            return true;
        } else {
            /// 单个索引下标
            try {
                // Uses the same index rules as the comma list, e.g. [-5] on a 4-item array
                // resolves to nothing and compares as an empty string on the last key.
                int i = Integer.parseInt(index);
                Object itemObject = null;
                if (i >= 0 && Math.abs(i) < jsonArray.length()) {
                    itemObject = jsonArray.opt(i);
                }
                if (i < 0 && Math.abs(i) <= jsonArray.length()) {
                    itemObject = jsonArray.opt(jsonArray.length() + i);
                }
                if (!isLast) {
                    return matchNested(itemObject, keyChainInOrder, value, rule);
                } else {
                    return compareValue(itemObject, value, rule);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("wrong wildcard was found: " + index, e);
            }
        }
    }

    /**
     * Applies a rule to a whole list value. A missing key counts as an empty array, so isEmpty
     * succeeds and notEmpty fails. For a String value, contains means substring. For an array,
     * contains means some String or Number item whose text equals value, e.g. the item 3 matches
     * the value 3. A value of any other type fails isEmpty, notEmpty and contains but passes
     * notContains. Other rules throw.
     */
    private static boolean checkListCondition(Object listObj, String value, int rule) {
        if (listObj == null) {
            listObj = new JSONArray();
        }
        switch (rule) {
            case RULE_IS_EMPTY:
                if (listObj instanceof String) {
                    return TextUtils.isEmpty((String) listObj);
                }
                return listObj instanceof JSONArray && ((JSONArray) listObj).length() == 0;
            case RULE_NON_EMPTY:
                if (listObj instanceof String) {
                    return !TextUtils.isEmpty((String) listObj);
                }
                return listObj instanceof JSONArray && ((JSONArray) listObj).length() > 0;
            case RULE_CONTAINS:
                if (listObj instanceof String) {
                    return ((String) listObj).contains(value);
                }
                if (listObj instanceof JSONArray) {
                    JSONArray array = (JSONArray) listObj;
                    for (int i = 0; i < array.length(); ++i) {
                        Object item = array.opt(i);
                        if (item instanceof String || item instanceof Number) {
                            if (String.valueOf(item).equals(value)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            case RULE_NOT_CONTAINS:
                if (listObj instanceof String) {
                    return !((String) listObj).contains(value);
                }
                if (listObj instanceof JSONArray) {
                    JSONArray array = (JSONArray) listObj;
                    for (int i = 0; i < array.length(); ++i) {
                        Object item = array.opt(i);
                        if (item instanceof String || item instanceof Number) {
                            if (String.valueOf(item).equals(value)) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            default:
                throw new IllegalArgumentException("list comparison only support isEmpty or notEmpty, current rule: " + rule);
        }
    }

    /**
     * Public entry that applies the same rules to two plain strings, e.g. compare("10", "9", 0) is
     * true because rule 0 is greater and 10 > 9 numerically.
     */
    public static boolean compare(final String valueStr, final String expectedStr, int rule) {
        /// 与value比较
        return compareValue(valueStr, expectedStr, rule);
    }

    /**
     * 比较值支持字符串, 数字, 布尔类型; null按空字符串处理
     */
    private static boolean compareValue(final Object valueObj, final String expectedStr, int rule) {
        // Null and JSONObject.NULL both become the empty string; arrays and other objects never
        // match, whatever the rule.
        Object value = valueObj;
        if (value == null) {
            AppLog2.debug(TAG, "value is null, set as empty string.");
            value = "";
        }
        String valueStr = "";
        if (!(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean)) {
            if (value == JSONObject.NULL) {
                valueStr = "";
            } else if (value instanceof JSONArray) {
                AppLog2.warn(TAG, "value should be String or Number. But jsonArray found! maybe the wrong configuration.");
                return false;
            } else {
                /// 其他类型(如JSONObject)不参与比较
                return false;
            }
        } else {
            // Numbers keep their Java text, so an Integer 5 reads as 5 but a Double 5.0 reads as
            // 5.0.
            valueStr = String.valueOf(value);
        }
        try {
            switch (rule) {
                case RULE_EQUAL:
                    // Equal compares text first and then numbers, so 5.0 equals 5. Differing text
                    // that is not numeric throws NumberFormatException, which is caught below as
                    // no match.
                    if (TextUtils.equals(expectedStr, valueStr)) {
                        return true;
                    }

                    return Double.parseDouble(valueStr) == Double.parseDouble(expectedStr);
                /// 数字相关
                case RULE_LESS:
                    // Ordering rules parse both sides as doubles; input that is not numeric,
                    // including an empty value, throws and ends as false.
                    double valueLess = Double.parseDouble(valueStr);
                    double expectedLess = Double.parseDouble(expectedStr);
                    if (valueLess < expectedLess) {
                        return true;
                    }
                    break;
                case RULE_LESS_OR_EQUAL:
                    double valueLessOrEqual = Double.parseDouble(valueStr);
                    double expectedLessOrEqual = Double.parseDouble(expectedStr);
                    if (valueLessOrEqual <= expectedLessOrEqual) {
                        return true;
                    }
                    break;
                case RULE_GREATER:
                    double valueGreater = Double.parseDouble(valueStr);
                    double expectedGreater = Double.parseDouble(expectedStr);
                    if (valueGreater > expectedGreater) {
                        return true;
                    }
                    break;
                case RULE_GREATER_OR_EQUAL:
                    double valueGreaterOrEqual = Double.parseDouble(valueStr);
                    double expectedGreaterOrEqual = Double.parseDouble(expectedStr);
                    if (valueGreaterOrEqual >= expectedGreaterOrEqual) {
                        return true;
                    }
                    break;
                case RULE_IS_EMPTY:
                    if (TextUtils.isEmpty(valueStr)) {
                        return true;
                    }
                    break;
                case RULE_NON_EMPTY:
                    if (!TextUtils.isEmpty(valueStr)) {
                        return true;
                    }
                    break;
                case RULE_NOT_EQUAL:
                    // Not-equal compares numbers when both sides parse, so 1.0 and 1 count as
                    // equal; otherwise it falls back to text inequality.
                    double num1 = 0;
                    double num2 = 0;
                    try {
                        num1 = Double.parseDouble(valueStr);
                        num2 = Double.parseDouble(expectedStr);
                    } catch (NumberFormatException e) {
                        /// 其中有一个不是数字的话, 直接走字符串比较
                        return !TextUtils.equals(expectedStr, valueStr);
                    }
                    if (num1 != num2) {
                        return true;
                    }
                    break;
                case RULE_CONTAINS:
                    // A null expectedStr throws here and, like any failure in this switch, results
                    // in false.
                    if (valueStr.contains(expectedStr)) {
                        return true;
                    }
                    break;
                case RULE_NOT_CONTAINS:
                    return !valueStr.contains(expectedStr);
            }
        } catch (Exception e) {
            /// 解析失败视为不匹配
        }
        // Reached when a rule check fails or when the rule code is not handled by the switch.
        return false;
    }

    private static final String TAG = "ComparisonUtils";

    /// 比较规则
    private static final int RULE_GREATER = 0;
    /**
     * Rule codes are the int values callers pass as rule, 0 through 9. Any other value makes
     * compareValue return false and checkListCondition throw.
     */
    private static final int RULE_LESS = 1;
    private static final int RULE_EQUAL = 2;
    private static final int RULE_GREATER_OR_EQUAL = 3;
    private static final int RULE_LESS_OR_EQUAL = 4;
    private static final int RULE_NOT_EQUAL = 5;
    private static final int RULE_CONTAINS = 6;
    private static final int RULE_NOT_CONTAINS = 7;
    private static final int RULE_IS_EMPTY = 8;
    private static final int RULE_NON_EMPTY = 9;
}
