/*
 * Expression node that evaluates a list of child nodes against a state object. Type 7 yields a
 * JSON array holding each child's result in order. Any other type acts as a grouping and yields
 * only the first child's value.
 */
package app.expr;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 数组或分组节点：类型为数组时计算出 JSON 数组，否则取第一个元素的值。
 */
public class ArrayNode extends Node {

    /**
     * 子节点， 里面的元素可以是常量、变量或者子表达式
     */
    private List<Node> elements;


    /**
     * 产生一个存放字面量或者表达式的节点
     *
     * @param elements 存放字面量或者表达式的节点
     * @param type     节点类型
     */
    public ArrayNode(List<Node> elements, int type) {
        // The operator string is empty because the type and the children alone decide how this
        // node evaluates and prints.
        super("", type);
        this.elements = elements;
    }

    /**
     * 计算节点的值：数组类型返回各元素计算结果组成的 JSON 数组，否则返回第一个元素的值。
     *
     * @param state 数据源
     * @return 计算得到的值
     */
    @Override
    public Object evaluate(Object state) {
        // 7: 数组类型
        if (getType() == 7) {
            if (elements == null || elements.size() == 0) {
                // A null or empty element list still gives a new empty array, never null; the 4 is
                // only the initial capacity.
                return new JSONArray(4);
            } else {
                JSONArray array = new JSONArray(elements.size());
                for (int i = 0; i < elements.size(); i++) {
                    Node elem = elements.get(i);
                    if (elem == null) {
                        // Null slots stay null so positions match the source list, e.g. [a, null,
                        // b] gives three entries with the middle one null.
                        array.add(null);
                    } else {
                        array.add(elem.evaluate(state));
                    }
                }
                return array;
            }
        } else {
            if (elements == null || elements.size() == 0) {
                return null;
            } else {
                // Children after the first are never evaluated, so a group of two nodes yields the
                // first node's value only.
                return elements.get(0).evaluate(state);
            }
        }
    }

    @Override
    public String toString() {
        if (getType() == 7) {
            return "" + elements;
        } else {
            // A single-element group prints as {x}, without the list brackets that the
            // multi-element form shows.
            if (elements != null && elements.size() == 1) {
                return "{" + elements.get(0) + "}";
            } else {
                return "{" + elements + "}";
            }
        }
    }
}
