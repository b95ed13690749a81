/*
 * Shared scanner state: subclasses set context and handler and write result.
 */
package app.safecheck;

import android.content.Context;
import android.os.Handler;

public abstract class BaseScanner implements Runnable {
    protected Handler handler;
    protected int result;
    protected Context context;

}
