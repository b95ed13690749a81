package app.expr;

/**
 * 表达式节点：运算符文本与节点类型，计算由子类完成。
 */
public abstract class Node {

    private final String operator;

    private final int type;

    /**
     * Operator text and type are fixed here; subclasses supply evaluate, whose result may be any
     * object.
     */
    public Node(String operator, int type) {
        this.operator = operator;
        this.type = type;
    }

    public String getOperator() {
        return operator;
    }

    public int getType() {
        return type;
    }

    /**
     * 计算节点的值
     *
     * @param state 数据源
     * @return 计算得到的值
     */
    public abstract Object evaluate(Object state);
}
