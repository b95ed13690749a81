/*
 * Base for press-highlight animations tied to a ClickHighlightDrawable. Subclasses draw into the
 * holder's bounds, either plain or with rounded corners, and stop their animators on request. They
 * report completion through finished and request a redraw through notifyInvalidate. Both
 * invalidate and refresh route to the subclass's onInvalidate.
 */
package com.torviria.widget.vclickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class SelectorDrawableAnimation {
    /**
     * Set by subclasses; read through isFinished.
     */
    protected boolean finished;
    protected ClickHighlightDrawable stateHolder;
    /**
     * Time a subclass records when showing starts, used to time the hide.
     */
    protected long startTime;

    public SelectorDrawableAnimation(ClickHighlightDrawable holder) {
        this.stateHolder = holder;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void invalidate() {
        onInvalidate();
    }

    protected abstract void onInvalidate();

    protected final void notifyInvalidate() {
        // Always passes false to the holder's internal invalidate.
        stateHolder.invalidateInternal(false);
    }

    public final void refresh() {
        onInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract void drawRoundedPath(Canvas canvas, Paint paint, int radius, boolean flag, boolean flag1, boolean flag2,boolean flag3);

    public abstract void endAnimations();
}
