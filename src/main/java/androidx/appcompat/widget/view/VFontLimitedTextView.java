/*
 * Extends TextView so that every text size, auto-size range and auto-size preset passes through
 * VFontSizeLimitUtils for the current font-limit level before it reaches the auto-size helper,
 * while getters report the caller's unclamped values. Auto-sizing is delegated to
 * VAppCompatTextViewAutoSizeHelper, which resizes on every text change and layout pass. The last
 * measure specs are cached so forceLayoutImmeditily can re-measure this view, its parent and
 * grandparent synchronously. On API 35 and above, layout rebuilds are skipped when their inputs
 * are unchanged, and a subclass can swap TextView's layout for a MarqueeLayout. Marquee state is
 * read and driven through reflection on TextView's private members, and the view reports itself
 * selected whenever its first line overflows in marquee mode.
 */
package androidx.appcompat.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.autosize.IOnTextChangedListener;
import androidx.appcompat.widget.view.autosize.VAppCompatTextViewAutoSizeHelper;
import androidx.core.widget.AutoSizeableTextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import app.marquee.CollapseUtils;
import app.marquee.MarqueeLayout;

@SuppressLint("RestrictedApi")
public class VFontLimitedTextView extends TextView implements AutoSizeableTextView {
   private static final String TAG = "VFontLimitedTextView";
   /**
    * Unit passed to the last setTextSize call; 0 when the size was taken from super.getTextSize()
    * in pixels.
    */
   private int fontUnit = 0;
   /**
    * Drawing bounds of the last boring metrics used for a rebuild; the -1 start values make the
    * first non-null metrics always count as changed.
    */
   private RectF mDrawingBounds = new RectF(-1.0F, -1.0F, -1.0F, -1.0F);
   /**
    * Last width spec from onMeasure; Integer.MIN_VALUE means the view has not been measured yet.
    */
   private int mOldWidthMeasureSpec = Integer.MIN_VALUE;
   private int mOldHeightMeasureSpec = Integer.MIN_VALUE;
   private IOnTextChangedListener mOnTextChangedListener;
   private Method canMarqueeMethodLimitedView;
   private Object mMarqueeObjLimitedView;
   /**
    * Size as the caller gave it, before the font limit is applied; 0 until setTextSize or
    * setFontLimitedLevel sets it.
    */
   private float originalFontSizeLimited;
   /**
    * Current limit level passed to VFontSizeLimitUtils; -1 until setFontLimitedLevel changes it.
    */
   private int mFontLimitedLevel = -1;
   private MarqueeLayout wrapperLayout;
   /**
    * Raw auto-size range as the caller gave it, kept so setFontLimitedLevel can re-limit it; -1
    * until a valid range is set.
    */
   private int mAutoSizeMinTextSize = -1;
   private int mAutoSizeMaxTextSize = -1;
   private int mAutoSizeStepGranularity = -1;
   private int mAutoFontUnit;
   private int[] mAutoPresetSizes;
   private Method isMarqueeRunningMethod;
   /**
    * Inputs of the last API 35+ layout rebuild, compared in makeNewLayout to skip unchanged
    * rebuilds.
    */
   private int mWantWidth;
   private int mEellipsisWidth;
   private boolean mBringIntoView;
   /**
    * Set once the reflective lookup of startMarquee has been tried, so a failed lookup is not
    * repeated on every call.
    */
   private boolean hasCheckStartMethod;
   private boolean hasCheckStopMethod;
   private Method marqueeStartMethod;
   private Method marqueeStopMethod;
   private VAppCompatTextViewAutoSizeHelper mTextHelper;

   public VFontLimitedTextView(Context context) {
      this(context, null);
   }

   public VFontLimitedTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
   }

   public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      // The helper must exist before loadFromAttributes, and many methods below still check it for
      // null because TextView's constructor can call overridden methods such as setTextSize before
      // this line runs.
      this.mTextHelper = new VAppCompatTextViewAutoSizeHelper(this);
      this.mTextHelper.loadFromAttributes(attrs, defStyleAttr);
      this.setTextDirection(5);
   }

   @Deprecated
   public float getFontLimitedSize() {
      return super.getTextSize();
   }

   public int getFontUnit() {
      return this.fontUnit;
   }

   public float getOriginalFontSizeLimited() {
      return this.originalFontSizeLimited;
   }

   public void setOnTextChangedListener(IOnTextChangedListener listener) {
      this.mOnTextChangedListener = listener;
      if (listener != null) {
         // Fires once at registration with the current text and -1 positions so the listener
         // starts in step with the view.
         listener.onTextChanged(this.getText(), -1, -1, -1);
      }

   }

   protected void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.postOnAnimationDelayed(new Runnable() {
         public void run() {
            VFontLimitedTextView.this.requestLayout();
         }
      }, 150L);
   }

   public boolean isAutoSizeEnable() {
      return this.mTextHelper != null && this.mTextHelper.isAutoSizeEnabled();
   }

   public boolean isAutoSizeUseMaxLevel() {
      // True when auto-size cannot shrink further: no helper, auto-size off, or the chosen index
      // is the last available size, e.g. sizes [12, 14, 16] with best index 2.
      return this.mTextHelper == null || !this.isAutoSizeEnable() || this.getAutoBestSizeIndex() == this.getAutoSizeTextAvailableSizes().length - 1;
   }

   public int getAutoBestSizeIndex() {
      // Returns -1 without a helper, whereas getAutoSizeBestSizeIndex returns 0 whenever auto-size
      // is off.
      return this.mTextHelper != null ? this.mTextHelper.getAutoSizeBestSizeIndex() : -1;
   }

   protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
      // Resizes before the listener runs, so the listener sees the text at its new size.
      if (this.mTextHelper != null && this.mTextHelper.isAutoSizeEnabled()) {
         this.mTextHelper.autoSizeText();
      }

      if (this.mOnTextChangedListener != null) {
         this.mOnTextChangedListener.onTextChanged(text, start, lengthBefore, lengthAfter);
      }

   }

   // Re-measures and re-lays out a view with the measure specs it last received.
   private static void measureOldSpec(View view) {
      // Reads View's private cached specs by reflection; a missing field falls back to
      // Integer.MIN_VALUE and the whole re-layout is skipped.
      Object widthSpecValue = VReflectionUtils.getDeclaredFieldValue(view, "mOldWidthMeasureSpec");
      Object heightSpecValue = VReflectionUtils.getDeclaredFieldValue(view, "mOldHeightMeasureSpec");
      int widthSpec = VStringUtils.safeUnboxInteger(widthSpecValue, Integer.MIN_VALUE);
      int heightSpec = VStringUtils.safeUnboxInteger(heightSpecValue, Integer.MIN_VALUE);
      if (heightSpec != Integer.MIN_VALUE && widthSpec != Integer.MIN_VALUE) {
         view.forceLayout();
         view.measure(widthSpec, heightSpec);
         int left = view.getLeft();
         int top = view.getTop();
         int right = view.getRight();
         int bottom = view.getBottom();
         // Laying out with left shifted by one and then at the real bounds makes the frame change
         // on both calls, so the layout pass is not skipped as unchanged.
         view.layout(left + 1, top, right, bottom);
         view.layout(left, top, right, bottom);
         view.postInvalidate();
      }
   }

   public void forceLayoutImmeditily() {
      // Does nothing unless attached and currently inside a layout pass.
      if (this.isAttachedToWindow()) {
         boolean inLayout = this.isInLayout();
         boolean layoutRequested = this.isLayoutRequested();
         StringBuffer state = (new StringBuffer()).append(new StringBuilder().append("isLayoutRequested  = ").append(layoutRequested).append(";").toString()).append(new StringBuilder().append("isInLayout  = ").append(inLayout).append(";").toString());
         VLogUtils.d("VFontLimitedTextView", "forceLayoutImmeditily: " + state);
         if (inLayout) {
            this.forceLayout();
            // Re-measures synchronously with the specs cached by onMeasure, then does the same for
            // the parent and grandparent through their own cached specs.
            this.measure(this.mOldWidthMeasureSpec, this.mOldHeightMeasureSpec);
            this.postInvalidate();
            if (this.getParent() instanceof View) {
               measureOldSpec((View)this.getParent());
            }

            if (this.getParent().getParent() instanceof View) {
               measureOldSpec((View)this.getParent().getParent());
            }

            this.requestLayout();
            // On the next animation frame, requests layout again if a layout is still pending or
            // running, so the earlier request is not lost.
            this.postOnAnimation(new Runnable() {
               public void run() {
                  boolean layoutRequested = VFontLimitedTextView.this.isLayoutRequested();
                  boolean inLayout = VFontLimitedTextView.this.isInLayout();
                  if (CollapseUtils.debugEnabled) {
                     StringBuffer state = (new StringBuffer()).append(new StringBuilder().append("isLayoutRequested  = ").append(layoutRequested).append(";").toString()).append(new StringBuilder().append("isInLayout  = ").append(inLayout).append(";").toString());
                     VLogUtils.d("VFontLimitedTextView", "forceLayoutImmeditily$run: " + state);
                  }

                  if (inLayout || layoutRequested) {
                     VFontLimitedTextView.this.requestLayout();
                  }
               }
            });
         }
      }
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Cached after super so the specs are stored only when measuring completes.
      this.mOldWidthMeasureSpec = widthMeasureSpec;
      this.mOldHeightMeasureSpec = heightMeasureSpec;
   }

   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if (this.mTextHelper != null) {
         // Runs auto-size on every layout, so size changes from the new bounds are picked up.
         this.mTextHelper.autoSizeText();
      }

   }

   public void makeNewLayout(int wantWidth, int hintWidth, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring, int ellipsisWidth, boolean bringIntoView) {
      if (Build.VERSION.SDK_INT >= 35) {
         // Only rebuild the layout when one of its inputs has changed.
         if (this.wrapperLayout == null || this.getLayout() == null || boring != null && !this.mDrawingBounds.equals(boring.getDrawingBoundingBox()) || this.mWantWidth != wantWidth || this.mEellipsisWidth != ellipsisWidth || this.mBringIntoView != bringIntoView) {
            if (boring != null) {
               this.mDrawingBounds.set(boring.getDrawingBoundingBox());
            }

            this.mWantWidth = wantWidth;
            this.mEellipsisWidth = ellipsisWidth;
            this.mBringIntoView = bringIntoView;
            this.doMakeNewLayout(wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
         }
      } else {
         this.doMakeNewLayout(wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
      }

   }

   private void doMakeNewLayout(int wantWidth, int hintWidth, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring, int ellipsisWidth, boolean bringIntoView) {
      super.makeNewLayout(wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
      // Hook for subclasses; the default returns null and TextView's own layout is kept.
      this.wrapperLayout = this.createWrapperLayout(this.getLayout());
      if (this.wrapperLayout != null) {
         // Replace TextView's own layout with the wrapper.
         VReflectionUtils.setFieldValue(this, "mLayout", this.wrapperLayout);
      }

   }

   protected MarqueeLayout createWrapperLayout(Layout layout) {
      return null;
   }

   public void draw(Canvas canvas) {
      super.draw(canvas);
      // Updates the fading edge after each draw so it appears only while the marquee is actually
      // running.
      this.refreshFaddingMarqueen();
      if (CollapseUtils.debugEnabled) {
         VLogUtils.d("VFontLimitedTextView", "draw:  ");
      }

   }

   private void refreshFaddingMarqueen() {
      if (this.isMarqueenRunningLimitedView()) {
         this.setHorizontalFadingEdgeEnabled(true);
      } else {
         this.setHorizontalFadingEdgeEnabled(false);
      }

   }

   private Object getMarqueeObj() {
      if (this.mMarqueeObjLimitedView == null) {
         // Cached once found non-null; while the field is still null the lookup repeats on every
         // call.
         this.mMarqueeObjLimitedView = VReflectionUtils.getDeclaredFieldValue(this, "mMarquee");
      }

      return this.mMarqueeObjLimitedView;
   }

   private boolean isMarqueenRunningLimitedView() {
      if (this.getEllipsize() != TruncateAt.MARQUEE) {
         return false;
      } else {
         // The isRunning method is looked up once and cached; a null or non-boolean result counts
         // as not running.
         return this.getMarqueeObj() == null ? false : VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeMethod(this.mMarqueeObjLimitedView, this.isMarqueeRunningMethod != null ? this.isMarqueeRunningMethod : (this.isMarqueeRunningMethod = VReflectionUtils.getDeclaredMethod(this.mMarqueeObjLimitedView, "isRunning", new Class[0])), new Object[0]), false);
      }
   }

   public void switchMarqueeStartStop(boolean start) {
      if (start) {
         this.startMarqueeLimitedView();
      } else {
         this.stopMarqueeLimitedView();
      }

   }

   private void startMarqueeLimitedView() {
      if (this.getEllipsize() != TruncateAt.MARQUEE) {
         return;
      }
      // The lookup is attempted only once; after a failed lookup the method stays null and is not
      // searched again.
      if (this.marqueeStartMethod == null && !this.hasCheckStartMethod) {
         this.marqueeStartMethod = VReflectionUtils.getDeclaredMethod(this, "startMarquee", new Class[0]);
         this.hasCheckStartMethod = true;
      }

      VReflectionUtils.invokeMethod(this, this.marqueeStartMethod, new Object[0]);
   }

   private void stopMarqueeLimitedView() {
      if (this.getEllipsize() != TruncateAt.MARQUEE) {
         return;
      }
      if (this.marqueeStopMethod == null && !this.hasCheckStopMethod) {
         this.marqueeStopMethod = VReflectionUtils.getDeclaredMethod(this, "stopMarquee", new Class[0]);
         this.hasCheckStopMethod = true;
      }

      VReflectionUtils.invokeMethod(this, this.marqueeStopMethod, new Object[0]);
   }

   private void setTextColorInternal(ColorStateList colors) {
      // Adjusts the selected-state color through VViewUtils before applying it, since isSelected
      // reports true while marquee is needed.
      VViewUtils.setStateColorConsistentWithDefaultColor(colors, android.R.attr.state_selected);
      super.setTextColor(colors);
   }

   public void setTextColor(ColorStateList colors) {
      if (this.needMarquee()) {
         this.setTextColorInternal(colors);
      } else {
         super.setTextColor(colors);
      }

   }

   public void setEllipsize(TruncateAt where) {
      boolean switchedToMarquee = false;
      // Compared before super.setEllipsize changes the current mode, so only a real switch into
      // marquee re-applies the text colors.
      if (where == TruncateAt.MARQUEE && this.getEllipsize() != where) {
         switchedToMarquee = true;
      }

      super.setEllipsize(where);
      if (switchedToMarquee) {
         this.setTextColorInternal(this.getTextColors());
      }

   }

   public void setSelected(boolean selected) {
      super.setSelected(selected);
   }

   public boolean isSelected() {
      // Reports selected whenever the text overflows in marquee mode, without the caller selecting
      // the view.
      return this.needMarquee() ? true : super.isSelected();
   }

   public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(info);
      if (this.needMarquee()) {
         // Clears the selected flag for accessibility, since the selection above comes only from
         // marquee.
         info.setSelected(false);
      }

   }

   // True when the ellipsize mode is marquee and the first line does not fit the available width.
   private boolean needMarquee() {
      if (this.getEllipsize() != TruncateAt.MARQUEE) {
         return false;
      } else if (VStringUtils.isEmpty(new StringBuilder().append(this.getText()).toString())) {
         return false;
      } else if (this.getLayout() == null) {
         return false;
      } else {
         int availableWidth;
         // An explicit pixel max width wins; otherwise the current width is used, or the measured
         // width before the first layout.
         if (this.getMaxWidth() > 0 && this.getMaxWidth() < Integer.MAX_VALUE) {
            availableWidth = this.getMaxWidth();
         } else {
            availableWidth = this.getWidth();
            int measuredWidth = this.getMeasuredWidth();
            if (availableWidth <= 0) {
               availableWidth = measuredWidth;
            }
         }

         availableWidth -= this.getCompoundPaddingLeft() + this.getCompoundPaddingRight();
         return availableWidth > 0 && (double)this.getLayout().getLineWidth(0) <= (double)availableWidth ? false : true;
      }
   }

   public void setTextSize(int unit, float size) {
      // The raw size and unit are stored even when auto-size is on, so getTextSize and
      // setFontLimitedLevel keep the caller's values.
      this.originalFontSizeLimited = size;
      this.fontUnit = unit;
      float limitedSize = VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, size, this.mFontLimitedLevel);
      // Rounded to a whole value, e.g. a limited result of 23.6 is applied as 24.
      limitedSize = (float)Math.round(limitedSize);
      // While auto-size is enabled the helper picks the size, so the limited size is not applied.
      if (this.mTextHelper != null && !this.mTextHelper.isAutoSizeEnabled()) {
         this.mTextHelper.setTextSizeInternal(unit, limitedSize);
      }

   }

   public int getOldWidthMeasureSpec() {
      return this.mOldWidthMeasureSpec;
   }

   public int getOldHeightMeasureSpec() {
      return this.mOldHeightMeasureSpec;
   }

   public float getTextSize() {
      // Returns the caller's unlimited size in the caller's unit, not the pixel size drawn;
      // getFontLimitedSize returns the pixel size.
      return this.getOriginalFontSizeLimited();
   }

   public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
      if (this.mTextHelper != null) {
         this.mTextHelper.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
      }

   }

   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public void setAutoSizeTextTypeUniformWithConfiguration(int minTextSize, int maxTextSize, int stepGranularity, int unit) {
      // Any value of zero or less ignores the call, which also makes the replay from
      // setFontLimitedLevel a no-op until a valid range has been set.
      if (minTextSize > 0 && maxTextSize > 0 && stepGranularity > 0) {
         this.mAutoSizeMinTextSize = minTextSize;
         this.mAutoSizeMaxTextSize = maxTextSize;
         this.mAutoSizeStepGranularity = stepGranularity;
         this.mAutoFontUnit = unit;
         if (this.mTextHelper != null) {
            // Min, max and step are each limited and rounded separately before reaching the
            // helper.
            int limitedMin = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, (float)minTextSize, this.mFontLimitedLevel));
            int limitedMax = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, (float)maxTextSize, this.mFontLimitedLevel));
            int limitedStep = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, (float)stepGranularity, this.mFontLimitedLevel));
            int currentMin = this.mTextHelper.getAutoSizeMinTextSize();
            int currentMax = this.mTextHelper.getAutoSizeMaxTextSize();
            int currentStep = this.mTextHelper.getAutoSizeStepGranularity();
            boolean sameConfiguration = this.mAutoSizeMaxTextSize == minTextSize && this.mAutoSizeMinTextSize == maxTextSize && this.mAutoSizeStepGranularity == stepGranularity;
            boolean sameHelperConfiguration = currentMin == limitedMin && currentMax == limitedMax && currentStep == limitedStep;
            // Skips reconfiguring the helper when the stored and helper-side values are unchanged.
            if (sameConfiguration && sameHelperConfiguration) {
               return;
            }

            this.mTextHelper.setAutoSizeTextTypeUniformWithConfiguration(limitedMin, limitedMax, limitedStep, unit);
         }

      }
   }

   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public void setAutoSizeTextTypeUniformWithPresetSizes(@NonNull int[] presetSizes, int unit) {
      int presetCount = VCollectionUtils.size(presetSizes);
      // An empty array ignores the call, leaving earlier presets in place.
      if (presetCount <= 0) {
         return;
      }
      // Keeps the caller's array itself, not a copy, for the replay in setFontLimitedLevel.
      this.mAutoPresetSizes = presetSizes;
      this.mAutoFontUnit = unit;
      if (this.mTextHelper != null) {
         int[] limitedSizes = new int[presetSizes.length];

         for(int index = 0; index < VCollectionUtils.size(presetSizes); ++index) {
            limitedSizes[index] = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, (float)presetSizes[index], this.mFontLimitedLevel));
         }

         int[] currentPresetSizes = this.mTextHelper.getAutoPresetSizes();
         boolean samePresets = Arrays.equals(this.mAutoPresetSizes, presetSizes);
         boolean sameHelperPresets = Arrays.equals(currentPresetSizes, limitedSizes);
         if (samePresets && sameHelperPresets) {
            return;
         }

         // The helper receives only the limited sizes; getters on this view keep the raw ones.
         this.mTextHelper.setAutoSizeTextTypeUniformWithPresetSizes(limitedSizes, unit);
      }

   }

   @SuppressLint({"WrongConstant"})
   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public int getAutoSizeTextType() {
      return this.mTextHelper != null ? this.mTextHelper.getAutoSizeTextType() : 0;
   }

   public int getAutoSizeBestSizeIndex() {
      if (!this.isAutoSizeEnable()) {
         return 0;
      } else {
         return this.mTextHelper.getAutoSizeBestSizeIndex();
      }
   }

   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public int getAutoSizeMinTextSize() {
      // Returns the raw minimum as the caller gave it, not the limited value held by the helper.
      return this.mAutoSizeMinTextSize;
   }

   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public int getAutoSizeMaxTextSize() {
      return this.mAutoSizeMaxTextSize;
   }

   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public int getAutoSizeStepGranularity() {
      return this.mAutoSizeStepGranularity;
   }

   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
   public int[] getAutoSizeTextAvailableSizes() {
      return this.mTextHelper != null ? this.mTextHelper.getAutoSizeTextAvailableSizes() : new int[0];
   }

   public void setFontLimitedLevel(int fontLimitedLevel) {
      // Setting the same level again does nothing; otherwise the text size, the auto-size range
      // and the presets are all re-limited.
      if (this.mFontLimitedLevel != fontLimitedLevel) {
         this.mFontLimitedLevel = fontLimitedLevel;
         if (this.originalFontSizeLimited == 0.0F) {
            // No setTextSize call yet, so the size from layout attributes is taken in pixels.
            this.originalFontSizeLimited = super.getTextSize();
            // Unit 0 marks the size as pixels, matching the value just read from
            // super.getTextSize().
            this.fontUnit = 0;
         }
         this.setTextSize(this.fontUnit, this.originalFontSizeLimited);
         this.setAutoSizeTextTypeUniformWithConfiguration(this.mAutoSizeMinTextSize, this.mAutoSizeMaxTextSize, this.mAutoSizeStepGranularity, this.mAutoFontUnit);
         this.setAutoSizeTextTypeUniformWithPresetSizes(this.mAutoPresetSizes, this.mAutoFontUnit);
      }

   }

   public int getFontLimitedLevel() {
      return this.mFontLimitedLevel;
   }

   public int getTextSizeUnit() {
      // Reports the auto-size unit while auto-size is on, otherwise the unit of the last
      // setTextSize call.
      return this.mTextHelper != null && this.mTextHelper.isAutoSizeEnabled() ? this.mAutoFontUnit : this.fontUnit;
   }
}
