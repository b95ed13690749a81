/*
 * Base holder that inflates a view in its constructor and exposes it. inflateView and the content
 * setters throw a NullPointerException here, so subclasses must override them.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.view.View;

public class BlankView {

    protected boolean enabledFlag = true;
    public Context context;
    public View view;

    public BlankView(Context context, int layoutRes) {
        this.context = context;
        // inflateView runs during construction, before subclass field initialisers, so overrides
        // must not rely on subclass fields.
        this.view = inflateView(context, layoutRes);
    }

    // 由子类实现
    public View inflateView(Context context, int layoutRes) {
        throw null;
    }

    public static BlankView createView(Context context, final int layoutRes) {
        // Builds a BlankButtonView whatever layout is passed.
        return new BlankButtonView(context, layoutRes);
    }

    public void setEnabledFlag(boolean flag) {
        enabledFlag = flag;
    }

    public View getView() {
        return view;
    }

    // 由子类实现
    public void setIconRes(int res) {
        throw null;
    }

    // 由子类实现
    public void setMessageRes(int res) {
        throw null;
    }

    // 由子类实现
    public void setActionRes(int res) {
        throw null;
    }

    // 由子类实现
    public void setText(CharSequence text) {
        throw null;
    }
    public void onPageScrolled(int position, float positionOffset, boolean positionOffsetPixels) {

    }

}
