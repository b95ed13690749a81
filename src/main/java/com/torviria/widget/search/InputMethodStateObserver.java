/*
 * Watches the system setting "input_method_state" and reports to one listener whether its value is
 * nonzero, which callers treat as the soft keyboard being shown. The constructor builds a single
 * ContentObserver on the main looper. registerListener stores the listener and attaches that
 * observer to the setting's URI. unregisterListener clears the listener and detaches the observer.
 * Only the application context is held, and only weakly, so once it is collected, registration and
 * callbacks do nothing.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.torviria.core.utils.VSettingSystemUtils;

import java.lang.ref.WeakReference;

public class InputMethodStateObserver {
    private final Uri inputMethodStateUri;
    private ContentObserver observer;
    private WeakReference<Context> contextRef;
    private InputMethodStateListener listener;

    public InputMethodStateObserver(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        inputMethodStateUri = Settings.System.getUriFor("input_method_state");
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Context context = contextRef.get();
                if (context != null) {
                    // Re-reads the setting on every change instead of looking at the changed URI;
                    // a missing value reads as 0, which reports hidden.
                    boolean shown = VSettingSystemUtils.getInt(context, "input_method_state", 0) != 0 ;
                    if (listener != null) listener.onStateChanged(shown);
                }
            }
        };
    }

    public void registerListener(InputMethodStateListener listener) {
        this.listener = listener;
        Context context = contextRef.get();
        if (context != null) {
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            context.getContentResolver().registerContentObserver(
                    inputMethodStateUri, false, observer);
        }
    }

    public void unregisterListener() {
        listener = null;
        Context context = contextRef.get();
        if (observer != null && context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public interface InputMethodStateListener {
        void onStateChanged(boolean isInputMethodShow);
    }
}
