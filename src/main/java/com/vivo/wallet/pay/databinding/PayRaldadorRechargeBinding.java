/*
 * Binds the views of the layout PayLayoutIds.payRaldadorRechargeLayout to typed final fields, so
 * callers reach each child without their own lookups. Both inflate overloads end in bind: the
 * one-argument form passes a null parent, and the three-argument form inflates unattached,
 * optionally adds the root to the parent, then binds. bind looks up 31 child ids in a fixed order
 * and either builds the binding through the private constructor or throws an exception naming the
 * first id it could not find. bind, both inflate overloads and getRoot first ask PatchProxy, using
 * the shared static changeQuickRedirect, and return its result instead whenever that result
 * reports isSupported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

/**
 * Holds one final reference per located child, so a caller inflates or binds once and then reads
 * views as plain fields; instances are created only inside bind, because the constructor is
 * private.
 */
public final class PayRaldadorRechargeBinding implements ViewBinding {
    /**
     * Shared static value passed to every PatchProxy.proxy call in this class. It is public and
     * non-final, so code outside the class can assign it, and the proxy result it feeds decides
     * whether each method's normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final View bottomSpaceView;
    @NonNull
    public final WalletCheckBox agreementCheckBox;
    @NonNull
    public final LinearLayout amountLayout;
    /**
     * Filled by bind from PayResourceIds.amountList. Like every public view field here, it is
     * non-null whenever a binding exists, because bind throws instead of constructing when any
     * lookup fails.
     */
    @NonNull
    public final RecyclerView amountList;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final RecyclerView couponList;
    @NonNull
    public final LinearLayout couponLayout;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final View footerView;
    @NonNull
    public final TextView feeText;
    /**
     * Looked up under PayResourceIds.gridLayout, which differs from the failGridLayout id the
     * result-fail binding uses for its own gridLayout field.
     */
    @NonNull
    public final WalletGridLinearLayout gridLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView methodList;
    @NonNull
    public final LinearLayout methodLayout;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final ImageView resultImage;
    /**
     * scrollLayout and scrollView are separate lookups with separate ids, so the layout must
     * contain both a NestedScrollLayout and a NestedScrollView or bind fails.
     */
    @NonNull
    public final NestedScrollLayout scrollLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final WalletButton submitButton;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final WalletToolBar toolBar;
    @NonNull
    public final View topSpaceView;
    /**
     * Not looked up by id: it is the rootView passed to bind, cast to RelativeLayout. It is the
     * only private view field and is reached through getRootLayout or getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Called only from bind after every lookup has succeeded, so each final field receives a
     * non-null view. The parameter order here is not the field declaration order, and bind's
     * argument list must follow this order exactly.
     */
    private PayRaldadorRechargeBinding(@NonNull RelativeLayout rootLayout, @NonNull View topSpaceView,
            @NonNull View bottomSpaceView, @NonNull ImageView backImage, @NonNull WalletButton submitButton,
            @NonNull WalletToolBar toolBar, @NonNull RelativeLayout contentLayout, @NonNull ImageView statusImage,
            @NonNull ImageView resultImage, @NonNull ImageView iconImage, @NonNull View backgroundView,
            @NonNull LinearLayout amountLayout, @NonNull LinearLayout couponLayout, @NonNull LinearLayout methodLayout,
            @NonNull RecyclerView amountList, @NonNull RecyclerView couponList,
            @NonNull RecyclerView methodList, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView balanceText, @NonNull TextView amountText,
            @NonNull TextView tipText, @NonNull TextView noticeText,
            @NonNull WalletCheckBox agreementCheckBox, @NonNull WalletGridLinearLayout gridLayout,
            @NonNull TextView feeText, @NonNull WalletDivider divider,
            @NonNull View footerView, @NonNull TextView confirmText,
            @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView scrollView,
            @NonNull TextView hintText) {
        // Keeping the root private means callers get it typed through getRootLayout or untyped
        // through getRoot. The remaining assignments copy each located child into its public field
        // unchanged.
        this.rootLayout = rootLayout;
        this.topSpaceView = topSpaceView;
        this.bottomSpaceView = bottomSpaceView;
        this.backImage = backImage;
        this.submitButton = submitButton;
        this.toolBar = toolBar;
        this.contentLayout = contentLayout;
        this.statusImage = statusImage;
        this.resultImage = resultImage;
        this.iconImage = iconImage;
        this.backgroundView = backgroundView;
        this.amountLayout = amountLayout;
        this.couponLayout = couponLayout;
        this.methodLayout = methodLayout;
        this.amountList = amountList;
        this.couponList = couponList;
        this.methodList = methodList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.balanceText = balanceText;
        this.amountText = amountText;
        this.tipText = tipText;
        this.noticeText = noticeText;
        this.agreementCheckBox = agreementCheckBox;
        this.gridLayout = gridLayout;
        this.feeText = feeText;
        this.divider = divider;
        this.footerView = footerView;
        this.confirmText = confirmText;
        this.scrollLayout = scrollLayout;
        this.scrollView = scrollView;
        this.hintText = hintText;
    }

    /**
     * Builds a binding from an already inflated view tree whose root is rootView. It fails fast
     * with a NullPointerException if any of the 31 required ids is absent, and with a
     * ClassCastException if a view or the root has an unexpected class.
     */
    @NonNull
    public static PayRaldadorRechargeBinding bind(@NonNull View rootView) {
        // PatchProxy.proxy receives the argument array, a null receiver, changeQuickRedirect, a
        // true flag, a fixed integer, and the parameter and return types. Whatever it returns is
        // checked before any view lookup happens.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7482, new Class[]{View.class}, PayRaldadorRechargeBinding.class);
        // When isSupported is set, the proxy's result is returned cast to this class, and none of
        // the lookups or checks below run.
        if (proxy.isSupported) {
            return (PayRaldadorRechargeBinding) proxy.result;
        }
        // topSpaceViewId starts as the first id looked up. Each else branch overwrites it with the
        // id of the view that was missing, so after the nesting unwinds it holds exactly the id
        // named in the exception. If topSpaceView itself is absent, this initial value is used
        // unchanged.
        int topSpaceViewId = PayResourceIds.topSpaceView;
        // ViewBindings.findChildViewById searches the descendants of rootView and returns null
        // when no view carries the id, which is why every lookup is followed by a null check.
        View topSpaceView = ViewBindings.findChildViewById(rootView, topSpaceViewId);
        if (topSpaceView != null) {
            // Each further lookup runs only after all earlier ones succeeded, so the scan stops at
            // the first missing view and later ids are not checked in that call.
            View bottomSpaceView = ViewBindings.findChildViewById(rootView, PayResourceIds.bottomSpaceView);
            if (bottomSpaceView != null) {
                // The cast relies on the layout declaring an ImageView under this id. A view of
                // another class here raises a ClassCastException rather than the missing-view
                // exception below. The same holds for every cast lookup that follows.
                ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, PayResourceIds.backImage);
                if (backImage != null) {
                    WalletButton submitButton = (WalletButton) ViewBindings.findChildViewById(rootView, PayResourceIds.submitButton);
                    if (submitButton != null) {
                        WalletToolBar toolBar = (WalletToolBar) ViewBindings.findChildViewById(rootView, PayResourceIds.toolBar);
                        if (toolBar != null) {
                            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, PayResourceIds.contentLayout);
                            if (contentLayout != null) {
                                ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, PayResourceIds.statusImage);
                                if (statusImage != null) {
                                    ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, PayResourceIds.resultImage);
                                    if (resultImage != null) {
                                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, PayResourceIds.iconImage);
                                        if (iconImage != null) {
                                            View backgroundView = ViewBindings.findChildViewById(rootView, PayResourceIds.backgroundView);
                                            if (backgroundView != null) {
                                                LinearLayout amountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, PayResourceIds.amountLayout);
                                                if (amountLayout != null) {
                                                    LinearLayout couponLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, PayResourceIds.couponLayout);
                                                    if (couponLayout != null) {
                                                        LinearLayout methodLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, PayResourceIds.methodLayout);
                                                        if (methodLayout != null) {
                                                            // The three RecyclerViews are found here but given
                                                            // no adapter or layout manager. The binding only
                                                            // stores them, so setting them up is left to whoever
                                                            // holds the binding.
                                                            RecyclerView amountList = (RecyclerView) ViewBindings.findChildViewById(rootView, PayResourceIds.amountList);
                                                            if (amountList != null) {
                                                                RecyclerView couponList = (RecyclerView) ViewBindings.findChildViewById(rootView, PayResourceIds.couponList);
                                                                if (couponList != null) {
                                                                    RecyclerView methodList = (RecyclerView) ViewBindings.findChildViewById(rootView, PayResourceIds.methodList);
                                                                    if (methodList != null) {
                                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.titleText);
                                                                        if (titleText != null) {
                                                                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.subtitleText);
                                                                            if (subtitleText != null) {
                                                                                TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.balanceText);
                                                                                if (balanceText != null) {
                                                                                    TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.amountText);
                                                                                    if (amountText != null) {
                                                                                        TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.tipText);
                                                                                        if (tipText != null) {
                                                                                            TextView noticeText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.noticeText);
                                                                                            if (noticeText != null) {
                                                                                                WalletCheckBox agreementCheckBox = (WalletCheckBox) ViewBindings.findChildViewById(rootView, PayResourceIds.agreementCheckBox);
                                                                                                if (agreementCheckBox != null) {
                                                                                                    WalletGridLinearLayout gridLayout = (WalletGridLinearLayout) ViewBindings.findChildViewById(rootView, PayResourceIds.gridLayout);
                                                                                                    if (gridLayout != null) {
                                                                                                        TextView feeText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.feeText);
                                                                                                        if (feeText != null) {
                                                                                                            WalletDivider divider = (WalletDivider) ViewBindings.findChildViewById(rootView, PayResourceIds.divider);
                                                                                                            if (divider != null) {
                                                                                                                View footerView = ViewBindings.findChildViewById(rootView, PayResourceIds.footerView);
                                                                                                                if (footerView != null) {
                                                                                                                    TextView confirmText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.confirmText);
                                                                                                                    if (confirmText != null) {
                                                                                                                        NestedScrollLayout scrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(rootView, PayResourceIds.scrollLayout);
                                                                                                                        if (scrollLayout != null) {
                                                                                                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, PayResourceIds.scrollView);
                                                                                                                            if (scrollView != null) {
                                                                                                                                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, PayResourceIds.hintText);
                                                                                                                                if (hintText != null) {
                                                                                                                                    // Reached only when all 31 lookups are non-null.
                                                                                                                                    // Casting rootView requires the layout's root to be
                                                                                                                                    // a RelativeLayout, and the argument order must
                                                                                                                                    // match the private constructor's parameters, not
                                                                                                                                    // the field declarations.
                                                                                                                                    return new PayRaldadorRechargeBinding((RelativeLayout) rootView, topSpaceView, bottomSpaceView, backImage, submitButton, toolBar, contentLayout, statusImage, resultImage, iconImage, backgroundView, amountLayout, couponLayout, methodLayout, amountList, couponList, methodList, titleText, subtitleText, balanceText, amountText, tipText, noticeText, agreementCheckBox, gridLayout, feeText, divider, footerView, confirmText, scrollLayout, scrollView, hintText);
                                                                                                                                }
                                                                                                                                // Only hintText was missing, so its id replaces the
                                                                                                                                // initial value. Each else branch further out does
                                                                                                                                // the same for the view its own check rejected.
                                                                                                                                topSpaceViewId = PayResourceIds.hintText;
                                                                                                                            } else {
                                                                                                                                topSpaceViewId = PayResourceIds.scrollView;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            topSpaceViewId = PayResourceIds.scrollLayout;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        topSpaceViewId = PayResourceIds.confirmText;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    topSpaceViewId = PayResourceIds.footerView;
                                                                                                                }
                                                                                                            } else {
                                                                                                                topSpaceViewId = PayResourceIds.divider;
                                                                                                            }
                                                                                                        } else {
                                                                                                            topSpaceViewId = PayResourceIds.feeText;
                                                                                                        }
                                                                                                    } else {
                                                                                                        // Example: if every view up to agreementCheckBox is
                                                                                                        // found but gridLayout is absent, control skips all
                                                                                                        // inner checks, lands here, and the exception then
                                                                                                        // names the PayResourceIds.gridLayout resource.
                                                                                                        topSpaceViewId = PayResourceIds.gridLayout;
                                                                                                    }
                                                                                                } else {
                                                                                                    topSpaceViewId = PayResourceIds.agreementCheckBox;
                                                                                                }
                                                                                            } else {
                                                                                                topSpaceViewId = PayResourceIds.noticeText;
                                                                                            }
                                                                                        } else {
                                                                                            topSpaceViewId = PayResourceIds.tipText;
                                                                                        }
                                                                                    } else {
                                                                                        topSpaceViewId = PayResourceIds.amountText;
                                                                                    }
                                                                                } else {
                                                                                    topSpaceViewId = PayResourceIds.balanceText;
                                                                                }
                                                                            } else {
                                                                                topSpaceViewId = PayResourceIds.subtitleText;
                                                                            }
                                                                        } else {
                                                                            topSpaceViewId = PayResourceIds.titleText;
                                                                        }
                                                                    } else {
                                                                        topSpaceViewId = PayResourceIds.methodList;
                                                                    }
                                                                } else {
                                                                    topSpaceViewId = PayResourceIds.couponList;
                                                                }
                                                            } else {
                                                                topSpaceViewId = PayResourceIds.amountList;
                                                            }
                                                        } else {
                                                            topSpaceViewId = PayResourceIds.methodLayout;
                                                        }
                                                    } else {
                                                        topSpaceViewId = PayResourceIds.couponLayout;
                                                    }
                                                } else {
                                                    topSpaceViewId = PayResourceIds.amountLayout;
                                                }
                                            } else {
                                                topSpaceViewId = PayResourceIds.backgroundView;
                                            }
                                        } else {
                                            topSpaceViewId = PayResourceIds.iconImage;
                                        }
                                    } else {
                                        topSpaceViewId = PayResourceIds.resultImage;
                                    }
                                } else {
                                    topSpaceViewId = PayResourceIds.statusImage;
                                }
                            } else {
                                topSpaceViewId = PayResourceIds.contentLayout;
                            }
                        } else {
                            topSpaceViewId = PayResourceIds.toolBar;
                        }
                    } else {
                        topSpaceViewId = PayResourceIds.submitButton;
                    }
                } else {
                    // Example: with topSpaceView and bottomSpaceView found but backImage absent,
                    // this branch sets topSpaceViewId to PayResourceIds.backImage. The remaining
                    // 28 ids are never looked up, and the thrown message names backImage.
                    topSpaceViewId = PayResourceIds.backImage;
                }
            } else {
                // bottomSpaceView is the second id checked, so this is the outermost else. The
                // case where topSpaceView itself is missing has no else and keeps the starting
                // value.
                topSpaceViewId = PayResourceIds.bottomSpaceView;
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(topSpaceViewId);
        // The same exception type is thrown whichever view is missing, and no partially filled
        // binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates PayLayoutIds.payRaldadorRechargeLayout and binds it. The root is attached to parent
     * only when attachToParent is true, and parent must then be non-null because addView is called
     * on it directly.
     */
    @NonNull
    public static PayRaldadorRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed in the argument array as a Byte holding 1 for true or 0 for false,
        // while the type array records it as Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7481, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRaldadorRechargeBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRechargeBinding) proxy.result;
        }
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which is the view bind expects. Passing a non-null parent still lets the root's
        // layout params be generated from that parent.
        View root = inflater.inflate(PayLayoutIds.payRaldadorRechargeLayout, parent, false);
        // Attaching here instead of through inflate keeps the returned view as the layout root in
        // both cases. A null parent with attachToParent true fails on this call.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added to parent before bind runs, so if bind throws for a missing view, the
        // inflated view stays attached to parent.
        return bind(root);
    }

    /**
     * Convenience overload for a root that is not attached anywhere. It delegates to the
     * three-argument inflate unless the proxy answers first.
     */
    @NonNull
    public static PayRaldadorRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7480, new Class[]{LayoutInflater.class}, PayRaldadorRechargeBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorRechargeBinding) proxy.result;
        }
        // With a null parent, LayoutInflater ignores the layout_ attributes on the XML root, so
        // the caller must supply layout params when adding the root later.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the root with its concrete RelativeLayout type. It is the only method here that does
     * not consult PatchProxy first.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Satisfies ViewBinding by exposing the same root view as getRootLayout, typed only as View.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Unlike the static methods, this passes the binding itself as the receiver, an empty
        // argument array and a false flag. A supported result replaces the root that would
        // otherwise be returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7483, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Delegating keeps a single source for the root, so both getters always return the same
        // object for a given binding.
        return getRootLayout();
    }
}
