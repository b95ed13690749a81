/*
 * An AppCompatImageView that holds an ImageRequestHelper created for itself and can change its own
 * alpha with its pressed and enabled state. Every constructor chains to the three-argument one,
 * which creates the helper. getImageLoader creates the helper again if the field is null.
 * drawableStateChanged dims the view only while alphaEnabled is true; it starts false and no
 * method here changes it.
 */
package com.vivo.wallet.resources.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import ui.image.ImageRequestHelper;

public class GlideImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by initImageLoader during construction; getImageLoader recreates it if it is still
     * null.
     */
    private ImageRequestHelper imageLoader;
    private boolean alphaEnabled = false;
    private float pressedAlpha = 0.40f;
    private float disabledAlpha = 0.3f;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageLoader();
    }

    private void initImageLoader() {
        // If the proxy handles this call, the method returns early and imageLoader stays null
        // until getImageLoader creates it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageLoader = ImageRequestHelper.create(GlideImageView.this);
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super call runs first so the normal drawable state update still happens whether or
        // not alpha is changed.
        super.drawableStateChanged();
        // Pressed is checked before disabled, so a view that is both pressed and disabled gets
        // 0.40, not 0.3.
        if (this.alphaEnabled) {
            if (isPressed()) {
                setAlpha(pressedAlpha);
            } else if (!isEnabled()) {
                setAlpha(disabledAlpha);
            } else {
                setAlpha(1.0f);
            }
        }
    }

    public ImageRequestHelper getImageLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11122, new Class[0], ImageRequestHelper.class);
        if (result.isSupported) {
            return (ImageRequestHelper) result.result;
        }
        // This lazy creation means callers get a helper even when initImageLoader returned early
        // without creating one.
        if (imageLoader == null) {
            imageLoader = ImageRequestHelper.create(GlideImageView.this);
        }
        return imageLoader;
    }
}
