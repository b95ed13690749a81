/*
 * Binds the views of the common_verify_fingerprinit_pwd layout: a fingerprint container with two
 * image views, plus title, hint and action texts under a LinearLayout root. inflate delegates to
 * inflateWithParent, which inflates the layout and passes the root to bind. bind finds each
 * required child by ID, casts it and builds the object through the private constructor, throwing a
 * NullPointerException that names the first missing ID. getRoot, bind, inflate and
 * inflateWithParent each first call PatchProxy with the static changeQuickRedirect field and
 * return its result when it is marked as supported.
 */
package com.vivo.wallet.service.verifypwd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResViewIds;

/**
 * 通用指纹密码校验布局绑定对象
 */
public final class CommonVerifyFingerprinitPwdBinding implements ViewBinding {
    /**
     * Static and shared; every PatchProxy.proxy call in this class receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout fingerprintContainer;

    @NonNull
    public final ImageView fingerprintIcon;

    @NonNull
    public final ImageView fingerprintStatusIcon;

    /**
     * Not looked up by ID: bind fills it with the root view cast to LinearLayout, so it refers to
     * the same object as rootLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView actionText;

    /**
     * Called only from bind, once all six looked-up children are non-null.
     */
    private CommonVerifyFingerprinitPwdBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout fingerprintContainer, @NonNull ImageView fingerprintIcon, @NonNull ImageView fingerprintStatusIcon, @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.fingerprintContainer = fingerprintContainer;
        this.fingerprintIcon = fingerprintIcon;
        this.fingerprintStatusIcon = fingerprintStatusIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.actionText = actionText;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Returns rootLayout typed as View to satisfy ViewBinding, unless the patch proxy answers
     * first.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14369, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Lookups run in this order: fingerprint_container, fingerprint_icon, fingerprint_status_icon,
     * fingerprint_title_text, fingerprint_hint_text, fingerprint_action_text. The first null stops
     * the search, and its ID is reported.
     */
    @NonNull
    public static CommonVerifyFingerprinitPwdBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 14368, new Class[]{View.class}, CommonVerifyFingerprinitPwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyFingerprinitPwdBinding) proxy.result;
        }
        // Starting i at the first ID covers a failure of the very first lookup without an extra
        // assignment.
        int i = ResViewIds.fingerprint_container;
        View findChildViewById = ViewBindings.findChildViewById(rootView, i);
        if (findChildViewById != null) {
            FrameLayout frameLayout = (FrameLayout) findChildViewById;
            int i2 = ResViewIds.fingerprint_icon;
            View findChildViewById2 = ViewBindings.findChildViewById(rootView, i2);
            if (findChildViewById2 != null) {
                ImageView imageView = (ImageView) findChildViewById2;
                int i3 = ResViewIds.fingerprint_status_icon;
                View findChildViewById3 = ViewBindings.findChildViewById(rootView, i3);
                if (findChildViewById3 != null) {
                    ImageView imageView2 = (ImageView) findChildViewById3;
                    // The root doubles as contentLayout; this cast throws ClassCastException if
                    // the layout root is not a LinearLayout, before the title lookup runs.
                    LinearLayout linearLayout = (LinearLayout) rootView;
                    int i4 = ResViewIds.fingerprint_title_text;
                    View findChildViewById4 = ViewBindings.findChildViewById(rootView, i4);
                    if (findChildViewById4 != null) {
                        TextView textView = (TextView) findChildViewById4;
                        int i5 = ResViewIds.fingerprint_hint_text;
                        View findChildViewById5 = ViewBindings.findChildViewById(rootView, i5);
                        if (findChildViewById5 != null) {
                            TextView textView2 = (TextView) findChildViewById5;
                            int i6 = ResViewIds.fingerprint_action_text;
                            View findChildViewById6 = ViewBindings.findChildViewById(rootView, i6);
                            if (findChildViewById6 != null) {
                                // The root is cast again for rootLayout, so the same LinearLayout
                                // fills both rootLayout and contentLayout; the action text is cast
                                // inline.
                                return new CommonVerifyFingerprinitPwdBinding((LinearLayout) rootView, frameLayout, imageView, imageView2, linearLayout, textView, textView2, (TextView) findChildViewById6);
                            }
                            // Each branch records the ID that was not found; if
                            // fingerprint_hint_text is missing, i takes i5 and the message names
                            // that resource.
                            i = i6;
                        } else {
                            i = i5;
                        }
                    } else {
                        i = i4;
                    }
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        // Reached only after a failed lookup; the ID held in i is converted to its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent and without attaching, by way of inflateWithParent.
     */
    @NonNull
    public static CommonVerifyFingerprinitPwdBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 14366, new Class[]{LayoutInflater.class}, CommonVerifyFingerprinitPwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyFingerprinitPwdBinding) proxy.result;
        }
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, parent receives
     * addView.
     */
    @NonNull
    public static CommonVerifyFingerprinitPwdBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null, changeQuickRedirect, true, 14367, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonVerifyFingerprinitPwdBinding.class);
        if (proxy.isSupported) {
            return (CommonVerifyFingerprinitPwdBinding) proxy.result;
        }
        // Inflating with attachToRoot false makes inflate return the layout root, which bind
        // expects; the parent, if any, only supplies layout params.
        View inflate = inflater.inflate(ResLayoutIds.common_verify_fingerprinit_pwd, parent, false);
        // The view is attached afterwards, so the returned object still wraps the layout root.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
