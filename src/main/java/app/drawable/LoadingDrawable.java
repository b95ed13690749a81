/*
 * Base for an animated loading drawable: a subclass supplies animators through createAnimators and
 * paints each frame in drawContent with one shared anti-aliased fill paint. start builds the
 * animator list once, attaches the update listeners registered through putUpdateListener, and
 * starts every animator unless the first is already started; stop detaches listeners from started
 * animators and ends them. Bounds set on the drawable are copied into the bounds field, which
 * getBoundsWidth and getBoundsHeight read. Most methods first call PatchProxy.proxy and skip their
 * own logic when its result reports isSupported.
 */
package app.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class LoadingDrawable extends Drawable implements Animatable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared empty Rect used until bounds are first set, so width and height read 0 before then;
     * this class replaces the field rather than writing into it.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();
    private int alpha;
    protected Rect bounds;
    /**
     * Null until the first start; afterwards it holds whatever createAnimators returned.
     */
    private ArrayList<ValueAnimator> animators;
    /**
     * start re-attaches these listeners because stop removes all update listeners from each
     * started animator.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners;
    private Paint paint;
    /**
     * Set right after createAnimators runs, so creation happens at most once, even when it returns
     * null.
     */
    private boolean initialized;


    public LoadingDrawable() {
        this.updateListeners = new HashMap();
        this.alpha = 255;
        this.bounds = EMPTY_BOUNDS;
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    /**
     * Called only from the first start; a null result leaves the drawable without animators for
     * good.
     */
    public abstract ArrayList<ValueAnimator> createAnimators();

    private void ensureAnimators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.initialized) {
            this.animators = this.createAnimators();
            this.initialized = true;
        }
    }

    private boolean isAnimatorStarted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3818, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            // Only the first animator is checked, and an empty list counts as not started; start
            // calls this only after confirming the list is non-null.
            return !this.animators.isEmpty() ? this.animators.get(0).isStarted() : false;
        }
    }

    private void startAnimators() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.animators.size(); ++i) {
            ValueAnimator animator = this.animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = this.updateListeners.get(animator);
            // Animators with no registered listener still start, just without an update callback.
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }

    }

    private void stopAnimators() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3815, new Class[0], Void.TYPE).isSupported) {
            if (this.animators != null) {
                Iterator iterator = this.animators.iterator();

                while (iterator.hasNext()) {
                    ValueAnimator animator = (ValueAnimator) iterator.next();
                    // Animators that are not started are skipped, so their listeners stay
                    // attached.
                    if (animator != null && animator.isStarted()) {
                        animator.removeAllUpdateListeners();
                        // end() jumps to the final value and notifies update listeners, so
                        // removing them first keeps that last update from reaching them.
                        animator.end();
                    }
                }
            }

        }
    }

    public void setPaintColor(int color) {
        if (!PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3811, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.paint.setColor(color);
        }
    }

    /**
     * Replaces any listener already stored for the same animator; it is attached only at the next
     * start, not to an animator that is already running.
     */
    public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        if (!PatchProxy.proxy(new Object[]{animator, listener}, this, changeQuickRedirect, false, 3820, new Class[]{ValueAnimator.class, ValueAnimator.AnimatorUpdateListener.class}, Void.TYPE).isSupported) {
            this.updateListeners.put(animator, listener);
        }
    }

    public int getBoundsHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3826, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? (Integer) patchProxyResult.result : this.bounds.height();
    }

    public int getBoundsWidth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3825, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? (Integer) patchProxyResult.result : this.bounds.width();
    }

    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
            this.invalidateSelf();
        }
    }

    /**
     * Stores a new Rect rather than changing the current one, so EMPTY_BOUNDS and any Rect read
     * earlier stay unchanged.
     */
    public void setBoundsRect(int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 3823, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.bounds = new Rect(left, top, right, bottom);

        }
    }

    /**
     * Copies the four edges, so later changes to the passed Rect do not affect this drawable.
     */
    public void updateBounds(Rect bounds) {
        if (!PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 3822, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            this.setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);

        }
    }

    /**
     * Called from each draw with the shared paint, whose color is the value last passed to
     * setPaintColor.
     */
    public abstract void drawContent(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3812, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            this.drawContent(canvas, this.paint);
        }
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getOpacity() {
        return -1;
    }

    @Override
    public boolean isRunning() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3819, new Class[0], Boolean.TYPE);
        // Reports only the first animator's state; false when the list is null or empty.
        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : (this.animators != null && !this.animators.isEmpty() ? this.animators.get(0).isRunning() : false);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (!PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 3821, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            super.onBoundsChange(bounds);
            // Keeps bounds in step with the drawable's bounds, e.g. setBounds(0, 0, 100, 40) makes
            // getBoundsWidth return 100 and getBoundsHeight return 40.
            this.updateBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored and returned by getAlpha; starts at 255.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE).isSupported) {
            this.ensureAnimators();
            if (this.animators != null) {
                // Prevents restarting animators that are already started, which would also attach
                // their listeners a second time.
                if (!this.isAnimatorStarted()) {
                    this.startAnimators();
                    // Requests a redraw so drawing picks up the newly started animation.
                    this.invalidateSelf();
                }

            }
        }
    }

    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3817, new Class[0], Void.TYPE).isSupported) {
            this.stopAnimators();
        }
    }

}
