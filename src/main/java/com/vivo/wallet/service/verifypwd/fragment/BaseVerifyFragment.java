/*
 * Base fragment for password-verification screens. It keeps two collaborators supplied through
 * setters and builds two shared click handlers in onCreate. The confirm handler clears the
 * password input of whatever actionListener is current, and the back handler routes through
 * navigateBack to the host activity's back handling. Each method except the setters and
 * getPageName first offers the call to PatchProxy.proxy and skips its own body when the result
 * reports isSupported.
 */
package com.vivo.wallet.service.verifypwd.fragment;

import android.os.Bundle;
import android.view.View;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountFragment;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.service.verifypwd.model.BusinessVerifyResult;

import app.pwd.view.FingerprintRegisterView;
import app.pwd.view.PwdVerifyView;

public class BaseVerifyFragment extends AccountFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected PwdVerifyView actionListener;
    protected FingerprintRegisterView presenter;
    /**
     * Public and mutable, starting at -1 until a caller assigns it.
     */
    public int verifyType = -1;
    protected View.OnClickListener backClickListener;
    protected View.OnClickListener confirmClickListener;
    protected boolean isPad;

    /**
     * onResult carries a BusinessVerifyResult together with a string and a boolean; onCancel and
     * onConfirm take no arguments.
     */
    public interface VerifyCallback {
        void onCancel();

        void onResult(BusinessVerifyResult businessVerifyResult, String str, boolean z);

        void onConfirm();
    }

    public void setActionListener(PwdVerifyView actionListener) {
        this.actionListener = actionListener;
    }

    public void setPresenter(FingerprintRegisterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPageName() {
        return "BaseVerifyFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14378, new Class[]{Bundle.class}, Void.TYPE);
        if (!proxy.isSupported) {
            super.onCreate(savedInstanceState);
            // Computed once per onCreate from DarkModeUtils.isSystemDarkMode for the current
            // activity.
            this.isPad = DarkModeUtils.isSystemDarkMode(getActivity());
            this.confirmClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14382, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        // actionListener is read at click time rather than captured, so
                        // setActionListener may run before or after onCreate; while it is still
                        // null, the click does nothing.
                        PwdVerifyView presenter = BaseVerifyFragment.this.actionListener;
                        if (presenter != null) {
                            presenter.clearPasswordInput();
                        }
                    }
                }
            };
            this.backClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14383, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        // Goes through navigateBack, so a subclass override of navigateBack also
                        // governs this button.
                        BaseVerifyFragment.this.navigateBack();
                    }
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs only when the proxy does not take the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14381, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }

    public void navigateBack() {
        // getActivity returns null once the fragment is detached, so back navigation then does
        // nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14379, new Class[0], Void.TYPE).isSupported && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void finish() {
        // Ends the whole host activity, not just this fragment; does nothing when the fragment is
        // detached.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14380, new Class[0], Void.TYPE).isSupported && getActivity() != null) {
            getActivity().finish();
        }
    }
}
