/*
 * Renders the toolbar's title as a text view whose size and ellipsized text follow the toolbar's
 * collapse animation through a shared CollapseItem, and can also show a separate icon drawable.
 * setIcon sizes the icon from its intrinsic dimensions, attaches it as a drawable callback and
 * requests layout. onMeasure then sizes the view to the icon and centers it in mIcon_canvasRect,
 * and draw paints it beneath the text, scaled by mIconMatrix, which collapsingOthers rebuilds on
 * each collapse step. Text changes and width changes both recompute the ellipsized collapsed text.
 * The end-side compound drawable is tinted when set and reports taps through OnIconClickListener.
 */
package androidx.appcompat.widget.view;

import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolBaseUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

import app.marquee.CollapseProvider;
import app.marquee.CollapseItem;
import app.marquee.CollapseUtils;
import app.marquee.MarqueeLayout;

import app.tint.DrawableTintHelper;

public class VToolbarTitleView extends VToolbarTextViewMergeLumin implements CollapseProvider {

    private Drawable mIcon;
    private final static String TAG = "VToolbarTitleView";
    private VToolbarLayoutChangeListener mVToolbarLayoutChangeListener;
    /**
     * Cached max lines, -1 until setMaxLines is called; updateCollapsedEllpsizeTxt treats any
     * negative value like a multi-line title.
     */
    private int mMaxLine = -1;
    /**
     * Max width and height are only recorded here; their setters do not pass them to the
     * superclass.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;
    private CollapseItem mCollapsingItem = new CollapseItem();
    /**
     * The size in pixels of the icon. Calculated by
     * {@link #updateIconBounds(Drawable)}.
     */
    @UnsupportedAppUsage
    private int mIconHeight;//px
    @UnsupportedAppUsage
    private int mIconWidth;//px
    private OnIconClickListener mIconClickListener;

    /**
     * Scratch paint, text and width from the last ellipsize run, used to skip repeating it when
     * none of them changed.
     */
    private TextPaint workPaint = new TextPaint();
    private CharSequence workText;
    private int workWidth;

    /**
     * Scale applied to the icon while collapsed; created lazily by updateIconWidthHeight.
     */
    private Matrix mIconMatrix = null;

    public VToolbarTitleView(Context context, VToolbar vToolbar) {
        super(context, vToolbar);
        setId(R.id.torviria_vtoolbar_normal_title_rom14_0);
        VViewUtils.setGravity(this, Gravity.CENTER_VERTICAL);
        VViewUtils.setEllipsize(this, TextUtils.TruncateAt.END);
        initCollapsedItem();
        mVToolbarLayoutChangeListener = new VToolbarLayoutChangeListener();
        addOnLayoutChangeListener(mVToolbarLayoutChangeListener);
    }

    /**
     * Re-run by refreshCollapsedItem, so each call re-merges text sizes from the toolbar and
     * resets the icon sizes on the same item.
     */
    private void initCollapsedItem() {
        mCollapsingItem.setView(this);
        VToolbarUtils.romMergeExpandedCollapsed_TitleView_textSize(mVToolbar, mCollapsingItem);
        setIconExpandedCollapsedSize();
        mCollapsingItem.setItemType(0);
    }

    /**
     * 当logo和副标题都需要布局时返回true
     *
     * @param vToolbar
     * @return
     */
    public static boolean refreshTitleTextCollapsed(VToolbar vToolbar) {
        // A null toolbar or a missing internal toolbar yields false.
        if (vToolbar == null) {
            return false;
        }
        VToolbarInternal vToolbarInternal = vToolbar.getVToolbarInternal();
        if (vToolbarInternal == null) {
            return false;
        }
        boolean toolbar_shouldLayoutLogo = VToolbarUtils.shouldLayout(vToolbarInternal, vToolbar.getLogoView());
        boolean toolbar_shouldLayoutSubTitleView = VToolbarUtils.shouldLayout(vToolbarInternal, vToolbar.getSubtitleTextView());
        return toolbar_shouldLayoutLogo && toolbar_shouldLayoutSubTitleView;
    }

    public void refreshCollapsedItem() {
        initCollapsedItem();
        requestLayout();
    }

    /**
     * A collapsed item gets its sizes re-merged and a relayout. Otherwise only the view's text
     * size resource is merged, with the flag passed through.
     */
    public void refreshTitleViewDefaultTextSize(boolean IsCollapsedItemEnable) {
        if (mCollapsingItem.isCollapsed()) {
            refreshCollapsedItem();
        } else {
            VToolbarUtils.romMergeTextSizeResId_titleView(mVToolbar, this, IsCollapsedItemEnable);
        }
    }


    @Override
    public CollapseItem getCollapsingItem(float collapseOffset, int appBarLayoutOffset) {
        // Each request marks the item collapsed and resets the toolbar's title max lines to the
        // expanded value, before applying the app bar offset as the collapse mode.
        mCollapsingItem.setCollapsed(true);
        mVToolbar.setTitleMaxLines(VToolbarUtils.romMergeExpanded_titleview_maxlines(mVToolbar));
        mCollapsingItem.setCollapseMode(appBarLayoutOffset);
        return mCollapsingItem;
    }

    @Override
    public void collapsingOthers(float collapseOffset, int appBarLayoutOffset) {
        // Only the icon scale is refreshed on each collapse step.
        updateIconWidthHeight();
    }


    public float getCollapsedTitleTextSize() {
        // While collapsed with steps, the first end step is the collapsed size, with the paint's
        // current size passed to getItem as the default. Otherwise the view's current text size is
        // returned.
        if (mCollapsingItem.isCollapsed() && mCollapsingItem.hasSteps()) {
            float[] endSteps = mCollapsingItem.getEndSteps();
            return VCollectionUtils.getItem(endSteps, 0, getPaint().getTextSize());
        }
        return getTextSize();
    }

    @Override
    protected MarqueeLayout createWrapperLayout(Layout collapsedLayout) {
        return new MarqueeLayout(collapsedLayout, this, mCollapsingItem);
    }

    @Override
    public int getMaxLines() {
        return mMaxLine;
    }

    @Override
    public void setMaxLines(int maxline) {
        // Repeated values return early, so super.setMaxLines and the relayout it triggers run only
        // on a change.
        if (mMaxLine == maxline) {
            return;
        }
        this.mMaxLine = maxline;
        super.setMaxLines(maxline);
        if (CollapseUtils.debugEnabled){
            VLogUtils.d(TAG,"setMaxLines:  maxLines = "+this.mMaxLine + " , "+new Exception().getStackTrace()[1]);
        }
    }

    /**
     * 展开，收缩 字号 动画
     */
    public boolean getIsCollapsingEnable() {
        return mCollapsingItem.isCollapsed();
    }


    @Override
    public int getMaxWidth() {
        return mMaxWidth;
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        // Stored only for getMaxWidth; the superclass setter is not called.
        this.mMaxWidth = maxpixels;
        if (CollapseUtils.debugEnabled){
            VLogUtils.d(TAG,"setMaxWidth:  maxPixels = "+maxpixels  + " ; "+new Exception().getStackTrace()[1]);
        }
    }

    @Override
    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    public void setMaxHeight(int maxpixels) {
        // Like setMaxWidth, the value is only stored for getMaxHeight.
        this.mMaxHeight = maxpixels;
        if (CollapseUtils.debugEnabled){
            VLogUtils.d(TAG,"setMaxHeight:  maxPixels = "+maxpixels  + " ; "+new Exception().getStackTrace()[1]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (CollapseUtils.debugEnabled){
            VLogUtils.d(TAG,"onMeasure:  widthMeasureSpec = " + MeasureSpec.getSize(widthMeasureSpec)+" ; "+new Exception().getStackTrace()[1]);
        }
        // Without an icon, the text measurement stands. With one, the measured size is replaced by
        // the icon's size.
        if (mIcon == null) {
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int seqViewWidth = mIconWidth;
        int seqViewHeight = mIconHeight;
        int widthMeasureSpecx = View.MeasureSpec.makeMeasureSpec(seqViewWidth, View.MeasureSpec.AT_MOST);
        // The AT_MOST spec built from the icon width makes the resolved width exactly mIconWidth.
        // Height resolves against the parent's spec, so an EXACTLY spec of 56 gives 56 even for a
        // 24px icon.
        int childWidthSize = View.resolveSizeAndState(mIconWidth, widthMeasureSpecx, 0);
        int childHeightSize = View.resolveSizeAndState(mIconHeight, heightMeasureSpec, 0);
        setMeasuredDimension(childWidthSize, childHeightSize);
        // Must follow setMeasuredDimension, since the icon rect is centered within the measured
        // size.
        getIcon_canvasRect();//利用 canvas.translate 方式，直接通过measure initSize
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Keeps the collapsed ellipsized text in step with the new text.
        updateCollapsedEllpsizeTxt();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and index 2 of getCompoundDrawables is the right drawable.
        // A press within its width from the right edge is consumed even with no listener set, e.g.
        // width 300 and drawable width 48 capture x from 252 on.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Drawable rightDrawable = getCompoundDrawables()[2];
            if (rightDrawable != null) {
                int rightDrawableWidth = rightDrawable.getBounds().width();
                // 点击落在右图区域
                if (event.getX() >= getWidth() - rightDrawableWidth) {
                    if (mIconClickListener != null) {
                        mIconClickListener.onIconClick(this);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void updateCollapsedEllpsizeTxt() {
        if (this.mCollapsingItem == null) {
            return;
        }
        if (!this.mCollapsingItem.isCollapsed()) {
            return;
        }
        if (getMaxLines() >= 2 || getMaxLines() < 0) {
            if (mCollapsingItem.getTextAlign() == 2) {
                return;
            }
            // The end steps must hold at least one value here, or indexing throws.
            float textsizeStart = mCollapsingItem.getEndSteps()[0];
            // workPaint still holding the collapsed size for the same text and width means the
            // ellipsized text was already computed, so work is skipped.
            if (workPaint.getTextSize() == textsizeStart && TextUtils.equals(workText, getText()) && workWidth == getWidth()) {
                return;
            }
            // The cache key is recorded before ellipsizing, using the view's own paint with only
            // the size changed.
            workPaint.set(getPaint());
            workPaint.setTextSize(textsizeStart);
            workText = getText().toString();
            workWidth = getWidth();
            CharSequence ellipsizes = TextUtils.ellipsize(getText(), workPaint, getWidth(), TextUtils.TruncateAt.END);
            mCollapsingItem.setText(ellipsizes, getLineCount());
        }
    }

    private void applyIconAlpha() {

    }

    /**
     * Clearing the callback stops the dropped drawable from invalidating this view.
     */
    private void releaseIcon() {
        if (mIcon == null) {
            return;
        }
        mIcon.setCallback(null);
        mIcon = null;
    }

    private Rect configureIconBounds(Drawable mIcon) {
        // Bounds always start at the origin, sized by the drawable's width and height from
        // VToolbarUtils.
        int[] iconWH = VToolbarUtils.getDrawableWidthHeight(mIcon);
        Rect rect = new Rect();
        rect.set(0, 0, iconWH[0], iconWH[1]);
        return rect;
    }

    /**
     * Order matters: the old icon is released before the new one takes the callback. The new
     * icon's visibility matches whether the view is attached, its window is visible and the view
     * is shown.
     */
    private void updateIconStatetint(Drawable icon) {
        releaseIcon();
        this.mIcon = icon;
        mIcon.setCallback(this);
        mIcon.setLayoutDirection(getLayoutDirection());
        boolean visible = isAttachedToWindow() && getWindowVisibility() == VISIBLE && isShown();
        mIcon.setVisible(visible, true);
        applyIconTint();
        applyIconAlpha();
    }

    /**
     * Mutates the icon and syncs its state with the view's drawable state.
     */
    private void applyIconTint() {
        if (mIcon == null) {
            return;
        }
        // Mutating first keeps the state set below from spreading to drawables that share the same
        // constant state.
        mIcon = mIcon.mutate();
        if (mIcon.isStateful()) {
            mIcon.setState(getDrawableState());
        }
    }

    private boolean updateIconBounds(Drawable icon) {
        int[] oldIcondwh = VToolbarUtils.getDrawableWidthHeight(icon);
        Rect oldIconBoundsRect = configureIconBounds(icon);
        int[] reshowIcondwh = VToolbarUtils.getDrawableWidthHeight(this.mIcon);
        Rect reshowIconRect = VToolbarUtils.getDrawableBounds(this.mIcon);
        // Returning true means setIcon has nothing more to do: either the same icon with unchanged
        // size and bounds, or a null icon, which is released.
        if (icon == this.mIcon && oldIcondwh[0] == reshowIcondwh[0] && oldIcondwh[1] == reshowIcondwh[1] && oldIconBoundsRect.equals(reshowIconRect)) {
            return true;
        }

        if (icon == null) {//unsetIcon
            releaseIcon();
            invalidate();
            return true;
        }

        // A new or resized icon gets origin-based bounds and its size cached for measure and draw;
        // false tells setIcon to adopt it.
        final Rect bounds = oldIconBoundsRect;
        icon.setBounds(bounds);
        mIconWidth = bounds.width();
        mIconHeight = bounds.height();
        return false;
    }

    public void setIcon(Drawable icon) {
        if (updateIconBounds(icon)) {
            return;
        }
        updateIconStatetint(icon);

        requestLayout();
        invalidate();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // RTL时着色左图，否则着色右图
        Drawable iconDrawable = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? left : right;
        if (iconDrawable != null) {
            int colorResId = R.color.torviria_vtoolbar_text_icon_color_vos6_0;
            int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(mContext, colorResId,
                    mVToolbar.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
            ColorStateList colorStateList = VViewUtils.generateStateListColorsByColorResId(mContext, globalIdentifier);
            if (VToolbarSymbolBaseUtils.isSymbolDrawable(iconDrawable)) {
                DrawableTintHelper.getInstance().setColorStateLists(iconDrawable, 0, colorStateList);
                iconDrawable.invalidateSelf();
            } else {
                VViewUtils.tintDrawableColor(iconDrawable, colorStateList, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int scrollx = getScrollX();
        // The icon is skipped while either cached dimension is 0. It is painted before super.draw
        // so the text lies on top, and it is offset by scrollX to cancel the view's scroll.
        if (mIcon != null && mIconWidth != 0 && mIconHeight != 0) {
            int count = canvas.save();
            canvas.translate(scrollx + mIcon_canvasRect.left, mIcon_canvasRect.top);
            // Draw Icon
            if (mIconMatrix != null && mCollapsingItem.isCollapsed()) {
                // The matrix scale applies only while the item is collapsed.
                canvas.concat(mIconMatrix);
            }
            mIcon.draw(canvas);
            // restoreToCount returns the canvas to the state saved above, undoing the translate and
            // the icon matrix before super.draw draws the text.
            canvas.translate(-(scrollx + mIcon_canvasRect.left), -mIcon_canvasRect.top);
            canvas.restoreToCount(count);
        }
        super.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        final boolean verify = super.verifyDrawable(who);
        // Accepting mIcon lets its invalidateSelf calls reach invalidateDrawable.
        if (!verify && mIcon != null && who == mIcon) {
            return true;
        }
        return verify;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mIcon != null) {
            mIcon.jumpToCurrentState();
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mIcon != null) {
            mIcon.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mIcon != null && mIcon.isStateful()) {
            // Redraws only when the icon reports a state change.
            boolean iconStateChanged = mIcon.setState(getDrawableState());
            if (iconStateChanged) {
                invalidateDrawable(mIcon);
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        // Invalidation from the icon re-mutates it and re-applies the current state before
        // redrawing.
        if (drawable == mIcon) {
            applyIconTint();
            invalidate();
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if (mIcon != null) {
            mIcon.setLayoutDirection(layoutDirection);
        }
    }

    @Override
    public boolean isDefaultFocusHighlightNeeded(Drawable background, Drawable foreground) {
        // The default focus highlight is kept only if the superclass wants it and the icon does
        // not draw focus itself. On API 31 and up, a stateful icon without a focus state still
        // allows it.
        final boolean noRippleStateful = (mIcon == null || !mIcon.isStateful());
        final boolean iconFocused;
        if (Build.VERSION.SDK_INT >= 31) {
            iconFocused = noRippleStateful || !mIcon.hasFocusStateSpecified();
        } else {
            iconFocused = noRippleStateful;
        }
        return super.isDefaultFocusHighlightNeeded(background, foreground) && iconFocused;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    public void setIconExpandedCollapsedSize() {
        // Both end sizes take the first value and both start sizes the second; the same item is
        // reset on every initCollapsedItem call.
        float[] iconSizes = new float[]{300f, 285f};
        float endSize = iconSizes[0];
        mCollapsingItem.setEndSizes(new float[]{endSize, endSize});
        float startSize = iconSizes[1];
        mCollapsingItem.setStartSizes(new float[]{startSize, startSize});
    }

    private Rect mIcon_canvasRect = new Rect();

    /**
     * Centers the icon in the measured size: a 48x24 icon in a 48x56 view gives left 0, top 16 and
     * rect (0,16,48,40). With no icon, the rect is emptied.
     */
    private void getIcon_canvasRect() {
        if (mIcon == null) {
            mIcon_canvasRect.set(0, 0, 0, 0);
            return;
        }
        int seqViewWidth = getMeasuredWidth();
        int seqViewHeight = getMeasuredHeight();
        int childWidthSize = mIconWidth;
        int childHeightSize = mIconHeight;

        int translationX = (seqViewWidth - childWidthSize) / 2;
        int translationY = (seqViewHeight - childHeightSize) / 2;
        mIcon_canvasRect.set(translationX, translationY, translationX + childWidthSize, translationY + childHeightSize);
    }


    public Drawable getIcon() {
        return this.mIcon;
    }

    /**
     * Tracks the last laid-out bounds for one title view; it starts empty, so the first layout
     * always triggers a recompute.
     */
    public final class VToolbarLayoutChangeListener implements OnLayoutChangeListener {
        private Rect oldRect = new Rect();
        private Rect toRect = new Rect();

        private VToolbarLayoutChangeListener() {
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            toRect.set(left, top, right, bottom);
            // Recomputes the collapsed text only on the title's first non-empty layout or a width
            // change; height or position changes alone are ignored.
            if (toRect.width() == oldRect.width() && !oldRect.isEmpty()) {
                return;
            }
            oldRect.set(toRect);
            updateCollapsedEllpsizeTxt();
        }
    }

    public void setOnRightIconClickListener(OnIconClickListener listener) {
        mIconClickListener = listener;
    }

    /**
     * 右图的点击监听。
     */
    public interface OnIconClickListener {
        /**
         * 右图被点击了
         *
         * @param v 被点击的标题视图
         */
        void onIconClick(View v);
    }

    private void updateIconWidthHeight() {
        // Builds a uniform scale by the item's default scale. The pivot is at the icon's vertical
        // middle and at its left edge, or at x = mIconWidth in RTL: scale 0.8 on a 48x24 icon in
        // LTR pivots at (0,12).
        if (mCollapsingItem != null && mCollapsingItem.getView() != null && mIcon != null) {
            if (mIconMatrix == null) {
                mIconMatrix = new Matrix();
            }
            float rate4bgWidth = mCollapsingItem.getDefaultScale();
            float rate4bgHeight = rate4bgWidth;
            float[] scaleArr = {rate4bgWidth, rate4bgHeight};
            float[] prePtsDst = new float[]{0, mIconHeight * 1.0f / 2};
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                prePtsDst[0] = mIconWidth;
            } else {
                prePtsDst[0] = 0;
            }
            mIconMatrix.setScale(scaleArr[0], scaleArr[1], prePtsDst[0], prePtsDst[1]);
            invalidate();
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
    }

    /**
     * 资源id为0时不设置TextAppearance
     */
    @Override
    public void setTextAppearance(Context context, int resId) {
        if (resId == 0) {
            return;
        }
        super.setTextAppearance(context, resId);
    }

    public CollapseItem getCollapsingItem() {
        return this.mCollapsingItem;
    }

}
