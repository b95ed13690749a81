/*
 * Wraps the coupon row layout so callers get typed references to its image, text, radio button and
 * layout views without repeated lookups. A caller either inflates the layout through one of the
 * two inflate methods, which end in bind, or passes an already inflated view straight to bind.
 * bind resolves every required child by id and fails with an exception naming the first absent
 * one, so an instance only exists when all views were found. Every public method except
 * getRootLayout first offers the call to the patch proxy and returns the proxy's result when it
 * reports support, skipping the normal body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * 优惠券控件.
 **/
public final class PayCashierCouponNewItemBinding implements ViewBinding {
    /**
     * Static hook shared by every patch proxy call in this class; the static methods pass it with
     * a null target and true, while getRoot passes this and false.
     */
    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconCenter;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    @NonNull
    public final WalletRadioButton radioButton;

    @NonNull
    public final ImageView iconExtra;

    /**
     * Not looked up by id: bind stores the root view here, so it is the same object that
     * getRootLayout returns.
     */
    @NonNull
    public final RelativeLayout layoutSecond;

    @NonNull
    public final TextView textFifth;

    @NonNull
    public final TextView textSixth;

    @NonNull
    public final TextView textSeventh;

    @NonNull
    public final TextView textEighth;

    @NonNull
    public final RelativeLayout layoutThird;

    @NonNull
    public final TextView textNinth;

    /**
     * The inflated root; bind casts the bound view to RelativeLayout, so binding a root of another
     * type throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Private so instances come only from bind, which has already checked that every argument was
     * found; it only stores the references.
     */
    private PayCashierCouponNewItemBinding(@NonNull RelativeLayout rootViewParam,
                                           @NonNull ImageView iconLeftParam,
                                           @NonNull ImageView iconCenterParam,
                                           @NonNull ImageView iconRightParam,
                                           @NonNull RelativeLayout containerLayoutParam,
                                           @NonNull TextView textFirstParam,
                                           @NonNull TextView textSecondParam,
                                           @NonNull TextView textThirdParam,
                                           @NonNull TextView textFourthParam,
                                           @NonNull WalletRadioButton radioButtonParam,
                                           @NonNull ImageView iconExtraParam,
                                           @NonNull RelativeLayout layoutSecondParam,
                                           @NonNull TextView textFifthParam,
                                           @NonNull TextView textSixthParam,
                                           @NonNull TextView textSeventhParam,
                                           @NonNull TextView textEighthParam,
                                           @NonNull RelativeLayout layoutThirdParam,
                                           @NonNull TextView textNinthParam) {
        this.rootLayout = rootViewParam;
        this.iconLeft = iconLeftParam;
        this.iconCenter = iconCenterParam;
        this.iconRight = iconRightParam;
        this.containerLayout = containerLayoutParam;
        this.textFirst = textFirstParam;
        this.textSecond = textSecondParam;
        this.textThird = textThirdParam;
        this.textFourth = textFourthParam;
        this.radioButton = radioButtonParam;
        this.iconExtra = iconExtraParam;
        this.layoutSecond = layoutSecondParam;
        this.textFifth = textFifthParam;
        this.textSixth = textSixthParam;
        this.textSeventh = textSeventhParam;
        this.textEighth = textEighthParam;
        this.layoutThird = layoutThirdParam;
        this.textNinth = textNinthParam;
    }

    /**
     * Returns the root typed as RelativeLayout so callers can use layout-specific methods that the
     * View return type of getRoot hides; it is not routed through the patch proxy.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Meets the ViewBinding contract by delegating to getRootLayout, unless the patch proxy
     * supplies the result first.
     */
    @NonNull
    @Override
    public View getRoot() {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7259, new Class[]{}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout attributes from the XML
     * are not applied as layout params; the caller must add the view to a container itself.
     */
    @NonNull
    public static PayCashierCouponNewItemBinding inflate(@NonNull LayoutInflater inflater) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7256, new Class[]{LayoutInflater.class}, PayCashierCouponNewItemBinding.class);
        if (proxy.isSupported) {
            return (PayCashierCouponNewItemBinding) proxy.result;
        }
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the coupon row layout and binds it; the proxy argument array carries attachToRoot
     * as a Byte of 1 or 0. parent may be null only when attachToRoot is false, because it is
     * dereferenced to add the view.
     */
    @NonNull
    public static PayCashierCouponNewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToRoot) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7257, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayCashierCouponNewItemBinding.class);
        if (proxy.isSupported) {
            return (PayCashierCouponNewItemBinding) proxy.result;
        }
        // Attach is always false here, so the parent only supplies layout params and the view is
        // attached by hand below; binding always runs on the row's own root, never on the parent.
        View root = inflater.inflate(PayResourceIds2.pay_cashier_coupon_new_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child of rootView by id and builds the binding. rootView must be a
     * RelativeLayout inflated from this layout, otherwise the cast or a missing id makes the call
     * fail.
     */
    @NonNull
    public static PayCashierCouponNewItemBinding bind(@NonNull View rootView) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7258, new Class[]{View.class}, PayCashierCouponNewItemBinding.class);
        if (proxy.isSupported) {
            return (PayCashierCouponNewItemBinding) proxy.result;
        }
        // Holds the id of the current lookup so that, after a break, the exception below can name
        // the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block straight to the throw, and reaching
        // the return means all views were found. Lookups run top to bottom, so only the first
        // absent view is reported; if textThird is absent, id still equals
        // PayResourceIds.textThirdId and the message ends with that id's resource name.
        missingId:
        {
            id = PayResourceIds.iconLeftId;
            // findChildViewById searches the root's descendants and returns null, rather than
            // throwing, when none has the id.
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = PayResourceIds.iconCenterId;
            ImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
            if (iconCenter == null) {
                break missingId;
            }

            id = PayResourceIds.iconRightId;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = PayResourceIds.containerLayoutId;
            RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = PayResourceIds.textFirstId;
            TextView textFirst = ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }

            id = PayResourceIds.textSecondId;
            TextView textSecond = ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }

            id = PayResourceIds.textThirdId;
            TextView textThird = ViewBindings.findChildViewById(rootView, id);
            if (textThird == null) {
                break missingId;
            }

            id = PayResourceIds.textFourthId;
            TextView textFourth = ViewBindings.findChildViewById(rootView, id);
            if (textFourth == null) {
                break missingId;
            }

            id = PayResourceIds.radioButtonId;
            WalletRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = PayResourceIds.iconExtraId;
            ImageView iconExtra = ViewBindings.findChildViewById(rootView, id);
            if (iconExtra == null) {
                break missingId;
            }

            // Taken from the root itself rather than from a lookup, so it cannot be missing; the
            // cast throws ClassCastException if the root is another view type.
            RelativeLayout layoutSecond = (RelativeLayout) rootView;

            id = PayResourceIds.textFifthId;
            TextView textFifth = ViewBindings.findChildViewById(rootView, id);
            if (textFifth == null) {
                break missingId;
            }

            id = PayResourceIds.textSixthId;
            TextView textSixth = ViewBindings.findChildViewById(rootView, id);
            if (textSixth == null) {
                break missingId;
            }

            id = PayResourceIds.textSeventhId;
            TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
            if (textSeventh == null) {
                break missingId;
            }

            id = PayResourceIds.textEighthId;
            TextView textEighth = ViewBindings.findChildViewById(rootView, id);
            if (textEighth == null) {
                break missingId;
            }

            id = PayResourceIds.layoutThirdId;
            RelativeLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }

            id = PayResourceIds.textNinthId;
            TextView textNinth = ViewBindings.findChildViewById(rootView, id);
            if (textNinth == null) {
                break missingId;
            }

            // rootView is passed as both the root and layoutSecond, so those two fields hold the
            // same view.
            return new PayCashierCouponNewItemBinding((RelativeLayout) rootView, iconLeft, iconCenter,
                    iconRight, containerLayout, textFirst, textSecond, textThird, textFourth,
                    radioButton, iconExtra, layoutSecond, textFifth, textSixth, textSeventh, textEighth
                    , layoutThird, textNinth);
        }
        // Only reached through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView
        .getResources().getResourceName(id)));
    }

}
