/*
 * Shadow layout subclass that adds no behaviour; each of its three constructors passes its
 * arguments straight to the matching parent constructor.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.button.VShadowLayout;

public class WalletShadowLayout extends VShadowLayout {

    public WalletShadowLayout(Context context) {
        super(context);
    }

    public WalletShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
