/*
 * Holds one mutable name and value string pair through plain getters and setters. Both fields
 * start null, and nothing is checked or copied.
 */
package app.data;

import com.vivo.robust.ChangeQuickRedirect;

public class NameValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String value;

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setName(String str) {
        this.name = str;
    }
}
