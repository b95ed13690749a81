/*
 * Holds one String value that starts as null and can be read and replaced through its getter and
 * setter.
 */
package app.pay.redirect;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
