/*
 * Callback that receives a single pair of strings: a key and its value.
 */
package app.event;

public interface KeyValueCallback {

    void onKeyValue(String key, String value);
}
