/*
 * Abstract RecyclerView item touch listener that passes each touch event to a
 * GestureDetectorCompat built from the subclass's gesture listener. Detecting taps or long presses
 * is left to that listener. onInterceptTouchEvent feeds the detector but returns false. This
 * listener therefore never claims a gesture, and RecyclerView scrolling and child views keep
 * receiving the events.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from the subclass's gesture listener; both touch callbacks feed it every event.
     */
    private GestureDetectorCompat gestureDetector;

    protected OnRecyclerItemClickListener(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetectorCompat(context, listener);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 10452,
                new Class[]{RecyclerView.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Feeding the detector here lets it see the whole gesture even though the listener does
        // not intercept.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{rv, e}, this, changeQuickRedirect, false, 10453,
                new Class[]{RecyclerView.class, MotionEvent.class}, void.class).isSupported) {
            return;
        }
        // Reached only if RecyclerView routes events to this listener; the detector gets them the
        // same way.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
