/*
 * Static helpers that pick resources and style providers for selection widgets. Most return fixed
 * values without reading their context. The only branches depend on device type, OS version and a
 * compat type.
 */
package com.torviria.widget.selection;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class SelectionUtils {
   public static int getAdaptiveSpacing(Context context) {
      // On a pad this reads DIMEN_01, elsewhere DIMEN_02, and returns that dimension's size in
      // pixels.
      return VResUtils.getDimensionPixelSize(context, VDeviceUtils.isPad() ? SelectionDimenRes.DIMEN_01 : SelectionDimenRes.DIMEN_02);
   }

   /**
    * Returns the color id itself, not a resolved value, and never reads the context.
    */
   public static int getTextSize(Context context) {
      return SelectionColorRes.COLOR_02;
   }

   public static int getIconSize(Context context) {
      return SelectionColorRes.COLOR_01;
   }

   public static int getStrokeWidth(Context context) {
      return SelectionColorRes.COLOR_06;
   }

   public static int getPaddingStart(Context context) {
      return SelectionColorRes.COLOR_03;
   }

   public static int getCornerRadius(Context context) {
      return SelectionColorRes.COLOR_04;
   }

   public static int getTouchTargetSize(Context context) {
      return SelectionColorRes.COLOR_05;
   }

   public static int getDefaultOffset(Context context) {
      return 0;
   }

   public static int getDefaultMargin(Context context) {
      return 0;
   }

   public static SelectionStyleProvider createStyleProvider(Context context, int compatType) {
      // Chooses the modern provider when the merged ROM version is at least 14.0 or the compat
      // type is COMPAT_LATEST. For example, version 13.5 with another compat type gets the default
      // provider. Each call makes a new instance.
      return VRomVersionUtils.getMergedRomVersion(context) >= 14.0F || compatType == VCheckBox.COMPAT_LATEST ? new ModernSelectionStyleProvider() : new DefaultSelectionStyleProvider();
   }

   public static SelectionStyleProvider createAlternateStyleProvider(Context context, int compatType) {
      return new AlternateSelectionStyleProvider();
   }

   public static boolean isStyleApplied(Context context, SelectionStyleProvider styleProvider) {
      return false;
   }

   public static boolean isHoverEnabled(Context context) {
      return false;
   }
}
