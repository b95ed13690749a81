/*
 * Binds the red-packet home page layout, whose root is a RelativeLayout, to typed references for
 * eighteen descendant views and four nested bindings built from included layouts. The inflate
 * overloads inflate that layout and pass its root to bind; callers can also call bind directly on
 * an existing view. bind reads every id from PayResourceIds and looks the views up in a fixed
 * order, throwing through bindFail at the first one missing. For each included layout it first
 * checks that the include's root view exists and then hands it to that layout's own binding class.
 * Every public method first asks PatchProxy for a result and returns it instead of its own body
 * when the proxy reports it as supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.expose.root.ExposeNestedScrollView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletSmartRefreshLayout;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.redpacket.view.CustomTextSwitcher;

/**
 * 红包首页，布局载入时采用 View Binding 技术
 */
public final class PayActivityRedPacketHomeBinding implements ViewBinding {

    /**
     * Shared by every PatchProxy.proxy call in this class. The static methods pass null as the
     * target and getRoot passes this; because the field is public and non-final, code outside the
     * class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ExposeNestedScrollView scrollView;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout eventsLayout;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Built by PayActivityRedPacketRecBottomLayoutBinding.bind from the view at recBottomId. That
     * bind casts the view to LinearLayout and requires its button and icon, so a fault inside the
     * include also makes binding this page fail.
     */
    @NonNull
    public final PayActivityRedPacketRecBottomLayoutBinding recyclerFootItemIncludeLayout;

    @NonNull
    public final RelativeLayout reminderContainer;

    /**
     * Built by PayRedPacketReminderBinding.bind from the view at reminderId; this class checks
     * only that the view exists.
     */
    @NonNull
    public final PayRedPacketReminderBinding reminderBinding;

    @NonNull
    public final WalletSmartRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final CustomTextSwitcher textSwitcher;

    @NonNull
    public final WalletToolBar toolBar;

    /**
     * Built by PayActivityRedPacketBalanceItemLayoutBinding.bind from the view at balanceItemId.
     * That bind requires the view to be a RelativeLayout containing all seven of its own children.
     */
    @NonNull
    public final PayActivityRedPacketBalanceItemLayoutBinding topBalanceLayout;

    /**
     * Holds the view found through redPacketContainerId; the field name and the id name differ.
     */
    @NonNull
    public final RelativeLayout recommendTotalLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Typed as a plain View, so whatever view sits at spacerId is accepted without any cast.
     */
    @NonNull
    public final View spacerView;

    @NonNull
    public final WalletButton actionButton;

    /**
     * Built by PayRedPacketWonderfulEvenetsIncludeLayoutBinding.bind from the view at wonderfulId,
     * after this class has checked that the view exists.
     */
    @NonNull
    public final PayRedPacketWonderfulEvenetsIncludeLayoutBinding wonderfulEventIncludeLayout;

    /**
     * Only bind calls this, once every lookup and nested bind has succeeded, so none of the stored
     * references can be null.
     */
    private PayActivityRedPacketHomeBinding(
            @NonNull RelativeLayout rootLayoutRelativeLayout,
            @NonNull RelativeLayout contentLayoutRelativeLayout,
            @NonNull WalletDivider dividerWalletDivider,
            @NonNull ImageView headerImageImageView,
            @NonNull RecyclerView recyclerViewRecyclerView,
            @NonNull ExposeNestedScrollView scrollViewExposeNestedScrollView,
            @NonNull LoadingView loadingViewLoadingView,
            @NonNull RelativeLayout headerLayoutRelativeLayout,
            @NonNull TextView titleTextTextView,
            @NonNull LinearLayout eventsLayoutLinearLayout,
            @NonNull LinearLayout footerLayoutLinearLayout,
            @NonNull PayActivityRedPacketRecBottomLayoutBinding recBottomBindingPayActivityRedPacketRecBottomLayoutBinding,
            @NonNull RelativeLayout reminderContainerRelativeLayout,
            @NonNull PayRedPacketReminderBinding reminderBindingPayRedPacketReminderBinding,
            @NonNull WalletSmartRefreshLayout refreshLayoutWalletSmartRefreshLayout,
            @NonNull FrameLayout contentFrameFrameLayout,
            @NonNull CustomTextSwitcher textSwitcherCustomTextSwitcher,
            @NonNull WalletToolBar toolBarWalletToolBar,
            @NonNull PayActivityRedPacketBalanceItemLayoutBinding balanceItemBindingPayActivityRedPacketBalanceItemLayoutBinding,
            @NonNull RelativeLayout redPacketContainerRelativeLayout,
            @NonNull LinearLayout bottomLayoutLinearLayout,
            @NonNull View spacerViewView,
            @NonNull WalletButton actionButtonWalletButton,
            @NonNull PayRedPacketWonderfulEvenetsIncludeLayoutBinding wonderfulEventsBindingPayRedPacketWonderfulEvenetsIncludeLayoutBinding) {
        this.rootLayout = rootLayoutRelativeLayout;
        this.contentLayout = contentLayoutRelativeLayout;
        this.divider = dividerWalletDivider;
        this.headerImage = headerImageImageView;
        this.recyclerView = recyclerViewRecyclerView;
        this.scrollView = scrollViewExposeNestedScrollView;
        this.loadingView = loadingViewLoadingView;
        this.headerLayout = headerLayoutRelativeLayout;
        this.titleText = titleTextTextView;
        this.eventsLayout = eventsLayoutLinearLayout;
        this.footerLayout = footerLayoutLinearLayout;
        this.recyclerFootItemIncludeLayout = recBottomBindingPayActivityRedPacketRecBottomLayoutBinding;
        this.reminderContainer = reminderContainerRelativeLayout;
        this.reminderBinding = reminderBindingPayRedPacketReminderBinding;
        this.refreshLayout = refreshLayoutWalletSmartRefreshLayout;
        this.contentFrame = contentFrameFrameLayout;
        this.textSwitcher = textSwitcherCustomTextSwitcher;
        this.toolBar = toolBarWalletToolBar;
        this.topBalanceLayout = balanceItemBindingPayActivityRedPacketBalanceItemLayoutBinding;
        this.recommendTotalLayout = redPacketContainerRelativeLayout;
        this.bottomLayout = bottomLayoutLinearLayout;
        this.spacerView = spacerViewView;
        this.actionButton = actionButtonWalletButton;
        this.wonderfulEventIncludeLayout = wonderfulEventsBindingPayRedPacketWonderfulEvenetsIncludeLayoutBinding;
    }

    @NonNull
    public static PayActivityRedPacketHomeBinding bind(@NonNull View view) {
        // When PatchProxy reports the call as supported, its result replaces everything below,
        // including all lookups and nested binds.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7214, new Class[]{View.class}, PayActivityRedPacketHomeBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketHomeBinding) proxy.result;
        }
        // Each id is read into a local once and used both for its lookup and, if that lookup
        // fails, for the resource name in the exception.
        int dividerId = PayResourceIds.dividerId;
        int headerImageId = PayResourceIds.headerImageId;
        int recyclerViewId = PayResourceIds.recyclerViewId;
        int scrollViewId = PayResourceIds.scrollViewId;
        int loadingViewId = PayResourceIds.loadingViewId;
        int headerLayoutId = PayResourceIds.headerLayoutId;
        int titleTextId = PayResourceIds.titleTextId;
        int eventsLayoutId = PayResourceIds.eventsLayoutId;
        int footerLayoutId = PayResourceIds.footerLayoutId;
        int recBottomId = PayResourceIds.recBottomId;
        int reminderContainerId = PayResourceIds.reminderContainerId;
        int reminderId = PayResourceIds.reminderId;
        int refreshLayoutId = PayResourceIds.refreshLayoutId;
        int contentFrameId = PayResourceIds.contentFrameId;
        int textSwitcherId = PayResourceIds.textSwitcherId;
        int toolBarId = PayResourceIds.toolBarId;
        int balanceItemId = PayResourceIds.balanceItemId;
        int redPacketContainerId = PayResourceIds.redPacketContainerId;
        int bottomLayoutId = PayResourceIds.bottomLayoutId;
        int spacerId = PayResourceIds.spacerId;
        int actionButtonId = PayResourceIds.actionButtonId;
        int wonderfulId = PayResourceIds.wonderfulId;

        // The root is cast before any lookup, so a root that is not a RelativeLayout fails with a
        // ClassCastException before any missing-view check can run.
        RelativeLayout contentLayoutRelativeLayout = (RelativeLayout) view;
        // Lookups stop at the first missing view, so the exception names only that id. For
        // example, a layout missing both the header image and the toolbar reports only
        // headerImageId.
        WalletDivider dividerWalletDivider = ViewBindings.findChildViewById(view, dividerId);
        if (dividerWalletDivider == null) {
            return bindFail(view, dividerId);
        }
        ImageView headerImageImageView = ViewBindings.findChildViewById(view, headerImageId);
        if (headerImageImageView == null) {
            return bindFail(view, headerImageId);
        }
        RecyclerView recyclerViewRecyclerView = ViewBindings.findChildViewById(view, recyclerViewId);
        if (recyclerViewRecyclerView == null) {
            return bindFail(view, recyclerViewId);
        }
        ExposeNestedScrollView scrollViewExposeNestedScrollView = ViewBindings.findChildViewById(view, scrollViewId);
        if (scrollViewExposeNestedScrollView == null) {
            return bindFail(view, scrollViewId);
        }
        LoadingView loadingViewLoadingView = ViewBindings.findChildViewById(view, loadingViewId);
        if (loadingViewLoadingView == null) {
            return bindFail(view, loadingViewId);
        }
        RelativeLayout headerLayoutRelativeLayout = ViewBindings.findChildViewById(view, headerLayoutId);
        if (headerLayoutRelativeLayout == null) {
            return bindFail(view, headerLayoutId);
        }
        TextView titleTextTextView = ViewBindings.findChildViewById(view, titleTextId);
        if (titleTextTextView == null) {
            return bindFail(view, titleTextId);
        }
        LinearLayout eventsLayoutLinearLayout = ViewBindings.findChildViewById(view, eventsLayoutId);
        if (eventsLayoutLinearLayout == null) {
            return bindFail(view, eventsLayoutId);
        }
        LinearLayout footerLayoutLinearLayout = ViewBindings.findChildViewById(view, footerLayoutId);
        if (footerLayoutLinearLayout == null) {
            return bindFail(view, footerLayoutId);
        }
        // The include's root is checked here first, so a missing include is reported with
        // recBottomId by this class's bindFail rather than by the nested binding.
        View recBottomRecBottom = ViewBindings.findChildViewById(view, recBottomId);
        if (recBottomRecBottom == null) {
            return bindFail(view, recBottomId);
        }
        // The nested bind runs at once, before any of the later lookups. If the include lacks its
        // button and the page also lacks its toolbar, the exception therefore names the include's
        // button, not the toolbar.
        PayActivityRedPacketRecBottomLayoutBinding recBottomBinding = PayActivityRedPacketRecBottomLayoutBinding.bind(recBottomRecBottom);
        RelativeLayout reminderContainerRelativeLayout = ViewBindings.findChildViewById(view, reminderContainerId);
        if (reminderContainerRelativeLayout == null) {
            return bindFail(view, reminderContainerId);
        }
        View reminder = ViewBindings.findChildViewById(view, reminderId);
        if (reminder == null) {
            return bindFail(view, reminderId);
        }
        // Runs before the refresh layout lookup, so any failure inside this bind would surface
        // ahead of missing page views further down the list.
        PayRedPacketReminderBinding reminderBinding = PayRedPacketReminderBinding.bind(reminder);
        WalletSmartRefreshLayout refreshLayoutWalletSmartRefreshLayout = ViewBindings.findChildViewById(view, refreshLayoutId);
        if (refreshLayoutWalletSmartRefreshLayout == null) {
            return bindFail(view, refreshLayoutId);
        }
        FrameLayout contentFrameFrameLayout = ViewBindings.findChildViewById(view, contentFrameId);
        if (contentFrameFrameLayout == null) {
            return bindFail(view, contentFrameId);
        }
        CustomTextSwitcher textSwitcherCustomTextSwitcher = ViewBindings.findChildViewById(view, textSwitcherId);
        if (textSwitcherCustomTextSwitcher == null) {
            return bindFail(view, textSwitcherId);
        }
        WalletToolBar toolBarWalletToolBar = ViewBindings.findChildViewById(view, toolBarId);
        if (toolBarWalletToolBar == null) {
            return bindFail(view, toolBarId);
        }
        View balanceItem = ViewBindings.findChildViewById(view, balanceItemId);
        if (balanceItem == null) {
            return bindFail(view, balanceItemId);
        }
        // The balance item's own checks run here, between the toolbar lookup and the
        // redPacketContainerId lookup. A balance item root that is not a RelativeLayout throws a
        // ClassCastException from that bind.
        PayActivityRedPacketBalanceItemLayoutBinding balanceItemBinding = PayActivityRedPacketBalanceItemLayoutBinding.bind(balanceItem);
        RelativeLayout redPacketContainerRelativeLayout = ViewBindings.findChildViewById(view, redPacketContainerId);
        if (redPacketContainerRelativeLayout == null) {
            return bindFail(view, redPacketContainerId);
        }
        LinearLayout bottomLayoutLinearLayout = ViewBindings.findChildViewById(view, bottomLayoutId);
        if (bottomLayoutLinearLayout == null) {
            return bindFail(view, bottomLayoutId);
        }
        // Checked for null like every other view, even though it needs no particular type.
        View spacerViewView = ViewBindings.findChildViewById(view, spacerId);
        if (spacerViewView == null) {
            return bindFail(view, spacerId);
        }
        WalletButton actionButtonWalletButton = ViewBindings.findChildViewById(view, actionButtonId);
        if (actionButtonWalletButton == null) {
            return bindFail(view, actionButtonId);
        }
        View wonderful = ViewBindings.findChildViewById(view, wonderfulId);
        if (wonderful == null) {
            return bindFail(view, wonderfulId);
        }
        // Last of the four nested binds, and it runs only after every earlier lookup has passed.
        PayRedPacketWonderfulEvenetsIncludeLayoutBinding wonderfulEventsBindingPayRedPacketWonderfulEvenetsIncludeLayoutBinding = PayRedPacketWonderfulEvenetsIncludeLayoutBinding.bind(wonderful);

        // The arguments must follow the constructor's parameter order. Five parameters are
        // RelativeLayout and three are LinearLayout, so swapping two of the same type still
        // compiles but stores the wrong view in each field.
        return new PayActivityRedPacketHomeBinding(
            contentLayoutRelativeLayout,
            contentLayoutRelativeLayout,
            dividerWalletDivider,
            headerImageImageView,
            recyclerViewRecyclerView,
            scrollViewExposeNestedScrollView,
            loadingViewLoadingView,
            headerLayoutRelativeLayout,
            titleTextTextView,
            eventsLayoutLinearLayout,
            footerLayoutLinearLayout,
            recBottomBinding,
            reminderContainerRelativeLayout,
            reminderBinding,
            refreshLayoutWalletSmartRefreshLayout,
            contentFrameFrameLayout,
            textSwitcherCustomTextSwitcher,
            toolBarWalletToolBar,
            balanceItemBinding,
            redPacketContainerRelativeLayout,
            bottomLayoutLinearLayout,
            spacerViewView,
            actionButtonWalletButton,
            wonderfulEventsBindingPayRedPacketWonderfulEvenetsIncludeLayoutBinding
            );
    }

    /**
     * Never returns normally: it resolves the id to its resource name for the message and throws.
     * The return type exists only so that callers can write return bindFail(...).
     */
    private static PayActivityRedPacketHomeBinding bindFail(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @NonNull
    public static PayActivityRedPacketHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7212, new Class[]{LayoutInflater.class}, PayActivityRedPacketHomeBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketHomeBinding) proxy.result;
        }
        // Delegates with no parent and no attaching, so the inflated root is built without a
        // parent ViewGroup to generate its layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PayActivityRedPacketHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7213, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayActivityRedPacketHomeBinding.class);
        if (proxy.isSupported) {
            return (PayActivityRedPacketHomeBinding) proxy.result;
        }
        int layoutId = PayLayoutIds.redPacketHomeLayout;
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent, which bind then casts to RelativeLayout.
        View root = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true, viewGroup must not be null, because addView is called on
            // it directly.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Apart from the PatchProxy check, this returns the same object as getRootLayout, typed as
        // View as the ViewBinding interface requires.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
