/*
 * Runnable carrying a type string that AsyncExecutor.execute routes on; run does nothing, so
 * subclasses supply the work.
 */
package app.concurrent2;

public class TypedRunnable implements Runnable {
    public static String TYPE_BIZ = "business";
    public static String TYPE_LOG = "log";

    private String type;

    public TypedRunnable(String type) {
        this.type = type;
    }

    public String getRunnableType() {
        return type;
    }

    @Override
    public void run() {

    }
}
