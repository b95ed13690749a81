/*
 * Wraps one inflated bank card number input layout in an object with a final, typed field for each
 * named child view it requires. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up every required child by ID in a fixed order and builds the binding only when all are present.
 * The first absent view raises a NullPointerException naming its resource. getRoot, both inflate
 * methods and bind first offer the call to PatchProxy, and return the patched result instead of
 * running their own body when that result is marked supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.view.BankCardEditText;
import com.vivo.wallet.base.component.view.DrawableTextView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.resources.component.CommonNoticeBoardView;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

/**
 * Holds references only: every field is set once in the constructor and nothing else changes it,
 * so one instance stays tied to the single view tree it was bound from.
 */
public final class BankCardNumberInputActivityBinding implements ViewBinding {
    // Hot-patch redirect hook; when a patch is installed, PatchProxy routes calls through it
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view passed to bind, cast to RelativeLayout. It is exposed through both getRootLayout
     * and getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Each public field holds the view found under the ViewResourceIds constant of the same name,
     * except securityScanBinding.
     */
    @NonNull public final CommonNoticeBoardView noticeBoard;
    @NonNull public final ImageView firstImage;
    @NonNull public final ImageView secondImage;
    /**
     * Both card number inputs are BankCardEditText instances, looked up under two separate IDs.
     */
    @NonNull public final BankCardEditText cardNumberInput;
    @NonNull public final BankCardEditText cardNumberSecondInput;
    @NonNull public final RelativeLayout firstLayout;
    @NonNull public final RelativeLayout secondLayout;
    @NonNull public final WalletButton confirmButton;
    @NonNull public final ScrollView contentScroll;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final RelativeLayout layoutThree;
    @NonNull public final RelativeLayout layoutFour;
    @NonNull public final RelativeLayout layoutFive;
    @NonNull public final RelativeLayout layoutSix;
    @NonNull public final RelativeLayout layoutSeven;
    @NonNull public final RelativeLayout layoutEight;
    @NonNull public final WalletToolBar toolBar;
    @NonNull public final ImageView iconOne;
    @NonNull public final ImageView iconTwo;
    @NonNull public final ImageView iconThree;
    @NonNull public final RelativeLayout layoutTen;
    @NonNull public final View dividerView;
    @NonNull public final TextView titleText;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final RelativeLayout layoutEleven;
    @NonNull public final ImageView iconFour;
    @NonNull public final EditText inputField;
    @NonNull public final DrawableTextView drawableText;
    /**
     * Holds a nested binding rather than a view. bind wraps the view found under
     * ViewResourceIds.securityScanView, a name that differs from this field's.
     */
    @NonNull public final BankCardSecurityScanLayoutBinding securityScanBinding;
    @NonNull public final TextView hintText;
    @NonNull public final TextView labelText;
    @NonNull public final WalletButton actionButton;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;
    @NonNull public final WalletButton secondaryButton;
    @NonNull public final TextView textFour;
    @NonNull public final TextView textFive;
    @NonNull public final ImageView iconFive;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The parameter order must match bind's argument list exactly, because many parameters share a
     * type and a swapped pair would still compile.
     */
    private BankCardNumberInputActivityBinding(@NonNull RelativeLayout rootLayout,
            @NonNull CommonNoticeBoardView noticeBoard, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull BankCardEditText cardNumberInput,
            @NonNull BankCardEditText cardNumberSecondInput,
            @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
            @NonNull WalletButton confirmButton, @NonNull ScrollView contentScroll,
            @NonNull LinearLayout contentLayout, @NonNull RelativeLayout layoutThree,
            @NonNull RelativeLayout layoutFour, @NonNull RelativeLayout layoutFive,
            @NonNull RelativeLayout layoutSix, @NonNull RelativeLayout layoutSeven,
            @NonNull RelativeLayout layoutEight, @NonNull WalletToolBar toolBar,
            @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree, @NonNull RelativeLayout layoutTen,
            @NonNull View dividerView, @NonNull TextView titleText,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout layoutEleven,
            @NonNull ImageView iconFour, @NonNull EditText inputField,
            @NonNull DrawableTextView drawableText,
            @NonNull BankCardSecurityScanLayoutBinding securityScanBinding,
            @NonNull TextView hintText, @NonNull TextView labelText,
            @NonNull WalletButton actionButton, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull WalletButton secondaryButton, @NonNull TextView textFour,
            @NonNull TextView textFive, @NonNull ImageView iconFive) {
        this.rootLayout = rootLayout;
        this.noticeBoard = noticeBoard;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberSecondInput = cardNumberSecondInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.confirmButton = confirmButton;
        this.contentScroll = contentScroll;
        this.contentLayout = contentLayout;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.layoutEight = layoutEight;
        this.toolBar = toolBar;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.layoutTen = layoutTen;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.layoutEleven = layoutEleven;
        this.iconFour = iconFour;
        this.inputField = inputField;
        this.drawableText = drawableText;
        this.securityScanBinding = securityScanBinding;
        this.hintText = hintText;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.secondaryButton = secondaryButton;
        this.textFour = textFour;
        this.textFive = textFive;
        this.iconFive = iconFive;
    }

    /**
     * Returns the stored root directly, without the patch check that getRoot performs.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Passes no arguments, this as receiver and false as the flag, where the static methods
        // pass null and true. It also passes an integer, the parameter types and the expected
        // return type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 272, new Class[0],
                View.class);
        // When a patch handles the call, its result is cast and returned and the original body is
        // skipped. Otherwise the root layout is returned.
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static BankCardNumberInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 269,
                new Class[]{LayoutInflater.class}, BankCardNumberInputActivityBinding.class);
        if (result.isSupported) {
            return (BankCardNumberInputActivityBinding) result.result;
        }
        // Delegates to the three-argument form with no parent and no attachment, so the returned
        // root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankCardNumberInputActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object array,
        // while the declared parameter type stays boolean.class.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 270, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardNumberInputActivityBinding.class);
        if (result.isSupported) {
            return (BankCardNumberInputActivityBinding) result.result;
        }
        // Inflating with attachToRoot false but with the real parent lets LayoutInflater build
        // layout params from that parent, while leaving the actual add to the explicit step below.
        View root = inflater.inflate(ResourceIds.bankCardNumberInputActivity, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null because addView is called on it
            // directly. The view is added before bind runs, so a missing child still throws after
            // the root is already in the parent.
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout that lacks any required ID fails at inflation
        // time with the exception from bind.
        return bind(root);
    }

    @NonNull
    public static BankCardNumberInputActivityBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 271,
                new Class[]{View.class}, BankCardNumberInputActivityBinding.class);
        if (result.isSupported) {
            return (BankCardNumberInputActivityBinding) result.result;
        }
        // Declared outside the labeled block so that, after any break, it still holds the ID of
        // the lookup that just failed and can name it in the error.
        int id;
        // Each step sets id, finds the view below rootView and breaks out on null. The block's
        // only normal exit is the return at its end, so reaching the code after it always means a
        // view was missing. Example: if noticeBoard and firstImage are found but secondImage is
        // not, id equals ViewResourceIds.secondImage at the break, the message names that
        // resource, and later views are never searched.
        missingId: {
            id = ViewResourceIds.noticeBoard;
            CommonNoticeBoardView noticeBoard = ViewBindings.findChildViewById(rootView, id);
            if (noticeBoard == null) {
                break missingId;
            }

            id = ViewResourceIds.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ViewResourceIds.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // The two card number inputs are checked separately, so the error tells which of the
            // two is absent.
            id = ViewResourceIds.cardNumberInput;
            BankCardEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInput == null) {
                break missingId;
            }

            id = ViewResourceIds.cardNumberSecondInput;
            BankCardEditText cardNumberSecondInput = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberSecondInput == null) {
                break missingId;
            }

            id = ViewResourceIds.firstLayout;
            RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewResourceIds.secondLayout;
            RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewResourceIds.confirmButton;
            WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ViewResourceIds.contentScroll;
            ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = ViewResourceIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutThree;
            RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutFour;
            RelativeLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutFive;
            RelativeLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
            if (layoutFive == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutSix;
            RelativeLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
            if (layoutSix == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutSeven;
            RelativeLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeven == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutEight;
            RelativeLayout layoutEight = ViewBindings.findChildViewById(rootView, id);
            if (layoutEight == null) {
                break missingId;
            }

            // The order of these lookups only decides which view is reported when several are
            // missing. Correctness depends on the final constructor call listing the locals in
            // parameter order.
            id = ViewResourceIds.toolBar;
            WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = ViewResourceIds.iconOne;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewResourceIds.iconTwo;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ViewResourceIds.iconThree;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutTen;
            RelativeLayout layoutTen = ViewBindings.findChildViewById(rootView, id);
            if (layoutTen == null) {
                break missingId;
            }

            id = ViewResourceIds.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewResourceIds.layoutEleven;
            RelativeLayout layoutEleven = ViewBindings.findChildViewById(rootView, id);
            if (layoutEleven == null) {
                break missingId;
            }

            id = ViewResourceIds.iconFour;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = ViewResourceIds.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ViewResourceIds.drawableText;
            DrawableTextView drawableText = ViewBindings.findChildViewById(rootView, id);
            if (drawableText == null) {
                break missingId;
            }

            // The included security scan layout is first found as a plain View, so a missing
            // include is reported the same way as any other missing view.
            id = ViewResourceIds.securityScanView;
            View securityScanView = ViewBindings.findChildViewById(rootView, id);
            if (securityScanView == null) {
                break missingId;
            }
            // The nested binding replaces the raw view in the constructor call, so callers reach
            // the included children through securityScanBinding. If this call throws, the
            // remaining lookups do not run.
            BankCardSecurityScanLayoutBinding securityScanBinding = BankCardSecurityScanLayoutBinding.bind(securityScanView);

            id = ViewResourceIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewResourceIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewResourceIds.actionButton;
            WalletButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewResourceIds.textOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ViewResourceIds.textTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ViewResourceIds.textThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ViewResourceIds.secondaryButton;
            WalletButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewResourceIds.textFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ViewResourceIds.textFive;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ViewResourceIds.iconFive;
            ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            // The cast means bind accepts only a RelativeLayout root and throws ClassCastException
            // for any other type, and only after all lookups have succeeded.
            return new BankCardNumberInputActivityBinding((RelativeLayout) rootView, noticeBoard, firstImage,
                    secondImage, cardNumberInput, cardNumberSecondInput, firstLayout, secondLayout,
                    confirmButton, contentScroll, contentLayout, layoutThree, layoutFour, layoutFive,
                    layoutSix, layoutSeven, layoutEight, toolBar, iconOne, iconTwo, iconThree,
                    layoutTen, dividerView, titleText, recyclerView, layoutEleven, iconFour,
                    inputField, drawableText, securityScanBinding, hintText, labelText,
                    actionButton, textOne, textTwo, textThree, secondaryButton, textFour,
                    textFive, iconFive);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
