package com.torviria.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The library's toast: a platform toast of the given text and length, made by make(...) and shown
 * or cancelled by its caller. The second form takes the
 * caller's origin id, which the platform toast has no place for.
 */
public class VToast {

    private final Toast toast;

    private VToast(Toast toast) {
        this.toast = toast;
    }

    public static VToast make(Context context, CharSequence text, int duration) {
        return make(context, 0, text, duration);
    }

    public static VToast make(Context context, int originId, CharSequence text, int duration) {
        // originId is not used. The toast is made from the application context, so it keeps no
        // reference to the caller's activity.
        return new VToast(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
