/*
 * Maps the views of the pay settings home layout onto typed final fields, so callers reach them
 * without their own lookups. inflate and inflateAttach inflate
 * LayoutRes2.app_wallet_pay_setting_home_layout, optionally add the result to a parent, and hand
 * the root to bind. bind looks up twenty-four child IDs in a fixed order, casts the root to
 * RelativeLayout, and passes everything to the private constructor. The first absent ID ends the
 * search with a NullPointerException that names it. A built instance is read-only and keeps no
 * other state.
 */
package com.vivo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.expose.root.ExposeNestedScrollView;
import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;
import com.vivo.pay.external.view.WalletPaySettingItemView;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;

/**
 * Holds typed references to every view with an ID in the app_wallet_pay_setting_home_layout tree.
 * It is built only through bind, so every field is non-null once an instance exists. totalLayout
 * and getRoot() refer to the same RelativeLayout object.
 */
public final class AppWalletPaySettingHomeLayoutBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout rather than View so getRoot can return the narrower type; the cast
     * in bind is what makes that type hold.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Filled from IdRes2.firstSettingItem, not from an ID with the same name. Field names in this
     * class do not follow the ID names, so check bind before renaming either side.
     */
    @NonNull
    public final WalletPaySettingItemView bookKeepItem;
    /**
     * Filled from IdRes2.separatorView and kept as plain View, so callers get only View methods
     * without a cast.
     */
    @NonNull
    public final View bottomEmpty;
    /**
     * bottomLine1, bottomLine2 and bottomLine3 come from IdRes2.topDivider, middleDivider and
     * bottomDivider, in that order.
     */
    @NonNull
    public final VDivider bottomLine1;
    @NonNull
    public final VDivider bottomLine2;
    @NonNull
    public final VDivider bottomLine3;
    /**
     * Filled from IdRes2.secondSettingItem.
     */
    @NonNull
    public final WalletPaySettingItemView checkUpdateItem;
    /**
     * Filled from IdRes2.thirdSettingItem.
     */
    @NonNull
    public final WalletPaySettingItemView closeSwitchItem;
    /**
     * itemContentLayout through llSwitchSettingContainer are filled from IdRes2.sectionLayout1 to
     * sectionLayout4, in that order.
     */
    @NonNull
    public final LinearLayout itemContentLayout;
    @NonNull
    public final LinearLayout llAllWalletContainer;
    @NonNull
    public final LinearLayout llCloseSettingContainer;
    @NonNull
    public final LinearLayout llSwitchSettingContainer;
    /**
     * Filled from IdRes2.scrollLayout, while nestedScrollView below comes from
     * IdRes2.nestedScrollView.
     */
    @NonNull
    public final NestedScrollLayout nestedScrollLayout;
    @NonNull
    public final ExposeNestedScrollView nestedScrollView;
    /**
     * Filled from IdRes2.sectionLayout5.
     */
    @NonNull
    public final LinearLayout payBusinessLayout;
    /**
     * Filled from IdRes2.sectionLayout6.
     */
    @NonNull
    public final LinearLayout loadingLayout;
    /**
     * Filled from IdRes2.settingItem4.
     */
    @NonNull
    public final WalletPaySettingItemView redPacketItem;
    /**
     * Filled from IdRes2.gridLayout.
     */
    @NonNull
    public final WalletGridLinearLayout scrollLinearlayoutContent;
    /**
     * Filled from IdRes2.sectionLayout7.
     */
    @NonNull
    public final LinearLayout securityAndUpdateLayout;
    /**
     * securityInfoItem, settingSwitchItem and toAllWalletItem come from IdRes2.settingItem5,
     * settingItem6 and settingItem7, in that order.
     */
    @NonNull
    public final WalletPaySettingItemView securityInfoItem;
    @NonNull
    public final WalletPaySettingItemView settingSwitchItem;
    @NonNull
    public final WalletPaySettingItemView toAllWalletItem;
    /**
     * Not looked up by ID. It is the root view that bind was given, after its cast.
     */
    @NonNull
    public final RelativeLayout totalLayout;
    /**
     * Filled from IdRes2.settingItem8.
     */
    @NonNull
    public final WalletPaySettingItemView transctionRecordItem;
    /**
     * Filled from IdRes2.settingItem9.
     */
    @NonNull
    public final WalletPaySettingItemView raldadorItem;
    /**
     * Filled from IdRes2.toolBar.
     */
    @NonNull
    public final WalletToolBar walletToolBar;

    /**
     * Stores each argument in the field at the same position. Many parameters share a type, so
     * swapping two of them here or in bind still compiles but wires a field to the wrong view.
     * Parameter names do not match the fields: for example, linearLayout5 becomes
     * payBusinessLayout and itemView9 becomes raldadorItem.
     */
    private AppWalletPaySettingHomeLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull WalletPaySettingItemView itemView,
            @NonNull View separator,
            @NonNull VDivider divider,
            @NonNull VDivider divider2,
            @NonNull VDivider divider3,
            @NonNull WalletPaySettingItemView itemView2,
            @NonNull WalletPaySettingItemView itemView3,
            @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout4,
            @NonNull NestedScrollLayout nestedLayout,
            @NonNull ExposeNestedScrollView nestedScrollView,
            @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout linearLayout6,
            @NonNull WalletPaySettingItemView itemView4,
            @NonNull WalletGridLinearLayout scrollLinearlayoutContent,
            @NonNull LinearLayout linearLayout7,
            @NonNull WalletPaySettingItemView itemView5,
            @NonNull WalletPaySettingItemView itemView6,
            @NonNull WalletPaySettingItemView itemView7,
            @NonNull RelativeLayout relativeLayout,
            @NonNull WalletPaySettingItemView itemView8,
            @NonNull WalletPaySettingItemView itemView9,
            @NonNull WalletToolBar walletToolBar) {
        this.rootView = rootView;
        bookKeepItem = itemView;
        bottomEmpty = separator;
        bottomLine1 = divider;
        bottomLine2 = divider2;
        bottomLine3 = divider3;
        checkUpdateItem = itemView2;
        closeSwitchItem = itemView3;
        itemContentLayout = linearLayout1;
        llAllWalletContainer = linearLayout2;
        llCloseSettingContainer = linearLayout3;
        llSwitchSettingContainer = linearLayout4;
        nestedScrollLayout = nestedLayout;
        this.nestedScrollView = nestedScrollView;
        payBusinessLayout = linearLayout5;
        loadingLayout = linearLayout6;
        redPacketItem = itemView4;
        this.scrollLinearlayoutContent = scrollLinearlayoutContent;
        securityAndUpdateLayout = linearLayout7;
        securityInfoItem = itemView5;
        settingSwitchItem = itemView6;
        toAllWalletItem = itemView7;
        totalLayout = relativeLayout;
        transctionRecordItem = itemView8;
        raldadorItem = itemView9;
        this.walletToolBar = walletToolBar;
    }

    /**
     * Each step writes the next ID into id before its lookup. When a lookup returns null, control
     * falls out of every nested if with id still holding that ID, and the throw at the end reports
     * it. Example: if firstSettingItem and separatorView are found but topDivider is not, the
     * message names IdRes2.topDivider, and none of the later lookups run. findChildViewById
     * searches only the descendants of view, so the root's own ID is never matched.
     */
    @NonNull
    public static AppWalletPaySettingHomeLayoutBinding bind(@NonNull View view) {
        // The lookup order here sets which missing ID gets reported when several are absent. Only
        // the first one in this order appears in the message.
        int id = IdRes2.firstSettingItem;
        WalletPaySettingItemView itemView1 = ViewBindings.findChildViewById(view, id);
        if (itemView1 != null) {
            id = IdRes2.separatorView;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator != null) {
                id = IdRes2.topDivider;
                VDivider divider1 = ViewBindings.findChildViewById(view, id);
                if (divider1 != null) {
                    id = IdRes2.middleDivider;
                    VDivider divider2 = ViewBindings.findChildViewById(view, id);
                    if (divider2 != null) {
                        id = IdRes2.bottomDivider;
                        VDivider divider3 = ViewBindings.findChildViewById(view, id);
                        if (divider3 != null) {
                            id = IdRes2.secondSettingItem;
                            WalletPaySettingItemView itemView2 = ViewBindings.findChildViewById(view, id);
                            if (itemView2 != null) {
                                id = IdRes2.thirdSettingItem;
                                WalletPaySettingItemView itemView3 = ViewBindings.findChildViewById(view, id);
                                if (itemView3 != null) {
                                    id = IdRes2.sectionLayout1;
                                    LinearLayout linearLayout1 = ViewBindings.findChildViewById(view, id);
                                    if (linearLayout1 != null) {
                                        id = IdRes2.sectionLayout2;
                                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, id);
                                        if (linearLayout2 != null) {
                                            id = IdRes2.sectionLayout3;
                                            LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, id);
                                            if (linearLayout3 != null) {
                                                id = IdRes2.sectionLayout4;
                                                LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, id);
                                                if (linearLayout4 != null) {
                                                    // nestedScrollLayout and nestedScrollView are distinct
                                                    // nested-scroll containers, and both must exist.
                                                    // Removing either one from the XML makes binding
                                                    // throw for the whole screen.
                                                    id = IdRes2.scrollLayout;
                                                    NestedScrollLayout nestedScrollLayout = ViewBindings.findChildViewById(view, id);
                                                    if (nestedScrollLayout != null) {
                                                        id = IdRes2.nestedScrollView;
                                                        ExposeNestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                                        if (scrollView != null) {
                                                            id = IdRes2.sectionLayout5;
                                                            LinearLayout linearLayout5 = ViewBindings.findChildViewById(view, id);
                                                            if (linearLayout5 != null) {
                                                                id = IdRes2.sectionLayout6;
                                                                LinearLayout linearLayout6 = ViewBindings.findChildViewById(view, id);
                                                                if (linearLayout6 != null) {
                                                                    id = IdRes2.settingItem4;
                                                                    WalletPaySettingItemView itemView4 = ViewBindings.findChildViewById(view, id);
                                                                    if (itemView4 != null) {
                                                                        id = IdRes2.gridLayout;
                                                                        WalletGridLinearLayout gridView = ViewBindings.findChildViewById(view, id);
                                                                        if (gridView != null) {
                                                                            id = IdRes2.sectionLayout7;
                                                                            LinearLayout linearLayout7 = ViewBindings.findChildViewById(view, id);
                                                                            if (linearLayout7 != null) {
                                                                                id = IdRes2.settingItem5;
                                                                                WalletPaySettingItemView itemView5 = ViewBindings.findChildViewById(view, id);
                                                                                if (itemView5 != null) {
                                                                                    id = IdRes2.settingItem6;
                                                                                    WalletPaySettingItemView itemView6 = ViewBindings.findChildViewById(view, id);
                                                                                    if (itemView6 != null) {
                                                                                        id = IdRes2.settingItem7;
                                                                                        WalletPaySettingItemView itemView7 = ViewBindings.findChildViewById(view, id);
                                                                                        if (itemView7 != null) {
                                                                                            // The root view itself becomes the totalLayout field.
                                                                                            // It is cast here, between the toAllWalletItem and
                                                                                            // transctionRecordItem lookups, so a root of the wrong type
                                                                                            // throws ClassCastException only after all earlier
                                                                                            // IDs were found. An earlier missing ID is reported
                                                                                            // first.
                                                                                            RelativeLayout relativeLayout = (RelativeLayout) view;
                                                                                            id = IdRes2.settingItem8;
                                                                                            WalletPaySettingItemView itemView8 = ViewBindings.findChildViewById(view, id);
                                                                                            if (itemView8 != null) {
                                                                                                id = IdRes2.settingItem9;
                                                                                                WalletPaySettingItemView itemView9 = ViewBindings.findChildViewById(view, id);
                                                                                                if (itemView9 != null) {
                                                                                                    id = IdRes2.toolBar;
                                                                                                    WalletToolBar walletToolBar = ViewBindings.findChildViewById(view, id);
                                                                                                    if (walletToolBar != null) {
                                                                                                        // relativeLayout is passed twice, once as rootView
                                                                                                        // and once as totalLayout.
                                                                                                        return new AppWalletPaySettingHomeLayoutBinding(
                                                                                                                relativeLayout,
                                                                                                                itemView1,
                                                                                                                separator,
                                                                                                                divider1,
                                                                                                                divider2,
                                                                                                                divider3,
                                                                                                                itemView2,
                                                                                                                itemView3,
                                                                                                                linearLayout1,
                                                                                                                linearLayout2,
                                                                                                                linearLayout3,
                                                                                                                linearLayout4,
                                                                                                                nestedScrollLayout,
                                                                                                                scrollView,
                                                                                                                linearLayout5,
                                                                                                                linearLayout6,
                                                                                                                itemView4,
                                                                                                                gridView,
                                                                                                                linearLayout7,
                                                                                                                itemView5,
                                                                                                                itemView6,
                                                                                                                itemView7,
                                                                                                                relativeLayout,
                                                                                                                itemView8,
                                                                                                                itemView9,
                                                                                                                walletToolBar);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns the numeric id into
        // its package:type/name form, so the message shows the layout ID and not a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot set to false and adds the root afterwards. This way bind always
     * receives the layout's own root, not the parent that inflate returns when it attaches. With
     * attachToParent false, a non-null parent still supplies layout params during inflation.
     * parent is dereferenced only when attachToParent is true.
     */
    @NonNull
    public static AppWalletPaySettingHomeLayoutBinding inflateAttach(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutRes2.app_wallet_pay_setting_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing ID throws while the view is already a child of
        // parent.
        return bind(root);
    }

    /**
     * Passes a null parent and false, so the root gets no parent layout params and stays detached
     * until the caller adds it.
     */
    @NonNull
    public static AppWalletPaySettingHomeLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateAttach(layoutInflater, null, false);
    }

    /**
     * Returns the same object as totalLayout, typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
