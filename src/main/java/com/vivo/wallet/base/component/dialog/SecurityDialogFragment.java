/*
 * Base dialog fragment that makes showing and dismissing tolerate lifecycle timing. show removes
 * this fragment from the manager before showing it again and logs any failure instead of throwing.
 * dismiss does nothing when the host activity is gone or finishing, and otherwise allows state
 * loss. The navigation bar colour is applied when the view is created and again after a
 * configuration change, but only for subclasses whose useDefaultNavConfiguration returns true.
 */
package com.vivo.wallet.base.component.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.ColorRes2;

public class SecurityDialogFragment extends DialogFragment {
    private static final String TAG = "SecurityDialogFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        // With no activity or one that is finishing, the call returns and the dialog stays as it
        // is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Allowing state loss avoids the IllegalStateException a plain dismiss throws after the
        // host's state has been saved.
        super.dismissAllowingStateLoss();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if(PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2665, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Sets the colour again after a configuration change, keeping it the same as when the view
        // was first created.
        if (useDefaultNavConfiguration()) {
            setRaisedNavBarColor();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2664, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // In the DialogFragment lifecycle the dialog is built before onCreateView, so getDialog()
        // is available to setRaisedNavBarColor here.
        if (useDefaultNavConfiguration()) {
            setRaisedNavBarColor();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setRaisedNavBarColor() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A missing dialog or window, or any other failure, is caught below and only logged.
            Window window = getDialog().getWindow();
            // The window must draw the system bar backgrounds for setNavigationBarColor to take
            // effect.
            window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setNavigationBarColor(ContextCompat.getColor(getContext(), ColorRes2.navigationBarColor));
        } catch (Exception e) {
            LogUtils2.error(TAG, e.getMessage());
        }
    }

    /**
     * Subclasses override this to return true to turn on the navigation bar colouring.
     */
    public boolean useDefaultNavConfiguration() {
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if(PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 2662, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removes this fragment first so that showing an instance already added does not fail;
            // any exception here or in super.show is logged, and then the dialog is not shown.
            manager.beginTransaction()
                    .remove(this)
                    .commit();

            super.show(manager, tag);
        } catch (Exception ex) {
            LogUtils2.errorWithThrowable(TAG, "show error", ex);
        }
    }
}
