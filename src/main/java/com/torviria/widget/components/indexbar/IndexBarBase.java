/*
 * Declares the index bar's API of content, label, colour, layout, drawing, touch and accessibility
 * calls, with no state behind it: every body is empty, and each method with a result returns 0,
 * 0f, false or null. IndexBarPopup extends it and overrides several protected hooks.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import java.util.List;

public class IndexBarBase {

    /**
     * None of the arguments is stored, so no later getter reflects the context, theme or icon view
     * passed here.
     */
    public IndexBarBase(Context context, AttributeSet attrs, int theme, ImageView iconView) {
    }

    /**
     * Contents are not kept; getContents and getSecondaryContents return null afterwards, so
     * callers must check for null before iterating.
     */
    public void setContents(List<VIndexBarContent> contents) {
    }

    public void setThumbChangeListener(VThumbSelector.SimpledChangeListener listener) {
    }

    /**
     * Reports false for every event, whatever its action.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    protected boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public void setHapticEnabled(boolean enabled) {
    }

    public void setItemSpacing(int spacing) {
    }

    protected int getItemHeight() {
        return 0;
    }

    public void setSpacing(int margin) {
    }

    protected void onThumbDragged(MotionEvent event, int index, int contentIndex, float touchY) {
    }

    public void setAutoHide(boolean autoHide) {
    }

    public void setIndexLabels(List<String> chars) {
    }

    public void clearCache() {
    }

    public void setThumbTouchListener(VThumbSelector.SlideListener listener) {
    }

    /**
     * This hook, onLayoutChanged, onThumbDragged, onOffsetChanged and resetState are overridden in
     * IndexBarPopup; nothing in this class calls them.
     */
    protected void onShowStateChanged(int state) {
    }

    protected void onPositionChanged(int position) {
    }

    public void setLabel(String text) {
    }

    /**
     * Returns null, so indexing the result for an x or y coordinate throws a NullPointerException.
     */
    protected float[] getLocation(int index, int contentIndex) {
        return null;
    }

    protected int getDimensionPixel(Context context, int id) {
        return 0;
    }

    public void setTypeface(Typeface typeface) {
    }

    protected void resetState() {
    }

    protected void onOffsetChanged(int offset) {
    }

    public void setEnabledState(boolean enabled) {
    }

    /**
     * The position is not kept; getCurrentIndex and getHighlightIndex still return 0.
     */
    public void setPosition(int position) {
    }

    public float getOffset(boolean forDrawing) {
        return 0f;
    }

    protected int getHighlightIndex() {
        return 0;
    }

    public void setFadeDuration(int fadeDuration) {
    }

    public void setActiveColor(int color) {
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    }

    /**
     * Returns false for any action, so no accessibility action is reported as handled.
     */
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return false;
    }

    public void setFadeEnabled(boolean fadeIn, boolean fadeOut) {
    }

    public List<VIndexBarContent> getContents() {
        return null;
    }

    protected void onConfigurationChange(Configuration newConfig) {
    }

    public List<VIndexBarContent> getSecondaryContents() {
        return null;
    }

    public int getCurrentIndex() {
        return 0;
    }

    public boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    public void refresh() {
    }

    public void setSpacingPx(int spacing) {
    }

    public void setAnimated(boolean animated) {
    }

    /**
     * Returns null for any event, count and threshold rather than an empty array.
     */
    public int[] calculateTouchPoints(MotionEvent event, int count, float threshold) {
        return null;
    }

    /**
     * The value is not kept; getAlpha returns 0f after it.
     */
    public void setAlphaValue(float alpha) {
    }

    public void setOrientation(int newOrientation) {
    }

    public void setMaxCount(int max) {
    }

    protected void onDismissed() {
    }

    public int getContentWidth() {
        return 0;
    }

    public void setLongPressEnabled(boolean enabled) {
    }

    public void setMargin(int padding) {
    }

    public Bitmap getBitmapAt(int index, int position) {
        return null;
    }

    public void setRtl(boolean rtl) {
    }

    public boolean isVisibleState() {
        return false;
    }

    /**
     * Neither this nor setActiveColor changes getColor, which returns 0.
     */
    public void setHighlightColor(int color) {
    }

    public float getPadding() {
        return 0f;
    }

    public void setThumbVisible(boolean visible) {
    }

    public float getAlpha() {
        return 0f;
    }

    public void setOffsetPx(float offset) {
    }

    protected void onScrollStopped() {
    }

    public float getMaxSize() {
        return 0f;
    }

    public void drawOverlay(int width, Canvas canvas) {
    }

    protected int getItemWidth() {
        return 0;
    }

    protected float getTextSize() {
        return 0f;
    }

    public List<Bitmap> getSecondaryBitmaps() {
        return null;
    }

    protected void onLayoutChanged(boolean isLandscape, int left, int top, int right, int bottom) {
    }

    public void drawItem(int count, Canvas canvas) {
    }

    public void layoutItem(int count, int left, int top) {
    }

    public void show() {
    }

    public int getColor() {
        return 0;
    }

    public void setScale(float scale) {
    }

    /**
     * Reports no hit for any point or content.
     */
    public boolean hitTest(int x, int y, VIndexBarContent touchable) {
        return false;
    }

    public float getCenterY() {
        return 0f;
    }

    protected void onHide() {
    }

    /**
     * Like getSecondaryBitmaps and getBitmapAt, returns null rather than an empty result.
     */
    public List<Bitmap> getBitmaps() {
        return null;
    }

    /**
     * Package-private, so only classes in this package can ask; it reports false.
     */
    boolean isAnimating() {
        return false;
    }
}
