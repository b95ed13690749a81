/*
 * Static helpers that size the privacy main dialog. Each helper picks a PrivacyDimens entry and
 * swaps in an overseas variant when VReflectionUtils.isOverSeas() is true. Most helpers then turn
 * that entry into pixels with VResUtils.getDimensionPixelSize. getDialogBackgroundRadius differs:
 * it hands back the chosen id itself, or -1 for a null context. isNavigationIndicatorVisible reads
 * a secure system setting rather than a resource. The class keeps no state, so the calls can come
 * in any order.
 */
package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.provider.Settings;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

import privacyres.PrivacyDimens;

public class VPrivacyComplianceViewUtils {

    /**
     * 获取主弹窗顶部的间距
     *
     * @return 顶部间距
     */
    public static int getDialogTopMargin(Context mContext) {
        // This is the default id; only an overseas result from isOverSeas() replaces it, so every
        // other device gets dialogTopMargin.
        int defId = PrivacyDimens.dialogTopMargin;
        if (VReflectionUtils.isOverSeas()) {
            defId = PrivacyDimens.dialogTopMarginOverseas;
        }
        return VResUtils.getDimensionPixelSize(mContext, defId);
    }

    /**
     * 获取主弹窗背景圆角
     *
     * @return 圆角尺寸资源id，context为空时返回-1
     */

    public static int getDialogBackgroundRadius(Context context) {
        // Only this method tests for null; the other helpers pass their context straight on.
        if (context == null) {
            return -1;
        }
        int defId = PrivacyDimens.dialogCornerRadius;
        if (VReflectionUtils.isOverSeas()) {
            // Overseas devices split again on system version and get the Vos6 variant when
            // isGreaterThanVos6_0 is true; non-overseas devices never reach this check.
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                defId = PrivacyDimens.dialogCornerRadiusOverseasVos6;
            } else {
                defId = PrivacyDimens.dialogCornerRadiusOverseas;
            }
        }
        // The result is a resource id, not pixels as in the sibling helpers, so a caller must
        // check for -1 and resolve the id before drawing with it.
        return defId;
    }

    /**
     * 获取主弹窗底部的间距
     *
     * @return 底部间距
     */
    public static int getDialogBottomMargin(Context mContext) {
        int defId = PrivacyDimens.dialogBottomMargin;
        if (VReflectionUtils.isOverSeas()) {
            defId = PrivacyDimens.dialogBottomMarginOverseas;
        }
        return VResUtils.getDimensionPixelSize(mContext, defId);
    }

    /**
     * 获取主弹窗底部的内边距
     *
     * @return 底部内边距
     */
    public static int getDialogPaddingBottom(Context mContext) {
        int defId = PrivacyDimens.dialogPaddingBottom;
        if (VReflectionUtils.isOverSeas()) {
            defId = PrivacyDimens.dialogPaddingBottomOverseas;
        }
        return VResUtils.getDimensionPixelSize(mContext, defId);
    }

    /**
     * 获取主弹窗顶部的内边距
     *
     * @return 顶部内边距
     */
    public static int getDialogPaddingTop(Context mContext) {
        int defId = PrivacyDimens.dialogPaddingTop;
        if (VReflectionUtils.isOverSeas()) {
            defId = PrivacyDimens.dialogPaddingTopOverseas;
        }
        return VResUtils.getDimensionPixelSize(mContext, defId);
    }

    /**
     * 获取主弹窗左右的内边距
     *
     * @return 左右内边距
     */
    public static int getDialogPaddingHorizontal(Context mContext, boolean isLargeSpacing) {
        int defId = PrivacyDimens.dialogPaddingHorizontal;
        // Large spacing is tested first, so when isLargeSpacing is true the overseas value is
        // never chosen.
        if (isLargeSpacing) {
            defId = PrivacyDimens.dialogPaddingHorizontalLarge;
        } else if (VReflectionUtils.isOverSeas()) {
            defId = PrivacyDimens.dialogPaddingHorizontalOverseas;
        }
        return VResUtils.getDimensionPixelSize(mContext, defId);
    }

    /**
     * 获取导航手势指示条是否可见
     *
     * @return 是否可见
     */
    public static boolean isNavigationIndicatorVisible(Context mContext) {
        boolean visibility = false;
        // If the setting is missing, getInt throws SettingNotFoundException; that or any other
        // exception is logged and leaves the false default.
        try {
            // The indicator counts as visible only when the setting equals 2; any other stored
            // value gives false.
            visibility = Settings.Secure.getInt(mContext.getContentResolver(), "navigation_gesture_indicator") == 2;
        } catch (Exception e) {
            VLogUtils.e("VPrivacyComplianceViewUtils", "getNavigationIndicatorVisible error", e);
        }
        return visibility;
    }

    /**
     * 获取主弹窗的最小宽度
     *
     * @return 主弹窗的最小宽度
     */
    public static int getDialogMinWidth(Context mContext) {
        int defId = PrivacyDimens.dialogMinWidth;
        if (VReflectionUtils.isOverSeas()) {
            defId = PrivacyDimens.dialogMinWidthOverseas;
        }
        return VResUtils.getDimensionPixelSize(mContext, defId);
    }
}
