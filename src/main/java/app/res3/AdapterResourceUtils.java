/*
 * Small view helpers that read resources through the library context. getRealWindowWidth asks the
 * window service for the full display width. setBigBtnView hands off to setBtnStyle, which picks a
 * background image and, in one branch, a text color from the resource tables.
 */
package app.res3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

public class AdapterResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取屏幕真实宽度（像素），获取失败时返回-1
     */
    public static int getRealWindowWidth() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2403,
                new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Any failure, such as a null context or service, is logged and ends in the -1 result.
        try {
            DisplayMetrics realMertics = new DisplayMetrics();
            WindowManager windowManager =
                    (WindowManager) BaseLib.getContext().getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics reports the whole display, without subtracting system bars.
            windowManager.getDefaultDisplay().getRealMetrics(realMertics);
            return realMertics.widthPixels;
        } catch (Exception e) {
            LogUtils2.e("AdapterResourceUtils", "getRealWindowWidth Exception: ", e);
        }

        return -1;
    }

    /**
     * Returns its argument unchanged, so resolveId(ImageRes.image20) equals ImageRes.image20.
     */
    public static int resolveId(int i) {
        return i;
    }

    public static void setBigBtnView(TextView textView) {

        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 2400,
                new Class[]{TextView.class}, void.class).isSupported) {
            return;
        }

        setBtnStyle(textView, true);
    }

    public static void setBtnStyle(TextView textView, boolean b) {

        // The boolean reaches the patch proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy
                .proxy(new Object[]{textView, new Byte(b ? (byte) 1 : (byte) 0)}, null,
                        changeQuickRedirect, true, 2401, new Class[]{TextView.class, boolean.class},
                        void.class).isSupported) {
            return;
        }

        if (textView == null) {
            return;
        }
        try {
            // With b true only the background changes, so the text keeps whatever color it had;
            // with b false the background switches and the text color comes from ColorRes2.color23
            // as a state list.
            if (b) {
                textView.setBackgroundResource(
                        AdapterResourceUtils.resolveId(ImageRes.image20));
            } else {
                textView.setBackgroundResource(
                        AdapterResourceUtils.resolveId(ImageRes.image22));
                textView.setTextColor(ContextCompat.getColorStateList(
                        BaseLib.getContext(),
                        ColorRes2.color23));
            }
        } catch (Exception e) {
            // If the background was already set when the color lookup throws, the view stays
            // partly styled.
            LogUtils2.e("AdapterResourceUtils", "setBigBtnView error : ", e);
        }
    }
}
