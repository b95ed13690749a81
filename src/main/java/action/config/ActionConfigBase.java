/*
 * Holds a Context and runs the subclass's config loading when start() is called.
 */
package action.config;

import android.content.Context;

public abstract class ActionConfigBase {

    public ActionConfigBase(Context context) {
        this.context = context;
    }

    public void start() {
        loadActionConfig();
    }

    abstract void loadActionConfig();

    protected Context context;
}
