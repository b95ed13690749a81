/*
 * Gives typed access to the views of the pay_item_cashier layout through final fields. Either
 * inflate overload inflates that layout and passes the new root to bind. bind looks up each
 * required child by id in a fixed order, casts it to its widget type and hands everything to the
 * private constructor; the root itself fills both rootLayout and contentLayout. Each static method
 * and getRoot first calls PatchProxy.proxy and, when the returned result reports isSupported,
 * returns that result instead of running its own body. An instance exists only when every required
 * view was found; otherwise bind throws and nothing is built.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Instances can only come from bind because the constructor is private, so once a binding exists
 * none of its view fields is null and each keeps pointing at the same view for the binding's
 * lifetime.
 */
public final class PayItemCashierBinding implements ViewBinding {
    /**
     * Static value handed to every PatchProxy.proxy call in this class; nothing here assigns it,
     * so what it holds depends on code outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView checkView;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final LinearLayout containerLayout;
    /**
     * Same object as rootLayout: bind passes the root view for both, so this is the outer
     * RelativeLayout, not a child found by id.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final LinearLayout actionLayout;

    /**
     * progressBar, loadingBar and secondaryProgress are three separate views, bound from
     * progress_bar, loading_bar and secondary_progress; because they share one type, swapping two
     * of them in the constructor call would still compile.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Kept private and reached through getRootLayout, or as a plain View through getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ProgressBar secondaryProgress;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final WalletRadioButton radioButton;
    @NonNull
    public final LinearLayout rowLayout;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView tipIcon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final TextView valueView;

    /**
     * Only stores the references it receives. Its parameter order differs from the field order
     * above, and bind calls it positionally with 33 arguments, many of the same widget type.
     * Adding, removing or reordering a view therefore means editing this signature and that call
     * together, since a mix-up between two same-typed views would still compile and put each view
     * in the other's field.
     */
    private PayItemCashierBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView,
                                  @NonNull LinearLayout containerLayout, @NonNull TextView valueView, @NonNull ImageView arrowView, @NonNull LinearLayout rowLayout,
                                  @NonNull ProgressBar progressBar, @NonNull ImageView checkView, @NonNull LinearLayout extraLayout, @NonNull LinearLayout bottomLayout,
                                  @NonNull WalletDivider divider, @NonNull ImageView badgeView, @NonNull TextView priceView, @NonNull WalletRadioButton radioButton,
                                  @NonNull TextView descView, @NonNull TextView amountView, @NonNull ImageView logoView, @NonNull RelativeLayout headerLayout,
                                  @NonNull RelativeLayout footerLayout, @NonNull RelativeLayout contentLayout, @NonNull LinearLayout actionLayout, @NonNull TextView labelView,
                                  @NonNull ImageView statusIcon, @NonNull LinearLayout infoLayout, @NonNull ImageView selectIcon, @NonNull ProgressBar loadingBar,
                                  @NonNull ImageView tipIcon, @NonNull TextView tipText, @NonNull LinearLayout bottomBar, @NonNull ProgressBar secondaryProgress,
                                  @NonNull ImageView closeIcon) {
        // Assignment order here does not matter; each final field is written exactly once and
        // cannot be reassigned later.
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.containerLayout = containerLayout;
        this.valueView = valueView;
        this.arrowView = arrowView;
        this.rowLayout = rowLayout;
        this.progressBar = progressBar;
        this.checkView = checkView;
        this.extraLayout = extraLayout;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.badgeView = badgeView;
        this.priceView = priceView;
        this.radioButton = radioButton;
        this.descView = descView;
        this.amountView = amountView;
        this.logoView = logoView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.labelView = labelView;
        this.statusIcon = statusIcon;
        this.infoLayout = infoLayout;
        this.selectIcon = selectIcon;
        this.loadingBar = loadingBar;
        this.tipIcon = tipIcon;
        this.tipText = tipText;
        this.bottomBar = bottomBar;
        this.secondaryProgress = secondaryProgress;
        this.closeIcon = closeIcon;
    }

    /**
     * Builds a binding from an already inflated pay_item_cashier root. The root and every found
     * child are cast to fixed widget types. A view from another layout therefore fails with
     * ClassCastException if an id matches a view of a different type, or with the exception below
     * if an id is absent.
     */
    @NonNull
    public static PayItemCashierBinding bind(@NonNull View rootView2) {
        // PatchProxy is asked first with the arguments and their classes; if the returned result
        // reports isSupported, its result is cast and returned and none of the lookups below run.
        // The receiver passed is null here, whereas getRoot passes this.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView2}, null, changeQuickRedirect, true, 7370, new Class[]{View.class}, PayItemCashierBinding.class);
        if (proxy.isSupported) {
            return (PayItemCashierBinding) proxy.result;
        }
        // id is set before each lookup and left unchanged after a successful one. When a lookup
        // yields null and control drops out of the nested ifs to the throw, id still holds the id
        // of the view that was missing.
        int id = PayResourceIds.icon_view;
        // ViewBindings.findChildViewById searches the views under rootView2 and gives null when
        // none has the id. Each nested null check gates the next lookup, so the chain stops at the
        // first missing view and later ids are never tried.
        ImageView iconView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
        if (iconView2 != null) {
            id = PayResourceIds.title_view;
            TextView titleView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
            if (titleView2 != null) {
                id = PayResourceIds.subtitle_view;
                TextView subtitleView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                if (subtitleView2 != null) {
                    id = PayResourceIds.container_layout;
                    LinearLayout containerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (containerLayout2 != null) {
                        id = PayResourceIds.value_view;
                        TextView valueView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                        if (valueView2 != null) {
                            id = PayResourceIds.arrow_view;
                            ImageView arrowView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                            if (arrowView2 != null) {
                                id = PayResourceIds.row_layout;
                                LinearLayout rowLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                if (rowLayout2 != null) {
                                    id = PayResourceIds.progress_bar;
                                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                    if (progressBar2 != null) {
                                        id = PayResourceIds.check_view;
                                        ImageView checkView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                        if (checkView2 != null) {
                                            id = PayResourceIds.extra_layout;
                                            LinearLayout extraLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                            if (extraLayout2 != null) {
                                                id = PayResourceIds.bottom_layout;
                                                LinearLayout bottomLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                if (bottomLayout2 != null) {
                                                    // WalletDivider here and WalletRadioButton further
                                                    // down come from the wallet base component package
                                                    // rather than the platform widgets, so the layout
                                                    // must declare exactly those types at these ids for
                                                    // the casts to succeed.
                                                    id = PayResourceIds.divider;
                                                    WalletDivider divider2 = (WalletDivider) ViewBindings.findChildViewById(rootView2, id);
                                                    if (divider2 != null) {
                                                        id = PayResourceIds.badge_view;
                                                        ImageView badgeView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                        if (badgeView2 != null) {
                                                            id = PayResourceIds.price_view;
                                                            TextView priceView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                            if (priceView2 != null) {
                                                                id = PayResourceIds.radio_button;
                                                                WalletRadioButton radioButton2 = (WalletRadioButton) ViewBindings.findChildViewById(rootView2, id);
                                                                if (radioButton2 != null) {
                                                                    id = PayResourceIds.desc_view;
                                                                    TextView descView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                    if (descView2 != null) {
                                                                        id = PayResourceIds.amount_view;
                                                                        TextView amountView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                        if (amountView2 != null) {
                                                                            id = PayResourceIds.logo_view;
                                                                            ImageView logoView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                            if (logoView2 != null) {
                                                                                // header_layout and footer_layout must both be
                                                                                // RelativeLayouts in the layout file; only the casts
                                                                                // here check that, at run time.
                                                                                id = PayResourceIds.header_layout;
                                                                                RelativeLayout headerLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                if (headerLayout2 != null) {
                                                                                    id = PayResourceIds.footer_layout;
                                                                                    RelativeLayout footerLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (footerLayout2 != null) {
                                                                                        // No lookup is needed here: the root itself is cast
                                                                                        // to RelativeLayout and used as contentLayout. This
                                                                                        // step cannot return null and does not change id, so
                                                                                        // a later failure message still names the lookup
                                                                                        // that actually failed.
                                                                                        RelativeLayout contentLayout2 = (RelativeLayout) rootView2;
                                                                                        id = PayResourceIds.action_layout;
                                                                                        LinearLayout actionLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                        if (actionLayout2 != null) {
                                                                                            id = PayResourceIds.label_view;
                                                                                            TextView labelView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                            if (labelView2 != null) {
                                                                                                id = PayResourceIds.status_icon;
                                                                                                ImageView statusIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                if (statusIcon2 != null) {
                                                                                                    id = PayResourceIds.info_layout;
                                                                                                    LinearLayout infoLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                                    if (infoLayout2 != null) {
                                                                                                        id = PayResourceIds.select_icon;
                                                                                                        ImageView selectIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                        if (selectIcon2 != null) {
                                                                                                            id = PayResourceIds.loading_bar;
                                                                                                            ProgressBar loadingBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                                                                                            if (loadingBar2 != null) {
                                                                                                                id = PayResourceIds.tip_icon;
                                                                                                                ImageView tipIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                if (tipIcon2 != null) {
                                                                                                                    id = PayResourceIds.tip_text;
                                                                                                                    TextView tipText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                    if (tipText2 != null) {
                                                                                                                        id = PayResourceIds.bottom_bar;
                                                                                                                        LinearLayout bottomBar2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                        if (bottomBar2 != null) {
                                                                                                                            id = PayResourceIds.secondary_progress;
                                                                                                                            ProgressBar secondaryProgress2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                            if (secondaryProgress2 != null) {
                                                                                                                                id = PayResourceIds.close_icon;
                                                                                                                                ImageView closeIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                                if (closeIcon2 != null) {
                                                                                                                                    // contentLayout2 appears twice, first as rootLayout
                                                                                                                                    // and again in the contentLayout slot, which is why
                                                                                                                                    // both fields refer to the same view. Only this
                                                                                                                                    // return creates a binding, and only when all 31
                                                                                                                                    // lookups above succeeded.
                                                                                                                                    return new PayItemCashierBinding(contentLayout2, iconView2, titleView2, subtitleView2, containerLayout2, valueView2, arrowView2, rowLayout2, progressBar2, checkView2, extraLayout2, bottomLayout2, divider2, badgeView2, priceView2, radioButton2, descView2, amountView2, logoView2, headerLayout2, footerLayout2, contentLayout2, actionLayout2, labelView2, statusIcon2, infoLayout2, selectIcon2, loadingBar2, tipIcon2, tipText2, bottomBar2, secondaryProgress2, closeIcon2);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message is built from the resource name
        // of id. For example, if every view up to info_layout exists but select_icon does not, id
        // was last set to PayResourceIds.select_icon and the message names that resource. A caller
        // that must survive a layout missing a required view has to catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    /**
     * Inflates pay_item_cashier and binds the result; parent may be null only while attachToParent
     * is false, since attaching calls parent.addView.
     */
    @NonNull
    public static PayItemCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag is boxed as a Byte holding 1 or 0 so it fits the Object array given to
        // PatchProxy, while Boolean.TYPE in the class array records the declared parameter type.
        Object[] objArr = {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 7369, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayItemCashierBinding.class);
        if (proxy.isSupported) {
            return (PayItemCashierBinding) proxy.result;
        }
        // Inflating with false returns the layout's own root rather than parent, which bind needs
        // because it casts that root to RelativeLayout; a non-null parent still supplies the
        // root's layout parameters during inflation.
        View root = inflater.inflate(PayResourceIds2.pay_item_cashier, parent, false);
        // Attaching by hand after inflation keeps the same root for both addView and bind, so the
        // returned binding always wraps the inflated view and never the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind either returns a complete binding or throws; if it throws after the attach above,
        // the inflated view stays in parent.
        return bind(root);
    }

    /**
     * Shortcut that inflates with no parent and no attaching, so the root gets no layout
     * parameters derived from a parent and the caller must add it to a container itself.
     */
    @NonNull
    public static PayItemCashierBinding inflate(@NonNull LayoutInflater inflater) {
        // When PatchProxy does not handle the call, this delegates to the three-argument inflate
        // with a null parent and false, so that method's own proxy check runs as well.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7368, new Class[]{LayoutInflater.class}, PayItemCashierBinding.class);
        return proxy.isSupported ? (PayItemCashierBinding) proxy.result : inflate(inflater, null, false);
    }

    /**
     * Returns the stored root directly and, unlike getRoot, never consults PatchProxy.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Required by ViewBinding; unless PatchProxy supplies a result, it returns the same object as
     * getRootLayout, widened to View.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7371, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }
}
