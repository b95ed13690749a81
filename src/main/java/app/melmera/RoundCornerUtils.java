/*
 * Supplies corner radii from the theme's fillet styles and applies rounded outlines to views. Both
 * tasks go to library helpers unless PatchProxy reports the call as handled.
 */
package app.melmera;

import android.content.Context;
import android.view.View;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 圆角工具类
 */
public class RoundCornerUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These four radii are computed once, during class initialisation, from BaseLib's context, so
     * that context must exist the first time this class is touched; the int result is widened to
     * float.
     */
    private static final float filletSmall = RoundCornerUtils.getFilletByStyle(BaseLib.getContext(), 100, false);

    private static final float filletMedium = RoundCornerUtils.getFilletByStyle(BaseLib.getContext(), 101, false);

    private static final float filletLarge = RoundCornerUtils.getFilletByStyle(BaseLib.getContext(), 102, false);

    private static final float filletXLarge = RoundCornerUtils.getFilletByStyle(BaseLib.getContext(), 103, false);

    public static void setViewOutlineRadius(float radius, View... views) {
        if (PatchProxy.proxy(new Object[]{new Float(radius), views}, null, changeQuickRedirect, true, 6182, new Class[]{Float.TYPE, View[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view gets the same radius; an empty argument list does nothing.
        for (View view : views) {
            G2CornerUtil.setViewOutLineG2RoundRect(view, radius);
        }
    }

    public static int getFilletByStyle(Context context, int fillerstyle, boolean includePadding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(fillerstyle), new Byte(includePadding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6187, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return VThemeIconUtils.getFilletByStyle(context, fillerstyle, includePadding);
    }
}
