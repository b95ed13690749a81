package app.util3;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts use the application context so a short-lived activity is not held by the toast.
 */
public class ToastUtils {

    /**
     * 显示短时 Toast
     *
     * @param text    提示文字
     * @param context 上下文
     */
    public static void showShort(String text, Context context) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast
                .LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示长时 Toast
     *
     * @param text    提示文字
     * @param context 上下文
     */
    public static void showLong(String text, Context context) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast
                .LENGTH_LONG);
        toast.show();
    }
}
