/*
 * Binds the layout inflated from Layouts.fragment_install_nfc_card_list to typed fields. inflate
 * builds the layout and passes its root to bind, which finds the top section, the recycler view
 * and the corner layout by ID, and throws if any is absent. The top section is wrapped in its own
 * MelmeRaItemTopLayoutBinding. Each public method first calls PatchProxy with the shared
 * changeQuickRedirect; when the result reports isSupported, it returns that result instead of
 * running its body.
 */
package com.vivo.wallet.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.nfc.view.MelmeRaWrapRecyclerView;
import com.vivo.wallet.nfc.view.G2CornerLinearLayout;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class FragmentInstallNfcCardListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Static and shared by all instances. Every PatchProxy.proxy call in this class reads it, so
     * one assignment affects getRoot, both inflate overloads and bind together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final MelmeRaItemTopLayoutBinding topLayoutBinding;

    @NonNull
    public final G2CornerLinearLayout cornerLayout;

    @NonNull
    public final MelmeRaWrapRecyclerView recyclerView;

    private FragmentInstallNfcCardListBinding(@NonNull RelativeLayout rootView, @NonNull MelmeRaItemTopLayoutBinding topLayoutBinding, @NonNull MelmeRaWrapRecyclerView recyclerView, @NonNull G2CornerLinearLayout cornerLayout) {
        this.rootView = rootView;
        this.topLayoutBinding = topLayoutBinding;
        this.recyclerView = recyclerView;
        this.cornerLayout = cornerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6052, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static FragmentInstallNfcCardListBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6049, new Class[]{LayoutInflater.class}, FragmentInstallNfcCardListBinding.class);
        if (proxy.isSupported) {
            return (FragmentInstallNfcCardListBinding) proxy.result;
        }
        // Delegates with a null parent and attachToParent false, so the returned root is detached
        // and the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInstallNfcCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6050, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, FragmentInstallNfcCardListBinding.class);
        if (proxy.isSupported) {
            return (FragmentInstallNfcCardListBinding) proxy.result;
        }
        // Inflating with attach false keeps the returned view as the layout root. If it attached
        // here, inflate would return the parent and bind would search the wrong tree. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(Layouts.fragment_install_nfc_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInstallNfcCardListBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6051, new Class[]{View.class}, FragmentInstallNfcCardListBinding.class);
        if (proxy.isSupported) {
            return (FragmentInstallNfcCardListBinding) proxy.result;
        }
        // id always holds the ID being searched, so the exception below names the view that
        // failed. For example, if the top section is found but card_rv is not, the message names
        // card_rv.
        int id = ViewIds.contain_card_top;
        View findChildView = ViewBindings.findChildViewById(rootView, id);
        if (findChildView != null) {
            MelmeRaItemTopLayoutBinding bind = MelmeRaItemTopLayoutBinding.bind(findChildView);
            id = ViewIds.card_rv;
            MelmeRaWrapRecyclerView melmeRaWrapRecyclerView = (MelmeRaWrapRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (melmeRaWrapRecyclerView != null) {
                id = ViewIds.corder;
                G2CornerLinearLayout g2CornerLinearLayout = (G2CornerLinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (g2CornerLinearLayout != null) {
                    // The cast requires the layout's root to be a RelativeLayout. Any other root
                    // type throws ClassCastException rather than the missing-view exception.
                    return new FragmentInstallNfcCardListBinding((RelativeLayout) rootView, bind, melmeRaWrapRecyclerView, g2CornerLinearLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }
}
