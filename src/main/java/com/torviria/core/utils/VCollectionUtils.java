/*
 * Null-tolerant wrappers around Collection, List, Map, SparseArray and array operations. A null
 * container becomes a no-op, 0, true for isEmpty, null or a caller-given default, and out-of-range
 * indices are ignored or clamped instead of throwing. Several helpers build on size and getItem,
 * so their null and bounds rules carry over.
 */
package com.torviria.core.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 */
public class VCollectionUtils {
    /** 将 list2 的元素全部添加到 list，任一为 null 时不处理 */
    public static <T> void addAll(Collection<T> list, Collection<T> list2) {
        if (list == null || list2 == null) {
            return;
        }
        list.addAll(list2);
    }

    /** 在指定位置添加元素，越界时修正到边界，如果 list 不存在，不处理 */
    public static <T> void addItem(List<T> list, int index, T item) {
        if (list == null) {
            return;
        }
        // Clamps instead of rejecting: on a list of 4, index -3 inserts at 0 and index 10 appends
        // at 4.
        index = index < 0 ? 0 : index;
        index = index > list.size() ? list.size() : index;
        list.add(index, item);
    }

    /** 清空元素，如果 list 不存在，不处理 */
    public static <T> void clear(Collection<T> list) {
        if (list == null) {
            return;
        }
        list.clear();
    }

    /** 清空 list 后添加 list2 的全部元素，任一为 null 或两者相同时不处理 */
    public static <T> void clearAndAddAll(Collection<T> list, Collection<T> list2) {
        // The same-instance check matters, because clearing list would also empty list2 and leave
        // nothing to add.
        if (list == null || list2 == null || list == list2) {
            return;
        }
        list.clear();
        list.addAll(list2);
    }

    /** 获取元素，如果 map 不存在，返回 null */
    public static <K,V> V getItem(Map<K,V> map, K key) {
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    /** 判断 list 是否为空 */
    public static <T> boolean isEmpty(Collection<T> list) {
        if (list == null) {
            return true;
        }
        return list.size() > 0 ? false : true;
    }


    /** 两个 list 的元素是否逐个为同一对象 */
    public static <L,R> boolean isEqual(List<L> list, List<R> list2){
        // Compares by identity, not equals. Null and empty lists both have size 0, so
        // isEqual(null, emptyList) is true.
        if (size(list) != size(list2)){
            return false;
        }
        for (int i=0;i<size(list);i++){
            if (getItem(list,i) != getItem(list2,i)){
                return false;
            }
        }
        return true;
    }

    /** 获取 map 字符串 key=value形式 */
    public static <K, V> String mapToString(Map<K, V> map) {
        // Entries follow the map's iteration order, e.g. {【a=1】,【b=2】,}; and an empty map gives
        // {};.
        StringBuffer sb = new StringBuffer();
        if (map == null) {
            return null;
        }
        sb.append("{");
        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V data = entry.getValue();
            sb.append("【" + key + "=" + data + "】,");
        }
        sb.append("};");
        return sb.toString();
    }

    /** 添加元素到 Map，如果 Map 不存在，返回 null */
    public static <K,V> V put(Map<K,V> map, K key, V value) {
        if (map == null) {
            return null;
        }
        return map.put(key,value);
    }

    /** 移除指定位置元素，如果 list 不存在或者越界，不处理 */
    public static <T> void removeItem(List<T> list, int index) {
        if (list == null) {
            return;
        }
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.remove(index);
    }

    /** 替换指定位置元素，index 等于元素个数时追加 */
    public static <T> void replaceIndex(List<T> list, int index, T item) {
        if (list == null) {
            return;
        }
        // index equal to size is allowed: on a list of 3, index 3 appends and index 1 removes then
        // re-inserts at 1.
        if (index > size(list) || index < 0) {
            VLogUtils.w("VCollectionUtils", "updateIndex: the index is not exit list");
            return;
        }
        if (index < size(list)) {
            list.remove(index);
        }
        list.add(index, item);
    }

    /** 获取元素个数，如果 list 不存在，返回 0 */
    public static <T> int size(Collection<T> list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /** 交换数组中指定的两个元素的位置 */
    public static void swap(List<?> list, int item1, int item2) {
        // The nested set writes list[item1] into item2 and returns the old item2 value, which the
        // outer set writes into item1. The raw List casts allow this on a wildcard list.
        if (list == null || item1 < 0 || item2 < 0 || (item1 >= list.size() || item2 >= list.size()) || item1 == item2) {
            return;
        }
        ((List) list).set(item1, ((List) list).set(item2, list.get(item1)));
    }

    /** 转换成数组 */
    public static <T> T[] toArray(List<T> list, T[] array) {
        // An empty or null list gives null, not an empty array. Otherwise list.toArray fills the
        // passed array if it is large enough.
        if (isEmpty(list) || array == null) {
            return null;
        }
        return list.toArray(array);
    }

    /** 转换成 List */
    public static <T> List<T> toList(T... array) {
        List<T> list = new ArrayList<>();
        for (int i=0; i<size(array);i++) {
            T t = getItem(array,i);
            // Null elements are skipped: toList("a", null, "b") gives [a, b], and a null varargs
            // array gives an empty list.
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /** 获取元素，如果 list 不存在或者越界，返回 null */
    public static <T> T getItem(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** 判断 list 是否为空 */
    public static <T> boolean isEmpty(T[] array) {
        if (array == null) {
            return true;
        }
        return array.length > 0 ? false : true;
    }

    /** 获取元素个数，如果 list 不存在，返回 0 */
    public static <T> int size(T[] list) {
        if (list == null) {
            return 0;
        }
        return list.length;
    }

    /** 移除指定元素，如果 list 不存在，不处理 */
    public static <T> void removeItem(List<T> list, T item) {
        // With a List<Integer>, a plain int argument resolves to removeItem(List, int) and removes
        // by index. Removing by value needs a boxed Integer.
        if (list == null) {
            return;
        }
        list.remove(item);
    }

    /** 获取元素个数，如果 list 不存在，返回 0 */
    public static int size(int[] list) {
        if (list == null) {
            return 0;
        }
        return list.length;
    }

    /** 交换数组中指定的两个元素的位置 */
    public static void swap(Object[] array, int item1, int item2) {
        if (array == null || item1 < 0 || item2 < 0 || (item1 >= array.length || item2 >= array.length) || item1 == item2) {
            return;
        }
        Object object1 = array[item1];
        array[item1] = array[item2];
        array[item2] = object1;
    }

    /** 获取元素,默认返回null,如果 list 不存在或者越界，返回 null */
    public static <T> T getItem(SparseArray<T> list, int index) {
        return getItem(list, index, null);
    }

    /** 获取元素个数，如果 list 不存在，返回 0 */
    public static int size(float[] list) {
        if (list == null) {
            return 0;
        }
        return list.length;
    }

    /** 获取元素,不存在时返回defaultValue,如果 list 不存在或者越界，返回 null */
    public static <T> T getItem(SparseArray<T> list, int index, T defaultValue) {
        // Here index is the key passed to get(). Negative keys return null, and a missing key
        // yields defaultValue.
        if (list == null || index < 0) {
            return null;
        }
        return list.get(index, defaultValue);
    }

    /** 获取元素,如果 list 不存在或者越界，返回 defaultValue */
    public static int getItem(int[] list, int index, int defaultValue) {
        // Primitive arrays cannot hold null, so every failure returns the caller's defaultValue.
        if (list == null || index < 0 || index >= list.length) {
            return defaultValue;
        }
        return list[index];
    }

    /** 获取元素,如果 list 不存在或者越界，返回 defaultValue */
    public static float getItem(float[] list, int index, float defaultValue) {
        if (list == null || index < 0 || index >= list.length) {
            return defaultValue;
        }
        return list[index];
    }

    /** 获取元素,如果 list 不存在或者越界，返回 defaultValue */
    public static boolean getItem(boolean[] list, int index, boolean defaultValue) {
        if (list == null || index < 0 || index >= list.length) {
            return defaultValue;
        }
        return list[index];
    }

    /** 获取元素,如果 list 不存在或者越界，返回 null */
    public static <T> T getItem(T[] list, int index) {
        return getItem(list, index, null);
    }

    /** 获取元素,如果 list 不存在或者越界，返回 defaultValue */
    public static <T> T getItem(T[] list, int index, T defaultValue) {
        if (list == null || index < 0 || index >= list.length) {
            return defaultValue;
        }
        return list[index];
    }
}
