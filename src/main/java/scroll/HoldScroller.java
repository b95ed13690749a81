package scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.OverScroller;

/**
 * Animates a pull distance (a position of 0 or more) for a holding layout: a settle to a target,
 * a fling between bounds or toward an edge. postUpdate hands each frame to the listener until the
 * animation ends, then calls its stop().
 */
public class HoldScroller {
    private static final long FRAME_MILLIS = 16L;
    private final OverScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DatePickerUtils listener;
    /**
     * Reads the listener on each frame, so clearing it stops the loop at the next frame.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            DatePickerUtils target = listener;
            // Null after abortAnimation or a finished run; a frame still queued then does nothing.
            if (target == null) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                target.update();
                handler.postDelayed(this, FRAME_MILLIS);
            } else {
                // The last frame still gets update(), so the listener sees the final position
                // before stop().
                target.update();
                // Cleared before stop(), so a postUpdate made inside stop() keeps its new
                // listener.
                listener = null;
                target.stop();
            }
        }
    };

    public HoldScroller(Context context) {
        scroller = new OverScroller(context);
    }

    /**
     * Cancels any running animation first; for example, 30 to 100 scrolls by 70.
     */
    public void animateScroll(int from, int to) {
        scroller.forceFinished(true);
        scroller.startScroll(0, from, 0, to - from);
    }

    public void fling(int start, int velocity, int min, int max, int overLimit) {
        scroller.forceFinished(true);
        // The fling may overscroll by overLimit past min or max before it springs back.
        scroller.fling(0, start, 0, velocity, 0, 0, min, max, 0, overLimit);
    }

    public void flingToEdge(int start, int edge, int velocity) {
        scroller.forceFinished(true);
        // The bounds span start and edge, so the fling stops at the edge on either side, with no
        // overscroll.
        scroller.fling(0, start, 0, velocity, 0, 0, Math.min(edge, start), Math.max(edge, start));
    }

    public void postUpdate(DatePickerUtils listener) {
        this.listener = listener;
        // Removing a queued frame keeps two loops from running at once; the old listener gets no
        // stop().
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public int getCurrentPosition() {
        return scroller.getCurrY();
    }

    public void stopFling() {
        scroller.forceFinished(true);
    }

    public void abortAnimation() {
        scroller.abortAnimation();
        listener = null;
        handler.removeCallbacks(frame);
    }
}
