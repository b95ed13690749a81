/*
 * Binds the integral screen layout, giving callers typed references to its text views, dividers,
 * edit field, rounded container, submit button and nested layouts. The two inflate methods inflate
 * the layout and end in bind, and bind can also be called on a view inflated elsewhere. bind
 * resolves each required child by id in a fixed order and throws on the first one absent, so a
 * returned instance has every view set. Every public method except getRootLayout first asks the
 * patch proxy and returns its result when it reports support.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.view.IntegralEditText;

public final class PayCashierIntegralFragmentLayoutBinding implements ViewBinding {
    /**
     * Static hook shared by every patch proxy call; the static methods pass a null target and
     * true, while getRoot passes this and false.
     */
    public static com.vivo.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not a child lookup: bind stores the root view here, so it is the same object that
     * getRootLayout returns.
     */
    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final VCustomRoundRectLayout roundRectLayout;

    @NonNull
    public final IntegralEditText integralEditText;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final WalletButton submitButton;

    @NonNull
    public final RelativeLayout layoutFour;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    /**
     * The whole inflated layout; bind requires it to be a RelativeLayout and casts it without
     * checking.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it only stores
     * the references.
     */
    private PayCashierIntegralFragmentLayoutBinding(@NonNull RelativeLayout rootViewParam,
                                                    @NonNull RelativeLayout layoutOneParam,
                                                    @NonNull TextView textOneParam,
                                                    @NonNull RelativeLayout layoutTwoParam,
                                                    @NonNull LinearLayout linearLayoutParam,
                                                    @NonNull RelativeLayout layoutThreeParam,
                                                    @NonNull VCustomRoundRectLayout roundRectLayoutParam,
                                                    @NonNull IntegralEditText integralEditTextParam,
                                                    @NonNull TextView textTwoParam,
                                                    @NonNull TextView textThreeParam,
                                                    @NonNull TextView textFourParam,
                                                    @NonNull TextView textFiveParam,
                                                    @NonNull View dividerOneParam,
                                                    @NonNull View dividerTwoParam,
                                                    @NonNull WalletButton submitButtonParam,
                                                    @NonNull RelativeLayout layoutFourParam,
                                                    @NonNull View dividerThreeParam,
                                                    @NonNull View dividerFourParam) {
        this.rootLayout = rootViewParam;
        this.layoutOne = layoutOneParam;
        this.textOne = textOneParam;
        this.layoutTwo = layoutTwoParam;
        this.linearLayout = linearLayoutParam;
        this.layoutThree = layoutThreeParam;
        this.roundRectLayout = roundRectLayoutParam;
        this.integralEditText = integralEditTextParam;
        this.textTwo = textTwoParam;
        this.textThree = textThreeParam;
        this.textFour = textFourParam;
        this.textFive = textFiveParam;
        this.dividerOne = dividerOneParam;
        this.dividerTwo = dividerTwoParam;
        this.submitButton = submitButtonParam;
        this.layoutFour = layoutFourParam;
        this.dividerThree = dividerThreeParam;
        this.dividerFour = dividerFourParam;
    }

    /**
     * Typed accessor for the root so callers can use RelativeLayout methods; unlike getRoot it has
     * no patch proxy check.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * ViewBinding entry point that falls back to getRootLayout when the proxy does not handle the
     * call.
     */
    @NonNull
    @Override
    public View getRoot() {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7269, new Class[]{}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }

    /**
     * Convenience form with no parent and no attach, so the root's layout attributes from the XML
     * are not applied until a caller adds it to a container.
     */
    @NonNull
    public static PayCashierIntegralFragmentLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7266, new Class[]{LayoutInflater.class}, PayCashierIntegralFragmentLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayCashierIntegralFragmentLayoutBinding) proxy.result;
        }
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the integral layout and binds it; the proxy argument array carries attachToRoot as
     * a Byte of 1 or 0.
     */
    @NonNull
    public static PayCashierIntegralFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToRoot) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7267, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayCashierIntegralFragmentLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayCashierIntegralFragmentLayoutBinding) proxy.result;
        }
        // Attach is always false here, so the parent only provides layout params and attaching
        // happens below; a null parent with attachToRoot true throws NullPointerException from
        // addView.
        View root = inflater.inflate(PayResourceIds2.pay_cashier_integral_fragment_layout, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from an inflated integral layout; it fails with ClassCastException if the
     * root is not a RelativeLayout, and with NullPointerException if a required child is missing.
     */
    @NonNull
    public static PayCashierIntegralFragmentLayoutBinding bind(@NonNull View rootView) {
        com.vivo.robust.PatchProxyResult proxy = com.vivo.robust.PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7268, new Class[]{View.class}, PayCashierIntegralFragmentLayoutBinding.class);
        if (proxy.isSupported) {
            return (PayCashierIntegralFragmentLayoutBinding) proxy.result;
        }
        // Set before each lookup so the exception after the block names whichever view was not
        // found.
        int id;
        // A failed lookup breaks out of this block to the throw, and lookups run top to bottom, so
        // only the first absent view is reported. If submitButton is absent while every earlier
        // view exists, id equals PayResourceIds.submitButtonId and its resource name ends the
        // message.
        missingId:
        {
            // The cast comes before any lookup, so a root of the wrong type fails with
            // ClassCastException before any id is checked.
            RelativeLayout layoutOne = (RelativeLayout) rootView;

            id = PayResourceIds.textOneId;
            // findChildViewById checks the root's descendants and returns null, rather than
            // throwing, when the id is absent.
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = PayResourceIds.layoutTwoId;
            RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = PayResourceIds.linearLayoutId;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = PayResourceIds.layoutThreeId;
            RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = PayResourceIds.roundRectLayoutId;
            VCustomRoundRectLayout roundRectLayout = ViewBindings.findChildViewById(rootView, id);
            if (roundRectLayout == null) {
                break missingId;
            }

            id = PayResourceIds.integralEditTextId;
            IntegralEditText integralEditText = ViewBindings.findChildViewById(rootView, id);
            if (integralEditText == null) {
                break missingId;
            }

            id = PayResourceIds.textTwoId;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = PayResourceIds.textThreeId;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = PayResourceIds.textFourId;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = PayResourceIds.textFiveId;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = PayResourceIds.dividerOneId;
            // The dividers are plain View lookups, so a view of any type with the matching id
            // satisfies them.
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }

            id = PayResourceIds.dividerTwoId;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = PayResourceIds.submitButtonId;
            WalletButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = PayResourceIds.layoutFourId;
            RelativeLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = PayResourceIds.dividerThreeId;
            View dividerThree = ViewBindings.findChildViewById(rootView, id);
            if (dividerThree == null) {
                break missingId;
            }

            id = PayResourceIds.dividerFourId;
            View dividerFour = ViewBindings.findChildViewById(rootView, id);
            if (dividerFour == null) {
                break missingId;
            }

            // rootView is passed as both the root and layoutOne, so those two fields are the same
            // view.
            return new PayCashierIntegralFragmentLayoutBinding((RelativeLayout) rootView, layoutOne,
                    textOne, layoutTwo, linearLayout, layoutThree, roundRectLayout,
                    integralEditText, textTwo, textThree, textFour, textFive, dividerOne, dividerTwo,
                    submitButton, layoutFour, dividerThree, dividerFour);
        }
        // Only reached through a break; getResourceName converts the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
