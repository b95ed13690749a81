/*
 * Adds popup-window settings to the index bar base; the constructor passes the toast thumb as the
 * base's ImageView with theme 0, and every override and popup method here has an empty body or
 * returns false.
 */
package com.torviria.widget.components.indexbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class IndexBarPopup extends IndexBarBase {

    /**
     * Starts null; isPopupShowing and isPopupReady return false whatever it holds.
     */
    protected PopupWindow popupWindow = null;
    /**
     * Starts true; subclasses can read or change it since it is protected.
     */
    protected boolean popupEnabled = true;

    public IndexBarPopup(Context context, AttributeSet attrs, VToastThumb popupView) {
        super(context, attrs, 0, popupView);
    }

    @Override
    protected void onShowStateChanged(int state) {
    }

    @Override
    protected void onLayoutChanged(boolean isLandscape, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onThumbDragged(MotionEvent event, int index, int contentIndex, float touchY) {
    }

    /**
     * Takes width, height and gravity together but applies none of them.
     */
    public void setPopupWidth(int width, int height, int gravity) {
    }

    public void setPopupGravity(int gravity) {
    }

    public void setPopupOffset(int xOff, boolean yOff) {
    }

    public void setPopupAlpha(float alpha) {
    }

    /**
     * Neither the scale, duration nor show flag has any effect, since the body is empty.
     */
    public void animatePopup(float scale, int duration, boolean show) {
    }

    public void setPopupPositions(int[] positions, float touchX) {
    }

    public void setPopupTouchable(boolean touchable) {
    }

    @Override
    protected void resetState() {
    };

    public boolean isPopupReady(Context context, int width, int height) {
        return false;
    }

    public void dismissPopup() {
    }

    public void setPopupDelay(long delay) {
    }

    protected void updatePopupLayout() {
    }

    public void setPopupFocusable(boolean focusable) {
    }

    public void setPopupOutsideTouch(boolean outsideTouch) {
    }

    public boolean isPopupShowing() {
        return false;
    }

    protected void onPopupDismissed() {
    }

    public void attachPopupAnchor(View anchor) {
    }

    public void showPopup() {
    }

    @Override
    protected void onOffsetChanged(int gravity) {
    }
}
