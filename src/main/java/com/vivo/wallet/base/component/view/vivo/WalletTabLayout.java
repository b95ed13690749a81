/*
 * Tab layout subclass that adds no behaviour; its three constructors hand their arguments
 * unchanged to the parent.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.tabs.VTabLayout;

public class WalletTabLayout extends VTabLayout {

    public WalletTabLayout(Context context) {
        super(context);
    }

    public WalletTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
