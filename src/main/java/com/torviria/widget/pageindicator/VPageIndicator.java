/*
 * Wraps a VPageIndicatorImp as its only child and exposes its settings through forwarding getters
 * and setters. The constructor builds the child from the same attributes and sets the padding,
 * then lets GridManager read grid attributes keyed by this view, which getGridRule later queries.
 * The padding holds the child's hot padding while long press is enabled and is zero otherwise, and
 * it is recomputed whenever setLongClickable or updateHotPadding runs. Touch events go entirely to
 * the child.
 */
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

public class VPageIndicator extends LinearLayout implements GridRuleProvider {
    /**
     * Assigned in initView and null until then, which setOrientation guards against.
     */
    public VPageIndicatorImp indicatorImp;

    public VPageIndicator(Context context) {
        this(context, null);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Declared for callers; nothing in this class registers one.
     */
    public interface OnPageChangeListener {
        void onScrollingChanged(boolean isScrolling);

        void onPageScrolled(int position, float positionOffset);

        void onPageSelected(int position);
    }

    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        // Runs after initView, so the child exists and padding is set before GridManager reads the
        // attributes.
        applyAttributes(attrs, 0, 0 /* defStyleRes */);
    }

    public void initView(Context context, AttributeSet attributeSet) {
        indicatorImp = new VPageIndicatorImp(context, attributeSet);
        // Start and end get one hot padding value, and top and bottom get the other. With long
        // press off, all four are 0.
        if (!indicatorImp.isLongPressEnabled()) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(indicatorImp.getIndicatorHotPaddingStartEnd(), indicatorImp.getIndicatorHotPaddingTopBottom(), indicatorImp.getIndicatorHotPaddingStartEnd(), indicatorImp.getIndicatorHotPaddingTopBottom());
        }
        addView(indicatorImp);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.7");
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        updateHotPadding(longClickable);
    }

    public void updateHotPadding(boolean isLongClickable) {
        // The flag is pushed to the child first and then read back, so the padding follows what
        // the child reports rather than the argument itself.
        indicatorImp.setLongPressEnabled(isLongClickable);
        if (!indicatorImp.isLongPressEnabled()) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(indicatorImp.getIndicatorHotPaddingStartEnd(), indicatorImp.getIndicatorHotPaddingTopBottom(), indicatorImp.getIndicatorHotPaddingStartEnd(), indicatorImp.getIndicatorHotPaddingTopBottom());
        }
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // getView returns this, so GridManager keeps the configuration under this view, and
        // getGridRule looks it up the same way.
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    public View getView() {
        return this;
    }

    public long getAnimationDuration() {
        return indicatorImp.getAnimationDuration();
    }

    public int getAnimationType() {
        return indicatorImp.getAnimationType();
    }

    public int getColorType() {
        return indicatorImp.getColorType();
    }

    public int getCount() {
        return indicatorImp.getCount();
    }

    public float getFlingDistance() {
        return indicatorImp.getFlingDistance();
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    public int getIndicatorSpacing() {
        return indicatorImp.getIndicatorSpacing();
    }

    @Deprecated
    public int getRadius() {
        return indicatorImp.getRadius();
    }

    public float getRadiusOfFloat() {
        return indicatorImp.getRadiusOfFloat();
    }

    public float getScaleFactor() {
        return indicatorImp.getScaleFactor();
    }

    public int getSelectedColor() {
        return indicatorImp.getSelectedColor();
    }

    public int getSelectedPosition() {
        return indicatorImp.getSelectedPosition();
    }

    public int getStrokeWidth() {
        return indicatorImp.getStrokeWidth();
    }

    public int getUnselectedColor() {
        return indicatorImp.getUnselectedColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The child decides whether the event is consumed, and LinearLayout's own touch handling
        // is not called.
        return indicatorImp.handleTouchEvent(event);
    }

    public void setAnimationDuration(int duration) {
        indicatorImp.setAnimationDuration(duration);
    }

    public void setAnimationType(int type) {
        indicatorImp.setAnimationType(type);
    }

    public void setColorType(int type) {
        indicatorImp.setColorType(type);
    }

    public void setCount(int count) {
        indicatorImp.setCount(count);
    }

    public void setCustomLongClickBgColorId(int colorResId) {
        indicatorImp.setCustomLongClickBgColorId(colorResId);
    }

    public void setFlingDistance(float distance) {
        indicatorImp.setFlingDistance(distance);
    }

    public void setFollowSystemColor(boolean isFollowSystemColor) {
        indicatorImp.setFollowSystemColor(isFollowSystemColor);
    }

    public void setIndicatorSpacing(int dp) {
        // The argument is passed on without any unit conversion here.
        indicatorImp.setIndicatorSpacing(dp);
    }

    public void setInterpolator(Interpolator interpolator) {
        indicatorImp.setInterpolator(interpolator);
    }

    public void setOnPageLongPressListener(OnPageSelectedListener onPageSelectedListener) {
        // The long-press listener reuses the OnPageSelectedListener interface, so it is handed a
        // page position.
        indicatorImp.setOnPageLongPressListener(onPageSelectedListener);
    }

    @Override
    public void setOrientation(int orientation) {
        // The LinearLayout constructor can call setOrientation before initView assigns
        // indicatorImp, hence the null check. super is never called, so only the child's
        // orientation changes and this layout's own does not.
        if (indicatorImp == null) {
            return;
        }
        indicatorImp.setOrientation(orientation);
    }

    @Deprecated
    public void setRadius(int radius) {
        indicatorImp.setRadius(radius);
    }

    public void setRadiusOfFloat(float radius) {
        indicatorImp.setRadiusOfFloat(radius);
    }

    public void setScaleFactor(float scaleFactor) {
        indicatorImp.setScaleFactor(scaleFactor);
    }

    @Deprecated
    public void setSelectedColor(int selectedColor) {
        indicatorImp.setSelectedColor(selectedColor);
    }

    public void setSelection(int position) {
        indicatorImp.setSelection(position);
    }

    public void setStrokeWidth(int strokeWidth) {
        indicatorImp.setStrokeWidth(strokeWidth);
    }

    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        indicatorImp.setUnselectedColor(unselectedColor);
    }

}
