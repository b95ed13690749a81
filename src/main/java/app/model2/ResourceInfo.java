/*
 * Describes one resource by URL, name and path with a preload flag, and reports whether all three
 * strings are filled.
 */
package app.model2;

import android.text.TextUtils;

public class ResourceInfo {
    public String url = "";
    public String name = "";
    public String path = "";
    public boolean preload = false;

    public boolean isComplete() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(name);
    }
}
