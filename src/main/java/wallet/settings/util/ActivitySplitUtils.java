/*
 * Asks the window extensions SplitController, reached by reflection, whether an activity is
 * embedded in a split. Any failure in lookup or invocation is logged, and false is returned.
 */
package wallet.settings.util;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;

/*
 * @Description: 判断 Activity 是否是分屏，需要依赖反射
 */
public class ActivitySplitUtils {
    @SuppressLint("SecDev_Quality_DR_34")
    public static boolean isActivityEmbedded(Activity activity) {
        boolean isActivityEmbedded = false;
        try {
            Class<?> splitControllerClazz =
                    Class.forName("androidx.window.extensions.embedding.SplitController");
            Method getInstance = splitControllerClazz.getDeclaredMethod("getInstance");
            Method isEmbeddedMethod = splitControllerClazz.getDeclaredMethod(
                    "isActivityEmbedded", Activity.class);
            // getInstance is static, so it is invoked with a null receiver.
            Object splitControllerObj = getInstance.invoke(null);
            // A null result would throw on unboxing; the catch below turns that into false.
            isActivityEmbedded = (Boolean) isEmbeddedMethod.invoke(splitControllerObj,
                    activity);
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("ActivitySplitUtils", "isActivityEmbeddedArd13:", e);
        }

        return isActivityEmbedded;
    }
}
