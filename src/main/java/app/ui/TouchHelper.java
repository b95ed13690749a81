package app.ui;

import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The create factory returns ScrollbarHelper. Every instance method here throws, so a subclass
 * has to override whatever it uses, including createImpl, which the constructor calls.
 */
public class TouchHelper {
    public Object helper = null;

    public TouchHelper(ViewGroup viewGroup) {
        this.helper = createImpl(viewGroup);
    }

    public static TouchHelper create(ViewGroup viewGroup) {
        return new ScrollbarHelper(viewGroup);
    }

    public Object getState() {
        throw null;
    }

    public boolean onEvent(MotionEvent motionEvent) {
        throw null;
    }

    public void layout(int left, int top, int right, int bottom) {
        throw null;
    }

    public void setActive(boolean active) {
        throw null;
    }

    public void onOffset(float offset) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public void release() {
        throw null;
    }

    protected Object createImpl(ViewGroup viewGroup) {
        throw null;
    }
}
