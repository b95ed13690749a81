/*
 * Holds a typed validation check and reports whether the fields its type needs are present.
 */
package app.model2;

import android.text.TextUtils;

public class ResourceValidator {
    public int type;
    public String pattern;
    public String header;
    public String headerValue;
    public String expectedValue;
    public String name;

    public ResourceValidator(int type, String pattern, String header, String headerValue, String expectedValue, String name) {
        this.type = type;
        this.pattern = pattern;
        this.header = header;
        this.headerValue = headerValue;
        this.expectedValue = expectedValue;
        this.name = name;
    }

    public boolean isValid() {
        // Type 2 needs pattern, header, header value and expected value; type 4 needs name and
        // expected value; every other type counts as valid without any field check.
        if (type == 2) {
            return !TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(header) && !TextUtils.isEmpty(headerValue) && !TextUtils.isEmpty(expectedValue);
        } else if (type == 4) {
            return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(expectedValue);
        }
        return true;
    }
}
