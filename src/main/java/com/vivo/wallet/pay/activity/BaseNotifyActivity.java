/*
 * Adds lifecycle bookkeeping to a cashier activity that receives trade results. It reports whether
 * the activity is still usable, creates a LifecycleRunnableHelper bound to it and records the font
 * level seen at creation. On save it drops fragment and saved-state-registry entries. It stores
 * the SDK-bridge flag and that font level, so a restore can detect a font-size change.
 */
package com.vivo.wallet.pay.activity;

import android.os.Bundle;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.pay.util.LifecycleRunnableHelper;

import pay.callback.TradeResultCallback;

public abstract class BaseNotifyActivity extends CommonCashierActivity implements TradeResultCallback {
    protected boolean isFromSdkBridgeActivity = false;
    protected LifecycleRunnableHelper lifecycleRunnableHelper;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int priorFontLevel;

    public boolean isActivityAlive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6341, new Class[] {}, boolean.class);

        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Any one of finishing, destroyed or saved-state makes this false.
        return !isFinishing() && !isDestroyed() && !mIsSavedState;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isSupported = PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6338, new Class[] { Bundle.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        lifecycleRunnableHelper = new LifecycleRunnableHelper(this);
        // Records the level at creation; onSaveInstanceState writes it out so a recreated instance
        // can compare it with the level then current.
        priorFontLevel = FontSizeUtils.getFontLevel();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean isSupported = PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6340, new Class[] { Bundle.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        super.onRestoreInstanceState(savedInstanceState);
        boolean fromSdkBridge = savedInstanceState.getBoolean("is_from_sdk_bridge_activity", false);
        // An absent level reads as 0, which differs from any non-zero current level and so
        // finishes a bridge-started activity.
        int fontLevel = savedInstanceState.getInt("prior_font_level");

        // A font size change while opened from the SDK bridge cannot be restored, so close instead
        if (fromSdkBridge && fontLevel != FontSizeUtils.getFontLevel()) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        boolean isSupported = PatchProxy.proxy(new Object[] { outState }, this, changeQuickRedirect, false, 6339, new Class[] { Bundle.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        super.onSaveInstanceState(outState);
        // These puts come after super.onSaveInstanceState and replace those three entries with
        // null, so a recreated activity gets no fragment or registry state back under those keys.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        outState.putParcelable("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
        outState.putBoolean("is_from_sdk_bridge_activity", isFromSdkBridgeActivity);
        outState.putInt("prior_font_level", priorFontLevel);
    }
}
