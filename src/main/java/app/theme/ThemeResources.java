/*
 * Declares the lookups for dialog padding, text, switch, progress and holding-image theme values,
 * so calling code need not know which ROM resource set is present. In the implementations shown,
 * each int method returns a resource id, a pixel size or a resolved color int, depending on the
 * method, and 0 stands for a resource that is absent; getMessageTextSize returns a float pixel
 * size.
 */
package app.theme;

public abstract interface ThemeResources
{
  public abstract int getContentPaddingBottom();
  
  public abstract int getContentPaddingEnd();
  
  public abstract int getSwitchHandRightDrawable();
  
  public abstract int getContentPaddingTop();
  
  public abstract int getContentPaddingStart();
  
  public abstract int getSwitchHandLeftDisabledDrawable();
  
  public abstract int getSwitchOffDisabledTrack();
  
  public abstract int getSwitchOffThumb();
  
  public abstract int getSwitchTopPadding();
  
  public abstract int getHoldingPlaneDrawable();
  
  public abstract int getProgressDrawable();
  
  public abstract int getMessageTextColor();
  
  public abstract int getPrimaryTextColor();
  
  public abstract int getSwitchOnDisabledTrack();
  
  public abstract int getSwitchHandDisabledDrawable();
  
  public abstract int getSwitchStyle();
  
  public abstract int getSwitchOffTrack();
  
  public abstract int getHoldingHillDrawable();
  
  public abstract int getSwitchHandRightDisabledDrawable();
  
  /**
   * Only float member; implementations return pixels already scaled from sp, not a resource id.
   */
  public abstract float getMessageTextSize();
  
  public abstract int getSwitchHandLeftDrawable();
  
  public abstract int getMoveButtonInterpolator();
  
  public abstract int getProgressCheckColor();
  
  public abstract int getSwitchOnTrack();
  
  public abstract int getCheckDrawable();
  
  public abstract int getSwitchOnThumb();
  
  public abstract int getSwitchHandDrawable();
  
  public abstract int getProgressInterpolator();
  
  public abstract int getSwitchHandMaxWidth();
  
  public abstract int getHoldingMountainDrawable();
  
  public abstract int getTextColorPrimary();
  
  public abstract int getHoldingSunDrawable();
  
  public abstract int getSwitchBottomPadding();
}
