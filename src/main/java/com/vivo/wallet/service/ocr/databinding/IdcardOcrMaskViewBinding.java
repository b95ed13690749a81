/*
 * Inflates or wraps the idcard_ocr_mask_view layout and exposes its eleven child views as typed
 * fields. Both inflate overloads produce the root view and hand it to bind, which finds each child
 * by ID and builds the instance through the private constructor; bind can also be called directly
 * on a view inflated elsewhere. Every public method except getRootLayout first asks PatchProxy
 * about the changeQuickRedirect hook, and if the hook reports isSupported, its result is returned
 * and the normal body is skipped. All fields are final and set once in the constructor.
 */
package com.vivo.wallet.service.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.service.ocr.tencent.custom.IDCardIndicator;
import com.vivo.wallet.service.ocr.tencent.custom.OcrTipView;

import app.res5.IdRes2;
import app.res5.LayoutRes2;

public final class IdcardOcrMaskViewBinding implements ViewBinding {
    // Hotfix hook consulted by PatchProxy before each method body runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Root of the inflated layout; bind casts the view it receives to RelativeLayout, so a root of
     * any other type fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field below is non-null, because bind throws before construction if any
     * lookup returns null.
     */
    @NonNull
    public final RelativeLayout animationCard;

    @NonNull
    public final TextView aniText;

    @NonNull
    public final ImageView cameraClose;

    @NonNull
    public final ImageView camereFlash;

    @NonNull
    public final IDCardIndicator indicator;

    @NonNull
    public final WalletToolBar ocrToolBar;

    @NonNull
    public final LottieAnimationView progressView;

    @NonNull
    public final RelativeLayout topMask;

    @NonNull
    public final RelativeLayout uploadMask;

    @NonNull
    public final ProgressBar uploadProgress;

    @NonNull
    public final OcrTipView vOcrTipView;

    /**
     * Parameter order differs from field declaration order (topMask comes third), and bind passes
     * its views in exactly this order, so the two must change together.
     */
    private IdcardOcrMaskViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout animationCard,
            @NonNull RelativeLayout topMask, @NonNull TextView aniText, @NonNull ImageView cameraClose,
            @NonNull ImageView camereFlash, @NonNull IDCardIndicator indicator, @NonNull WalletToolBar ocrToolBar,
            @NonNull LottieAnimationView progressView, @NonNull RelativeLayout uploadMask,
            @NonNull ProgressBar uploadProgress, @NonNull OcrTipView vOcrTipView) {
        this.rootView = rootView;
        this.animationCard = animationCard;
        this.topMask = topMask;
        this.aniText = aniText;
        this.cameraClose = cameraClose;
        this.camereFlash = camereFlash;
        this.indicator = indicator;
        this.ocrToolBar = ocrToolBar;
        this.progressView = progressView;
        this.uploadMask = uploadMask;
        this.uploadProgress = uploadProgress;
        this.vOcrTipView = vOcrTipView;
    }

    /**
     * Returns the root with its concrete RelativeLayout type and, unlike getRoot, does not go
     * through the PatchProxy hook.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the hook reports isSupported, its result replaces the root; otherwise the typed
        // root is returned as a plain View.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13980, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static IdcardOcrMaskViewBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13977,
                new Class[]{LayoutInflater.class}, IdcardOcrMaskViewBinding.class);
        if (result.isSupported) {
            return (IdcardOcrMaskViewBinding) result.result;
        }
        // Delegates with no parent and attachToParent false, so the returned root is detached and
        // the inflater gets no parent from which to build its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IdcardOcrMaskViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean travels to the hook boxed as a Byte of 1 or 0, while its declared class in
        // the type array stays boolean.class.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13978,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, IdcardOcrMaskViewBinding.class);
        if (result.isSupported) {
            return (IdcardOcrMaskViewBinding) result.result;
        }
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which is the view bind needs; a non-null parent is still used to build layout
        // params for that root.
        View root = inflater.inflate(LayoutRes2.idcard_ocr_mask_view, parent, false);
        // Attaching happens separately and only on request, so attachToParent true requires a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IdcardOcrMaskViewBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13979,
                new Class[]{View.class}, IdcardOcrMaskViewBinding.class);
        if (result.isSupported) {
            return (IdcardOcrMaskViewBinding) result.result;
        }
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its ID in id before searching, so when a lookup returns null and the
        // labelled block is left, id still holds that view's ID for the error message below.
        missingId: {
            // Lookups run in constructor order and stop at the first missing view; if
            // animation_card and top_mask exist but ani_text does not, only ani_text is reported
            // and later IDs are never checked.
            id = IdRes2.animation_card;
            RelativeLayout animationCard = ViewBindings.findChildViewById(rootView, id);
            if (animationCard == null) {
                break missingId;
            }

            id = IdRes2.top_mask;
            RelativeLayout topMask = ViewBindings.findChildViewById(rootView, id);
            if (topMask == null) {
                break missingId;
            }

            id = IdRes2.ani_text;
            TextView aniText = ViewBindings.findChildViewById(rootView, id);
            if (aniText == null) {
                break missingId;
            }

            id = IdRes2.camera_close;
            ImageView cameraClose = ViewBindings.findChildViewById(rootView, id);
            if (cameraClose == null) {
                break missingId;
            }

            id = IdRes2.camere_flash;
            ImageView camereFlash = ViewBindings.findChildViewById(rootView, id);
            if (camereFlash == null) {
                break missingId;
            }

            id = IdRes2.indicator;
            IDCardIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = IdRes2.ocr_tool_bar;
            WalletToolBar ocrToolBar = ViewBindings.findChildViewById(rootView, id);
            if (ocrToolBar == null) {
                break missingId;
            }

            id = IdRes2.progress_view;
            LottieAnimationView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = IdRes2.upload_mask;
            RelativeLayout uploadMask = ViewBindings.findChildViewById(rootView, id);
            if (uploadMask == null) {
                break missingId;
            }

            id = IdRes2.upload_progress;
            ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
            if (uploadProgress == null) {
                break missingId;
            }

            id = IdRes2.vOcrTipView;
            OcrTipView vOcrTipView = ViewBindings.findChildViewById(rootView, id);
            if (vOcrTipView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found their views.
            return new IdcardOcrMaskViewBinding((RelativeLayout) rootView, animationCard, topMask, aniText,
                    cameraClose, camereFlash, indicator, ocrToolBar, progressView, uploadMask, uploadProgress,
                    vOcrTipView);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the exception
        // names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
