/*
 * Expression node for a binary, ternary or unary operator. evaluate switches on the operator
 * string and hands the child nodes and the state to the static helpers in Operators, which
 * evaluate the children against that same state. Callers must fill the public left, right and
 * condition fields before evaluating. The ternary uses all three fields, logical not uses only
 * condition, and every other operator uses left and right.
 */
package app.expr;

/**
 * 运算节点。
 */
public class OperatorNode extends Node {

    /**
     * Holds the test for '?' and the only operand for '!'; toString uses null here to pick the
     * binary format.
     */
    public Node condition;
    public Node left;
    public Node right;


    public OperatorNode(String operator, int type) {
        super(operator, type);
    }

    @Override
    public Object evaluate(Object state) {
        String operator = getOperator();
        switch (operator) {
            // 数值比较
            case "<":
                // Both sides are converted to double, so a null or unparsable operand counts as 0,
                // e.g. "abc" < 1 is true.
                return  Operators.evaluateNumber(left, state) < Operators.evaluateNumber(right, state);
            case ">":
                return  Operators.evaluateNumber(left, state) > Operators.evaluateNumber(right, state);
            case "<=":
                return  Operators.evaluateNumber(left, state) <= Operators.evaluateNumber(right, state);
            case ">=":
                return  Operators.evaluateNumber(left, state) >= Operators.evaluateNumber(right, state);

            // 数值运算
            case "*":
                return Operators.multiply(left, right, state);
            case "/":
                return Operators.divide(left, right, state);
            case "-":
                return Operators.subtract(left, right, state);
            case "+":
                return Operators.add(left, right, state);
            case "%":
                return Operators.modulo(left, right, state);

            case "[":
            case ".":
                // Dot and bracket access share one path; Operators.getMember tells a literal key
                // from a computed one by the key node's type.
                return Operators.getMember(left, right, state);
            case "?":
                return Operators.conditional(condition, left, right, state);

            // 逻辑运算
            case "&&":
                // Java short-circuits, so right is not evaluated when left already decides; the
                // result is a Boolean, never an operand's own value.
                return Operators.evaluatesTruthy(left, state) && Operators.evaluatesTruthy(right, state);
            case "||":
                return Operators.evaluatesTruthy(left, state) || Operators.evaluatesTruthy(right, state);
            case "!":
                return !Operators.evaluatesTruthy(condition, state);

            // 相等比较
            case "==":
            // Strict and loose forms behave the same, both using the loose conversions in
            // equalValues.
            case "===":
                return Operators.equalValues(left, right, state);
            case "!=":
            case "!==":
                return !Operators.equalValues(left, right, state);
            default:
                // An unknown operator string fails only here at evaluation time, not when the node
                // is constructed.
                throw new IllegalArgumentException(operator + " operator is not supported");
        }
    }

    @Override
    public String toString() {
        if ("!".equals(getOperator())) {
            return "{!" + condition + "}";
        } else if (condition == null) {
            return "{" + left + getOperator() + right + "}";
        } else {
            // A ternary prints as {cond?a:b}.
            return "{" + condition + getOperator() + left + ":" + right + "}";
        }
    }
}
