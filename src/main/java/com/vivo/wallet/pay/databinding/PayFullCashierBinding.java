/*
 * Builds a typed holder for the full cashier layout: a RelativeLayout root whose subtree must
 * contain every view the class exposes, including the pay-method list, pay button, countdown and
 * price texts. inflate passes a null parent to inflateWithParent, which inflates the layout,
 * optionally attaches it, and hands the root to bind. bind alone finds the children and calls the
 * private constructor. Each static method and getRoot first call PatchProxy.proxy and return its
 * result instead when isSupported is true. The binding only stores references and sets no text,
 * adapter or listener, so callers configure the views afterwards.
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
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.countdownview.CountdownView;

/**
 * Instances do not change after construction: every view field is final and assigned once by the
 * private constructor, and bind is the only place that creates one.
 */
public final class PayFullCashierBinding implements ViewBinding {
    /**
     * Shared by every PatchProxy.proxy call in this class, static and instance alike; nothing in
     * this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getRootView and, unless a patch result replaces it, by getRoot. It refers to the
     * same object as amountLayout because bind passes the root for both.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Not found by ID: bind casts the root view itself into this field, so a change made through
     * amountLayout, such as hiding it, applies to the whole layout.
     */
    @NonNull
    public final RelativeLayout amountLayout;
    /**
     * Held as a plain View, so bind does no cast on it and any view class with the matching ID is
     * accepted; the same holds for bottomSpace, leftLine and rightLine.
     */
    @NonNull
    public final View backgroundView;
    @NonNull
    public final View bottomSpace;
    @NonNull
    public final CashierDiscountLayout discountLayout;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * This and scrollView are separate lookups. bind does not check how they are nested, only that
     * both IDs exist under the root.
     */
    @NonNull
    public final NestedScrollLayout nestedScrollLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout couponLayout;
    @NonNull
    public final LinearLayout feeLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final WalletDivider bottomDivider;
    @NonNull
    public final ImageView arrowImage;
    /**
     * Typed as WalletButton, so callers get that subclass without casting; bind enforces the type
     * when it casts the lookup result.
     */
    @NonNull
    public final WalletButton payButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ImageView hintImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final View leftLine;
    @NonNull
    public final LinearLayout payMethodLayout;
    @NonNull
    public final WalletDivider payMethodDivider;
    /**
     * A child found by its own ID, distinct from the root, which both rootView and amountLayout
     * refer to.
     */
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final TextView payMethodName;
    /**
     * priceText and totalText are cast to CusTypefaceTextView, so the layout must declare that
     * class, or a subclass, for these IDs rather than a plain TextView.
     */
    @NonNull
    public final CusTypefaceTextView priceText;
    @NonNull
    public final TextView productText;
    /**
     * Found and stored only; bind sets no layout manager or adapter on it.
     */
    @NonNull
    public final RecyclerView payMethodRecyclerview;
    @NonNull
    public final CusTypefaceTextView totalText;
    @NonNull
    public final View rightLine;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView hintText;
    /**
     * The last view bind looks up, so its null check is the final one before the constructor runs.
     */
    @NonNull
    public final CountdownView countdownView;

    private PayFullCashierBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RelativeLayout amountLayout,
                                  @NonNull View backgroundView,
                                  @NonNull View bottomSpace,
                                  @NonNull CashierDiscountLayout discountLayout,
                                  @NonNull ImageView closeImage,
                                  @NonNull TextView amountText,
                                  @NonNull RelativeLayout contentLayout,
                                  @NonNull NestedScrollLayout nestedScrollLayout,
                                  @NonNull NestedScrollView scrollView,
                                  @NonNull LinearLayout couponLayout,
                                  @NonNull LinearLayout feeLayout,
                                  @NonNull RelativeLayout bottomLayout,
                                  @NonNull WalletDivider bottomDivider,
                                  @NonNull ImageView arrowImage,
                                  @NonNull WalletButton payButton,
                                  @NonNull LinearLayout footerLayout,
                                  @NonNull ImageView hintImage,
                                  @NonNull ImageView iconImage,
                                  @NonNull LinearLayout itemLayout,
                                  @NonNull View leftLine,
                                  @NonNull LinearLayout payMethodLayout,
                                  @NonNull WalletDivider payMethodDivider,
                                  @NonNull RelativeLayout mainLayout,
                                  @NonNull TextView payMethodName,
                                  @NonNull CusTypefaceTextView priceText,
                                  @NonNull TextView productText,
                                  @NonNull RecyclerView payMethodRecyclerview,
                                  @NonNull CusTypefaceTextView totalText,
                                  @NonNull View rightLine,
                                  @NonNull TextView descText,
                                  @NonNull TextView hintText,
                                  @NonNull CountdownView countdownView) {
        // Field order mirrors the parameter order here and the argument list in bind. Every
        // argument is positional and several share a type, so adding or removing a view means
        // changing all three in step.
        this.rootView = rootView;
        this.amountLayout = amountLayout;
        this.backgroundView = backgroundView;
        this.bottomSpace = bottomSpace;
        this.discountLayout = discountLayout;
        this.closeImage = closeImage;
        this.amountText = amountText;
        this.contentLayout = contentLayout;
        this.nestedScrollLayout = nestedScrollLayout;
        this.scrollView = scrollView;
        this.couponLayout = couponLayout;
        this.feeLayout = feeLayout;
        this.bottomLayout = bottomLayout;
        this.bottomDivider = bottomDivider;
        this.arrowImage = arrowImage;
        this.payButton = payButton;
        this.footerLayout = footerLayout;
        this.hintImage = hintImage;
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.leftLine = leftLine;
        this.payMethodLayout = payMethodLayout;
        this.payMethodDivider = payMethodDivider;
        this.mainLayout = mainLayout;
        this.payMethodName = payMethodName;
        this.priceText = priceText;
        this.productText = productText;
        this.payMethodRecyclerview = payMethodRecyclerview;
        this.totalText = totalText;
        this.rightLine = rightLine;
        this.descText = descText;
        this.hintText = hintText;
        this.countdownView = countdownView;
    }

    /**
     * Plain getter with no PatchProxy check, typed as RelativeLayout so callers can use
     * layout-specific methods without casting.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Entry for a standalone view: forwards to inflateWithParent with a null parent and no
     * attachment.
     */
    @NonNull
    public static PayFullCashierBinding inflate(@NonNull LayoutInflater inflater) {
        // When the proxy reports isSupported, its result is cast to this binding type and returned
        // without inflating anything.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7356, new Class[]{LayoutInflater.class}, PayFullCashierBinding.class);
        if (proxyResult.isSupported) {
            return (PayFullCashierBinding) proxyResult.result;
        } else {
            // The null parent means the inflated root's own layout_* attributes are not turned
            // into layout params, since there is no container to interpret them.
            return inflateWithParent(inflater, null, false);
        }
    }

    /**
     * Inflates the layout resource, optionally adds it to parent, then binds it; the returned
     * binding's root is the newly inflated view.
     */
    @NonNull
    public static PayFullCashierBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean argument is packed as a Byte, 1 for true and 0 for false, while the Class
        // array still declares the primitive boolean type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null, changeQuickRedirect, true, 7357, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayFullCashierBinding.class);
        if (proxyResult.isSupported) {
            return (PayFullCashierBinding) proxyResult.result;
        } else {
            // Passing parent with attachToRoot false lets LayoutInflater build layout params from
            // the parent without adding the view, so the attach decision stays with
            // attachToParent.
            View root = inflater.inflate(PayResourceIds2.payFullCashier, parent, false);
            // Attaching requires a non-null parent: calling with attachToParent true and a null
            // parent throws NullPointerException from addView. With a non-null parent and
            // attachToParent false, the caller must add the view itself.
            if (attachToParent) {
                // addView keeps the layout params the inflater built from parent, so the inflated
                // root keeps the sizes declared in the layout.
                parent.addView(root);
            }
            // A missing child makes bind throw here, after inflation and any attachment have
            // already happened, so the view may already be inside parent.
            return bind(root);
        }
    }

    /**
     * Looks up each required child in a fixed order and builds the binding only if all are
     * present; otherwise it throws, naming the first absent ID. It can also wrap a view not
     * produced by inflateWithParent, as long as the view is a RelativeLayout whose subtree holds
     * every required ID.
     */
    @NonNull
    public static PayFullCashierBinding bind(@NonNull View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7358, new Class[]{View.class}, PayFullCashierBinding.class);
        // A patch result skips the whole lookup, so none of the checks below run and no exception
        // is raised for missing views.
        if (proxyResult.isSupported) {
            return (PayFullCashierBinding) proxyResult.result;
        } else {
            // The root is cast before any lookup, so a root that is not a RelativeLayout fails
            // with ClassCastException rather than the missing-view error.
            RelativeLayout amountLayout = (RelativeLayout) rootView;
            // id is reassigned just before each lookup and never after a failure, so when a lookup
            // returns null, id still holds that view's ID for the message at the end.
            int id = PayResourceIds.backgroundView;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself, so only views inside the layout can match these IDs.
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView != null) {
                // Each later lookup is nested inside the success branch of the one before, so
                // lookups run strictly in this order and stop at the first null.
                id = PayResourceIds.bottomSpace;
                View bottomSpace = ViewBindings.findChildViewById(rootView, id);
                if (bottomSpace != null) {
                    id = PayResourceIds.discountLayout;
                    // Each cast is not checked against the ID: a view with the right ID but a
                    // different class throws ClassCastException instead of being reported as
                    // missing.
                    CashierDiscountLayout discountLayout = (CashierDiscountLayout) ViewBindings.findChildViewById(rootView, id);
                    if (discountLayout != null) {
                        id = PayResourceIds.closeImage;
                        ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (closeImage != null) {
                            id = PayResourceIds.amountText;
                            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (amountText != null) {
                                id = PayResourceIds.contentLayout;
                                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    id = PayResourceIds.nestedScrollLayout;
                                    NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (nestedScrollLayout != null) {
                                        id = PayResourceIds.scrollView;
                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                        if (scrollView != null) {
                                            // Example: if backgroundView through scrollView are
                                            // found but couponLayout is absent, id is set to
                                            // PayResourceIds.couponLayout here and the null check
                                            // fails. Every enclosing block is then skipped and the
                                            // thrown message names couponLayout; feeLayout and
                                            // later IDs are never looked up.
                                            id = PayResourceIds.couponLayout;
                                            LinearLayout couponLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (couponLayout != null) {
                                                id = PayResourceIds.feeLayout;
                                                LinearLayout feeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (feeLayout != null) {
                                                    id = PayResourceIds.bottomLayout;
                                                    RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomLayout != null) {
                                                        id = PayResourceIds.bottomDivider;
                                                        WalletDivider bottomDivider = (WalletDivider) ViewBindings.findChildViewById(rootView, id);
                                                        if (bottomDivider != null) {
                                                            id = PayResourceIds.arrowImage;
                                                            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (arrowImage != null) {
                                                                id = PayResourceIds.payButton;
                                                                // Only the first missing view is reported. If both
                                                                // bottomDivider and payButton are absent, the
                                                                // message names bottomDivider and this lookup never
                                                                // runs, so fixing one missing ID can reveal the
                                                                // next.
                                                                WalletButton payButton = (WalletButton) ViewBindings.findChildViewById(rootView, id);
                                                                if (payButton != null) {
                                                                    id = PayResourceIds.footerLayout;
                                                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (footerLayout != null) {
                                                                        id = PayResourceIds.hintImage;
                                                                        ImageView hintImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (hintImage != null) {
                                                                            id = PayResourceIds.iconImage;
                                                                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (iconImage != null) {
                                                                                id = PayResourceIds.itemLayout;
                                                                                LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (itemLayout != null) {
                                                                                    id = PayResourceIds.leftLine;
                                                                                    View leftLine = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (leftLine != null) {
                                                                                        id = PayResourceIds.payMethodLayout;
                                                                                        LinearLayout payMethodLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (payMethodLayout != null) {
                                                                                            id = PayResourceIds.payMethodDivider;
                                                                                            WalletDivider payMethodDivider = (WalletDivider) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (payMethodDivider != null) {
                                                                                                id = PayResourceIds.mainLayout;
                                                                                                RelativeLayout mainLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (mainLayout != null) {
                                                                                                    id = PayResourceIds.payMethodName;
                                                                                                    TextView payMethodName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (payMethodName != null) {
                                                                                                        id = PayResourceIds.priceText;
                                                                                                        CusTypefaceTextView priceText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (priceText != null) {
                                                                                                            id = PayResourceIds.productText;
                                                                                                            TextView productText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (productText != null) {
                                                                                                                id = PayResourceIds.payMethodRecyclerview;
                                                                                                                RecyclerView payMethodRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (payMethodRecyclerview != null) {
                                                                                                                    id = PayResourceIds.totalText;
                                                                                                                    CusTypefaceTextView totalText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (totalText != null) {
                                                                                                                        id = PayResourceIds.rightLine;
                                                                                                                        View rightLine = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (rightLine != null) {
                                                                                                                            id = PayResourceIds.descText;
                                                                                                                            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (descText != null) {
                                                                                                                                id = PayResourceIds.hintText;
                                                                                                                                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (hintText != null) {
                                                                                                                                    id = PayResourceIds.countdownView;
                                                                                                                                    CountdownView countdownView = (CountdownView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (countdownView != null) {
                                                                                                                                        // Reached only when every lookup succeeded; the root
                                                                                                                                        // is passed twice, once as rootView and once as
                                                                                                                                        // amountLayout.
                                                                                                                                        return new PayFullCashierBinding((RelativeLayout) rootView, amountLayout, backgroundView, bottomSpace, discountLayout, closeImage, amountText, contentLayout, nestedScrollLayout, scrollView, couponLayout, feeLayout, bottomLayout, bottomDivider, arrowImage, payButton, footerLayout, hintImage, iconImage, itemLayout, leftLine, payMethodLayout, payMethodDivider, mainLayout, payMethodName, priceText, productText, payMethodRecyclerview, totalText, rightLine, descText, hintText, countdownView);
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
            // Reached by falling out of the nested checks. getResourceName turns the stored ID
            // into its resource name for the message, and it throws Resources.NotFoundException
            // instead if the ID has no resource entry.
            String missingId = rootView.getResources().getResourceName(id);
            // The resource name is appended with concat and thrown as a NullPointerException, so a
            // missing view shows up as this exception type rather than as a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    /**
     * Implements ViewBinding; the returned View is the same object as getRootView unless a patch
     * result replaces it.
     */
    @Override
    @NonNull
    public View getRoot() {
        // Unlike the static methods, this passes the binding instance, false as the fourth
        // argument and an empty argument array to PatchProxy.proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], PayFullCashierBinding.this, PayFullCashierBinding.changeQuickRedirect, false, 7359, new Class[0], View.class);
        return result.isSupported ? (View) result.result : getRootView();
    }
}
