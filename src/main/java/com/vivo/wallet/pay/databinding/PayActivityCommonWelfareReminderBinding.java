/*
 * Binds the welfare reminder layout: a RelativeLayout root holding a tool bar, a loading view, a
 * scroll view, a heading, three LinearLayouts and four WalletListContent views. inflate delegates
 * to inflateInto, which inflates the layout, optionally attaches it and passes it to bind. bind
 * looks up all eleven child views in a fixed order and either builds the binding or throws for the
 * first one missing. Every public method first offers its call to PatchProxy.proxy and returns
 * that result when isSupported is true.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PayActivityCommonWelfareReminderBinding implements ViewBinding {
    /**
     * Handed to each PatchProxy.proxy call below as the redirect argument; this class never
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under PayResourceIds.contentId; the numbered fields are offset from the id names, for
     * example listContent2 comes from content1Id and layout1 from layoutId, so match fields to ids
     * by the lookups in bind.
     */
    @NonNull
    public final WalletListContent listContent1;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final WalletListContent listContent2;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final WalletListHeading heading;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final WalletListContent listContent3;

    @NonNull
    public final WalletListContent listContent4;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Takes the views in the same order bind finds them and stores them unchecked; bind only calls
     * it after every lookup returned non-null.
     */
    private PayActivityCommonWelfareReminderBinding(@NonNull RelativeLayout rootView,
            @NonNull WalletListContent listContent1, @NonNull LinearLayout layout1,
            @NonNull WalletListContent listContent2, @NonNull LinearLayout layout2,
            @NonNull WalletListHeading heading, @NonNull LinearLayout layout3,
            @NonNull ScrollView scrollView, @NonNull WalletListContent listContent3,
            @NonNull WalletListContent listContent4, @NonNull WalletToolBar toolBar,
            @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.listContent1 = listContent1;
        this.layout1 = layout1;
        this.listContent2 = listContent2;
        this.layout2 = layout2;
        this.heading = heading;
        this.layout3 = layout3;
        this.scrollView = scrollView;
        this.listContent3 = listContent3;
        this.listContent4 = listContent4;
        this.toolBar = toolBar;
        this.loadingView = loadingView;
    }

    /**
     * Typed accessor for the root; getRoot returns the same object as a View unless the proxy
     * supplies another result.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance-level proxy call: this is the receiver, false marks it non-static, and View is
        // the expected result type.
        PatchProxyResult proxiedResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 7195,
                new Class[] {}, View.class);
        if (proxiedResult.isSupported) {
            return (View) proxiedResult.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static PayActivityCommonWelfareReminderBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxiedResult = PatchProxy.proxy(new Object[] { inflater }, null, changeQuickRedirect, true,
                7192, new Class[] { LayoutInflater.class }, PayActivityCommonWelfareReminderBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityCommonWelfareReminderBinding) proxiedResult.result;
        }
        // Same as inflateInto with no parent and no attaching, so the caller must add the returned
        // root to a hierarchy itself.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static PayActivityCommonWelfareReminderBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent travels as a Byte holding 1 or 0 in the argument array, although the
        // declared parameter type is boolean.class.
        PatchProxyResult proxiedResult = PatchProxy.proxy(
                new Object[] { inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null,
                changeQuickRedirect, true, 7193,
                new Class[] { LayoutInflater.class, ViewGroup.class, boolean.class },
                PayActivityCommonWelfareReminderBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityCommonWelfareReminderBinding) proxiedResult.result;
        }
        // Passing false here keeps the inflater from attaching; parent only shapes the layout
        // params, and the addView below attaches when asked.
        View root = inflater.inflate(PayLayoutIds.payActivityCommonWelfareReminder, parent, false);
        // With attachToParent true a null parent makes parent.addView throw NullPointerException,
        // so callers must pass both or neither.
        if (attachToParent) {
            parent.addView(root);
        }
        return PayActivityCommonWelfareReminderBinding.bind(root);
    }

    @NonNull
    public static PayActivityCommonWelfareReminderBinding bind(@NonNull View rootView) {
        PatchProxyResult proxiedResult = PatchProxy.proxy(new Object[] { rootView }, null, changeQuickRedirect, true,
                7194, new Class[] { View.class }, PayActivityCommonWelfareReminderBinding.class);
        if (proxiedResult.isSupported) {
            return (PayActivityCommonWelfareReminderBinding) proxiedResult.result;
        }

        // The id of the first view not found is reported below.
        int id;
        // The lookup order decides which id is reported: if both heading and toolBar are absent,
        // the block breaks at headingId first, toolBar is never looked up, and the message names
        // the heading's id.
        missingId : {
            id = PayResourceIds.contentId;
            // findChildViewById returns null when no view under rootView has the id, which
            // triggers the break; a view of the wrong type under the id fails the generic
            // assignment with ClassCastException instead.
            WalletListContent listContent1 = ViewBindings.findChildViewById(rootView, id);
            if (listContent1 == null) {
                break missingId;
            }

            id = PayResourceIds.layoutId;
            LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = PayResourceIds.content1Id;
            WalletListContent listContent2 = ViewBindings.findChildViewById(rootView, id);
            if (listContent2 == null) {
                break missingId;
            }

            id = PayResourceIds.layout1Id;
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = PayResourceIds.headingId;
            WalletListHeading heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = PayResourceIds.layout2Id;
            LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
            if (layout3 == null) {
                break missingId;
            }

            id = PayResourceIds.scrollViewId;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = PayResourceIds.content2Id;
            WalletListContent listContent3 = ViewBindings.findChildViewById(rootView, id);
            if (listContent3 == null) {
                break missingId;
            }

            id = PayResourceIds.content3Id;
            WalletListContent listContent4 = ViewBindings.findChildViewById(rootView, id);
            if (listContent4 == null) {
                break missingId;
            }

            id = PayResourceIds.toolBarId;
            WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = PayResourceIds.loadingViewId;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeeded; the cast requires the inflated root
            // to be a RelativeLayout.
            return new PayActivityCommonWelfareReminderBinding((RelativeLayout) rootView, listContent1, layout1,
                    listContent2, layout2, heading, layout3, scrollView, listContent3, listContent4, toolBar,
                    loadingView);
        }
        // Converts the int id left by the break into its resource name, so the
        // NullPointerException message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
