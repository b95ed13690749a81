package galvezo.util;

/**
 * The galvezo logger under the name the network classes use; the same levels as LogUtils2.
 */
public class PrintUtils extends LogUtils2 {
}
