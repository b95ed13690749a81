package overscroll;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * The number wheel's scroller: the spring scroller under the names the wheel calls. Mode 2 runs
 * the spring scroller with its own easing; mode 1 eases startScroll through the given interpolator.
 */
public class WheelScroller {
    private final ReboundOverScroller2 scroller;

    /**
     * No interpolator, so mode 1 eases with the scroller's own default.
     */
    public WheelScroller(int mode, Context context) {
        this(mode, context, null);
    }

    public WheelScroller(int mode, Context context, Interpolator interpolator) {
        // The interpolator is kept only in mode 1; in any other mode it is dropped and null is
        // passed.
        scroller = new ReboundOverScroller2(context, mode == 1 ? interpolator : null);
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public boolean isOverScrolled() {
        return scroller.isOverScrolled();
    }

    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    public int getCurrY() {
        return scroller.getCurrY();
    }

    public int getFinalY() {
        return scroller.getFinalY();
    }

    public void setFinalY(int y) {
        // Goes through setFinalYLegacy, not a plain setter.
        scroller.setFinalYLegacy(y);
    }

    public void abortAnimation() {
        scroller.abortAnimation();
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without a duration the scroller picks its own.
        scroller.startScroll(startX, startY, dx, dy);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /** Sets the spring's tension and friction for the flings that follow. */
    public void setFlingParams(float tension, float friction) {
        scroller.setScrollConfig(tension, friction);
    }

    /** How far a fling at this velocity would travel on Y. */
    public int getFlingDistance(int velocity) {
        // Only Y is worked out; the velocity is taken as vertical.
        return scroller.computeYOffset(velocity);
    }

    /** Flings from start so that it comes to rest at end, within [min, max] with the given overscroll. */
    public boolean flingTo(int start, int end, int velocity, int min, int max, int over) {
        return scroller.scrollByPositioning(start, end, velocity, min, max, over);
    }

    /** Brings Y back into [minY, maxY] when it stands outside. */
    public boolean springBack(int startY, int minY, int maxY) {
        // Starting inside [minY, maxY] needs no bounce.
        return scroller.bounceY(startY, minY, maxY);
    }
}
