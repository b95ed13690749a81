/*
 * Holds guest-mode state in a lazily created singleton and answers access checks from it. The
 * agreed flag and the security-started flag are read once at construction and never reassigned
 * afterwards. The other flags change at runtime through setters. Several checks branch on
 * AppVariant, so the same state gives different answers in different app builds. setVisitorMode
 * notifies the one registered listener only on a real change, and a pending-exit flag can absorb
 * one exit request.
 */
package com.vivo.wallet.base.utils;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.UUID;

/**
 * 访客模式管理器
 */
public class VisitorModeManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 访客模式切换监听器 */
    public interface ModeChangeListener {
        void onModeChanged(boolean securityStarted, boolean visitorAgreed, boolean visitorMode);
    }

    /** 单例持有者 */
    public static class InstanceHolder {
        /**
         * Built when the holder class is first initialized, which the JVM performs only once, even
         * if getInstance is called concurrently.
         */
        private static final VisitorModeManager INSTANCE = new VisitorModeManager();

        static VisitorModeManager get() {
            return INSTANCE;
        }
    }

    /** 获取单例 */
    public static VisitorModeManager getInstance() {
        return InstanceHolder.get();
    }

    /** 当前是否处于访客模式 */
    private boolean visitorMode;
    /** 用户是否同意访客模式 */
    private boolean visitorAgreed = false;
    /** 安全中心是否已启动 */
    private boolean securityStarted = true;
    /** 本地覆盖标记 */
    private boolean localOverride;
    /** 退出访客模式等待标记 */
    private boolean visitorExitPending;
    /** 第三方访问锁定标记 */
    private boolean thirdPartyAccessLocked;
    /** 锁定是否来自钱包SDK */
    private boolean lockedFromSdk;
    /** 模式变化监听器 */
    private ModeChangeListener modeListener;

    private VisitorModeManager() {
        // Both calls read with default false from the app store and overwrite the field
        // initializers; the class assigns these two fields nowhere else.
        visitorAgreed = WalletStore.getBoolean("vivo_wallet_visitor_mode_agreed", false, true);
        securityStarted = WalletStore.getBoolean("vivo_wallet_start_security", false, true);
    }

    public boolean isSecurityStarted() {
        return securityStarted;
    }

    /**
     * In the pay-app variant the result is simply the negation of isPrivacyLocked. Elsewhere it is
     * true once security has started or the guest mode has been agreed to.
     */
    public boolean isVisitorRestricted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AppVariant.isVivoPayApp()) {
            return !isPrivacyLocked();
        }
        return this.securityStarted || this.visitorAgreed;
    }

    public String getVisitorId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5712, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // On the first call, generates a random UUID and saves it, so later calls return the same
        // ID. An empty stored value counts as absent and is replaced.
        String string = WalletStore.getString("com.vivo.wallet.spkey.WALLET_VISITOR_ID_KEY", "", true);
        if (TextUtils.isEmpty(string)) {
            string = UUID.randomUUID().toString();
            WalletStore.putString("com.vivo.wallet.spkey.WALLET_VISITOR_ID_KEY", string, true);
        }
        return string;
    }

    public boolean isVisitorAgreed() {
        return this.visitorAgreed;
    }

    public boolean isFeatureAllowed(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5709, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AppVariant.isFengRongPackage()) {
            return false;
        }
        // Example: in visitor mode with str "1", the result is false. Any other str, or not being
        // in visitor mode, defers to isVisitorModeActive.
        if (!this.visitorMode || !TextUtils.equals("1", str)) {
            return isVisitorModeActive();
        }
        return false;
    }

    public boolean isVisitorModeActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5705, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Active only when the guest mode was agreed to and security has not been started.
        if (isSecurityStarted() || !this.visitorAgreed) {
            return false;
        }
        return true;
    }

    public boolean isPrivacyLocked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5708, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Pay-app variant: locked unless the security status check passes or a local override is
        // set. Other variants: never locked in visitor mode, and otherwise locked until security
        // has started.
        if (AppVariant.isVivoPayApp()) {
            if (SecurityStatusUtils.isSecurityStatusOk() || this.localOverride) {
                return false;
            }
            return true;
        } else if (this.visitorMode) {
            return false;
        } else {
            return !isSecurityStarted();
        }
    }

    public boolean isVisitorMode() {
        return this.visitorMode;
    }

    public void setVisitorExitPending(boolean z) {
        this.visitorExitPending = z;
    }

    public void setLocalOverride(boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Stored only in the pay-app variant, the only branch of isPrivacyLocked that reads it.
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5711, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && AppVariant.isVivoPayApp()) {
            this.localOverride = z;
        }
    }

    /**
     * Set when a guest who needs to sign in again is sent on to the login check; fromSdk tells
     * whether the page was opened by the wallet SDK.
     */
    public void setThirdPartyAccessLocked(boolean locked, boolean fromSdk) {
        this.thirdPartyAccessLocked = locked;
        this.lockedFromSdk = fromSdk;
    }

    public void setModeListener(ModeChangeListener modeChangeListener) {
        this.modeListener = modeChangeListener;
    }

    public void setVisitorMode(boolean z) {
        ModeChangeListener modeChangeListener;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5704, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // An exit (z false) while an exit is pending only clears the pending flag. Example:
            // with mode true and pending true, setVisitorMode(false) keeps the mode true. A second
            // setVisitorMode(false) then switches to false and calls the listener with
            // (securityStarted, visitorAgreed, false).
            if (z || !this.visitorExitPending) {
                if (this.visitorMode != z) {
                    this.visitorMode = z;
                    modeChangeListener = this.modeListener;
                    if (modeChangeListener != null) {
                        modeChangeListener.onModeChanged(this.securityStarted, this.visitorAgreed, z);
                        return;
                    }
                    return;
                }
                return;
            }
            this.visitorExitPending = false;
        }
    }
}
