/*
 * ScrollView subclass whose onScrollChanged forwards to the superclass after the PatchProxy check;
 * setOnScrollViewListener takes an OnScrollViewListener, an interface with no methods, and does
 * not store it.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class CustomScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // When PatchProxy reports the call as supported, the superclass callback is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[]{x, y, oldX, oldY}, this, changeQuickRedirect, false, 10427,
                new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onScrollChanged(x, y, oldX, oldY);
    }

    public void setOnScrollViewListener(OnScrollViewListener l) {

    }

    public interface OnScrollViewListener {
    }

}
