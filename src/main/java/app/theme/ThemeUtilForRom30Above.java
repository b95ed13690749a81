/*
 * Supplies theme values for newer vivo ROMs; its selector uses it for version 3 and above, and its
 * subclass reuses it for 2.5.1. Dialog paddings and message text size are read from ROM dimensions
 * and fall back to the same fixed dp and sp sizes as ThemeUtilForRom25 when a dimension is absent,
 * and the two text colors are resolved with a fixed color fallback. Every other method returns the
 * raw id from getIdentifier, which is 0 when the ROM lacks that resource, so callers must resolve
 * ids and handle 0 themselves.
 */
package app.theme;

import android.content.Context;

import com.vivo.wallet.base.utils.DisplayUtils;

public class ThemeUtilForRom30Above
  extends BaseThemeUtil
{
  ThemeUtilForRom30Above(Context context)
  {
    super(context);
  }
  
  // Falls back to a fixed size when the ROM does not define the dimension.
  @Override
  public int getContentPaddingBottom()
  {
    int resid = this.appContext.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_bottom", null, null);
    if (resid == 0) {
      return DisplayUtils.dpToPx(this.appContext, 8.0F);
    }
    // getDimensionPixelSize converts the dimension to whole pixels, rounding and keeping a nonzero
    // size at least 1 px; for example, 8 dp at density 2.75 gives 22 px.
    return this.appContext.getResources().getDimensionPixelSize(resid);
  }
  
  @Override
  public int getContentPaddingEnd() {
    int resid = this.appContext.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_end", null, null);
    // Start and end fall back to 24 dp, top and bottom to 8 dp, matching the older ROM's fixed
    // paddings.
    if (resid == 0) {
      return DisplayUtils.dpToPx(this.appContext, 24.0F);
    }
    return this.appContext.getResources().getDimensionPixelSize(resid);
  }
  
  @Override
  public int getSwitchHandRightDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handright_normal_light", null, null);
  }
  
  @Override
  public int getContentPaddingTop()
  {
    int resid = this.appContext.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_top", null, null);
    if (resid == 0) {
      return DisplayUtils.dpToPx(this.appContext, 8.0F);
    }
    return this.appContext.getResources().getDimensionPixelSize(resid);
  }
  
  @Override
  public int getContentPaddingStart() {
    int resid = this.appContext.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_start", null, null);
    if (resid == 0) {
      return DisplayUtils.dpToPx(this.appContext, 24.0F);
    }
    return this.appContext.getResources().getDimensionPixelSize(resid);
  }
  
  @Override
  public int getSwitchHandLeftDisabledDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handleft_disabled_light", null, null);
  }
  
  @Override
  public int getSwitchOffDisabledTrack() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_off_disable_light", null, null);
  }
  
  @Override
  public int getSwitchOffThumb() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_off_light", null, null);
  }
  
  @Override
  public int getSwitchTopPadding() {
    // Returns the dimension's id, not pixels, unlike the content paddings; the caller must resolve
    // it, and 0 means the ROM has no such dimension.
    return this.appContext.getResources().getIdentifier("vivo:dimen/vigour_boolbutton_toppadding", null, null);
  }
  
  @Override
  public int getHoldingPlaneDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_holding_plane", null, null);
  }
  
  @Override
  public int getProgressDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_progress_light", null, null);
  }
  
  @Override
  public int getMessageTextColor()
  {
    // Message and primary text read different ROM colors here, while the older ROM uses one color
    // for both; both fall back to the same fixed color int when the id is 0, which avoids calling
    // getColor on a missing id.
    int resId = this.appContext.getResources().getIdentifier("vivo:color/dialog_message_text_color", null, null);
    if (resId != 0) {
      return this.appContext.getResources().getColor(resId);
    }
    return -13355980;
  }
  
  @Override
  public int getPrimaryTextColor()
  {
    int resId = this.appContext.getResources().getIdentifier("vivo:color/primary_text_normal_light", null, null);
    if (resId != 0) {
      return this.appContext.getResources().getColor(resId);
    }
    return -13355980;
  }
  
  @Override
  public int getSwitchOnDisabledTrack() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_on_disable_light", null, null);
  }
  
  @Override
  public int getSwitchHandDisabledDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_hand_disabled_light", null, null);
  }
  
  @Override
  public int getSwitchStyle() {
    return this.appContext.getResources().getIdentifier("vivo:style/moveBoolButtonStyle", null, null);
  }
  
  @Override
  public int getSwitchOffTrack() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_bg_off_light", null, null);
  }
  
  @Override
  public int getHoldingHillDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_holding_hill", null, null);
  }
  
  @Override
  public int getSwitchHandRightDisabledDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handright_disabled_light", null, null);
  }
  
  @Override
  public float getMessageTextSize()
  {
    int resId = this.appContext.getResources().getIdentifier("vivo:dimen/dialog_message_textSize", null, null);
    if (resId == 0) {
      return DisplayUtils.spToPx(this.appContext, 15.0F);
    }
    // getDimension returns the unrounded float pixel size, so fractional sizes survive, unlike
    // getDimensionPixelSize used for the paddings; for example, 15 sp at scaled density 3.0 gives
    // 45.0.
    return this.appContext.getResources().getDimension(resId);
  }
  
  @Override
  public int getSwitchHandLeftDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handleft_normal_light", null, null);
  }
  
  @Override
  public int getMoveButtonInterpolator() {
    // Animation resource id; the older ROM returns 0 here, so callers must accept having no
    // interpolator.
    return this.appContext.getResources().getIdentifier("vivo:anim/vigour_move_button_interpolator", null, null);
  }
  
  @Override
  public int getProgressCheckColor() {
    // Same color name as the older ROM, returned as an id rather than a resolved color.
    return this.appContext.getResources().getIdentifier("vivo:color/vigour_progressloading_check_on_enable_focused_light", null, null);
  }
  
  @Override
  public int getSwitchOnTrack() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_bg_on_light", null, null);
  }
  
  @Override
  public int getCheckDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_btn_check_light", null, null);
  }
  
  @Override
  public int getSwitchOnThumb() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_on_light", null, null);
  }
  
  @Override
  public int getSwitchHandDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_hand_normal_light", null, null);
  }
  
  @Override
  public int getProgressInterpolator() {
    return this.appContext.getResources().getIdentifier("vivo:anim/vigour_progressbar_accelerate_decelerate_interpolator", null, null);
  }
  
  @Override
  public int getSwitchHandMaxWidth() {
    // Returns a dimension id, not a width in pixels; ThemeUtilForRom25 returns 0 for this member.
    return this.appContext.getResources().getIdentifier("vivo:dimen/vigour_bool_btn_hand_maxwidth", null, null);
  }
  
  @Override
  public int getHoldingMountainDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_holding_mountain", null, null);
  }
  
  @Override
  public int getTextColorPrimary() {
    // Unresolved color id; it names a different color from the one getPrimaryTextColor resolves,
    // which comes from primary_text_normal_light.
    return this.appContext.getResources().getIdentifier("vivo:color/vigour_text_color_primary_light", null, null);
  }
  
  @Override
  public int getHoldingSunDrawable() {
    return this.appContext.getResources().getIdentifier("vivo:drawable/vigour_holding_sun", null, null);
  }
  
  @Override
  public int getSwitchBottomPadding() {
    // Dimension id like getSwitchTopPadding, so the caller resolves both paddings the same way.
    return this.appContext.getResources().getIdentifier("vivo:dimen/vigour_boolbutton_bottompadding", null, null);
  }
}
