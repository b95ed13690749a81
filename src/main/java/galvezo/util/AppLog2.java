package galvezo.util;

/**
 * The galvezo logger under the name some callers use; the same levels as LogUtils2.
 */
public class AppLog2 extends LogUtils2 {
}
