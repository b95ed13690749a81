/*
 * Minimal logging contract that takes one message string at debug, info or warn level.
 */
package pay.log;

public interface Logger {
    void debug(String str);

    void info(String str);

    void warn(String str);
}
