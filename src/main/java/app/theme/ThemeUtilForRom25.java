/*
 * Supplies theme values for the older vivo ROM by looking up resources in the vivo package by full
 * name, or by converting fixed dp and sp sizes through DisplayUtils. Paddings and text size are
 * returned as pixels, the two text colors are resolved to color ints with a fixed fallback, and
 * the other lookups return raw resource ids. Members with no counterpart here return 0, the same
 * value getIdentifier returns for a missing resource, so callers can treat both alike.
 */
package app.theme;

import android.content.Context;

import com.vivo.wallet.base.utils.DisplayUtils;

public class ThemeUtilForRom25
    extends BaseThemeUtil
{
  ThemeUtilForRom25(Context context)
  {
    super(context);
  }
  
  @Override
  public int getContentPaddingBottom()
  {
    // Fixed sizes are 8 dp top and bottom and 24 dp start and end, converted with the current
    // display density rather than read from resources.
    return DisplayUtils.dpToPx(this.appContext, 8.0F);
  }
  
  @Override
  public int getContentPaddingEnd()
  {
    return DisplayUtils.dpToPx(this.appContext, 24.0F);
  }
  
  @Override
  public int getSwitchHandRightDrawable()
  {
    // getIdentifier takes the fully qualified package:type/entry name, so the null type and
    // package arguments are not needed; it returns 0 when the resource does not exist.
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_handright_white", null, null);
  }
  
  @Override
  public int getContentPaddingTop()
  {
    return DisplayUtils.dpToPx(this.appContext, 8.0F);
  }
  
  @Override
  public int getContentPaddingStart()
  {
    return DisplayUtils.dpToPx(this.appContext, 24.0F);
  }
  
  @Override
  public int getSwitchHandLeftDisabledDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_handleft_disabled_white", null, null);
  }
  
  @Override
  public int getSwitchOffDisabledTrack()
  {
    // There is no separate disabled off track in this resource set, so 0 signals absence.
    return 0;
  }
  
  @Override
  public int getSwitchOffThumb()
  {
    return 0;
  }
  
  @Override
  public int getSwitchTopPadding()
  {
    return 0;
  }
  
  @Override
  public int getHoldingPlaneDrawable()
  {
    return 0;
  }
  
  @Override
  public int getProgressDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vivo_progress", null, null);
  }
  
  @Override
  public int getMessageTextColor()
  {
    // The color is resolved only when the id exists, because getColor on id 0 would throw;
    // otherwise the fixed color int is returned, the same one the newer ROM's text colors use.
    int resId = this.appContext.getResources().getIdentifier("vivo:color/bbk_primary_text_bright", null, null);
    if (resId != 0) {
      return this.appContext.getResources().getColor(resId);
    }
    return -13355980;
  }
  
  @Override
  public int getPrimaryTextColor()
  {
    int resId = this.appContext.getResources().getIdentifier("vivo:color/bbk_primary_text_bright", null, null);
    if (resId != 0) {
      return this.appContext.getResources().getColor(resId);
    }
    return -13355980;
  }
  
  @Override
  public int getSwitchOnDisabledTrack()
  {
    return 0;
  }
  
  @Override
  public int getSwitchHandDisabledDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_hand_disabled_white", null, null);
  }
  
  @Override
  public int getSwitchStyle()
  {
    return this.appContext.getResources().getIdentifier("vivo:style/bbkMoveBoolButtonWhiteStyle", null, null);
  }
  
  @Override
  public int getSwitchOffTrack()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_bg_off_white", null, null);
  }
  
  @Override
  public int getHoldingHillDrawable()
  {
    return 0;
  }
  
  @Override
  public int getSwitchHandRightDisabledDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_handright_disabled_white", null, null);
  }
  
  @Override
  public float getMessageTextSize()
  {
    return DisplayUtils.spToPx(this.appContext, 15.0F);
  }
  
  @Override
  public int getSwitchHandLeftDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_handleft_white", null, null);
  }
  
  @Override
  public int getMoveButtonInterpolator()
  {
    return 0;
  }
  
  @Override
  public int getProgressCheckColor()
  {
    // Returns the color's resource id, not a resolved color, unlike getMessageTextColor;
    // ThemeUtilForRom30Above uses the same color name.
    return this.appContext.getResources().getIdentifier("vivo:color/vigour_progressloading_check_on_enable_focused_light", null, null);
  }
  
  @Override
  public int getSwitchOnTrack()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_bg_on_white", null, null);
  }
  
  @Override
  public int getCheckDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/btn_check", null, null);
  }
  
  @Override
  public int getSwitchOnThumb()
  {
    return 0;
  }
  
  @Override
  public int getSwitchHandDrawable()
  {
    return this.appContext.getResources().getIdentifier("vivo:drawable/bool_bt_hand_white", null, null);
  }
  
  @Override
  public int getProgressInterpolator()
  {
    return this.appContext.getResources().getIdentifier("vivo:anim/accelerate_decelerate_interpolator", null, null);
  }
  
  @Override
  public int getSwitchHandMaxWidth()
  {
    return 0;
  }
  
  @Override
  public int getHoldingMountainDrawable()
  {
    return 0;
  }
  
  @Override
  public int getTextColorPrimary()
  {
    // Same color as getPrimaryTextColor but returned as an unresolved id, and 0 if it is missing
    // rather than the fixed fallback.
    return this.appContext.getResources().getIdentifier("vivo:color/bbk_primary_text_bright", null, null);
  }
  
  @Override
  public int getHoldingSunDrawable()
  {
    return 0;
  }
  
  @Override
  public int getSwitchBottomPadding()
  {
    return 0;
  }
}
