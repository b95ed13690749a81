/*
 * Wraps a single integer error code in a public, mutable field.
 */
package dcep.event;

public class ErrorCode {
    public int code;

    public ErrorCode(int i) {
        this.code = i;
    }
}
