/*
 * Inflates or wraps the ocr_tip_view layout, a LinearLayout root holding an ImageView and a
 * TextView, and exposes these views as typed fields. The inflate overloads inflate the layout and
 * pass the root to bind, which looks up both children by ID and throws if either is absent. Every
 * public method except getRootLayout first lets the PatchProxy hook substitute its result.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.res5.IdRes2;
import app.res5.LayoutRes2;

public final class OcrTipViewBinding implements ViewBinding {
    // Hotfix hook consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * bind casts its argument to LinearLayout, so a root of another type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * bind calls this only after both lookups have returned non-null views.
     */
    private OcrTipViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Typed accessor that skips the PatchProxy check that getRoot performs.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13984, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static OcrTipViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13981,
                new Class[]{LayoutInflater.class}, OcrTipViewBinding.class);
        if (result.isSupported) {
            return (OcrTipViewBinding) result.result;
        }
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OcrTipViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13982,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, OcrTipViewBinding.class);
        if (result.isSupported) {
            return (OcrTipViewBinding) result.result;
        }
        // attachToRoot false makes inflate return the layout root instead of parent; attaching,
        // when requested, is done afterwards by addView and needs a non-null parent.
        View root = inflater.inflate(LayoutRes2.ocr_tip_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OcrTipViewBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13983,
                new Class[]{View.class}, OcrTipViewBinding.class);
        if (result.isSupported) {
            return (OcrTipViewBinding) result.result;
        }
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the ID of the lookup in progress, so leaving the block at the first null
        // result keeps the missing view's ID for the message; imageView is checked before
        // textView, so if both are absent only imageView is named.
        missingId: {
            id = IdRes2.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = IdRes2.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new OcrTipViewBinding((LinearLayout) rootView, imageView, textView);
        }
        // Resolves the numeric ID to its resource name so the exception text identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
