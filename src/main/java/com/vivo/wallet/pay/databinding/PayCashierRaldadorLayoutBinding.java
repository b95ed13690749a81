/*
 * Wraps an inflated layout whose root is a LinearLayout and holds direct references to its two
 * check boxes, three relative layouts, an icon and three text views. bind finds each child by id
 * in a fixed order and throws on the first one that is absent. inflateAndAttach inflates the
 * layout resource and hands the resulting root to bind, and inflate is inflateAndAttach with no
 * parent. Every public method first offers the call to PatchProxy along with changeQuickRedirect,
 * and when the result's isSupported is set it returns that result and skips the rest of its body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayCashierRaldadorLayoutBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with the calling method's
     * arguments, argument types and return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the same view object that was passed to bind, so getRoot and getRootLayout both
     * return the inflated root itself.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final CheckBox checkBoxSecond;

    @NonNull
    public final RelativeLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutThree;

    @NonNull
    public final RelativeLayout layoutTwo;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    /**
     * Parameters arrive in the order bind finds the views, not in field order, so iconView sits
     * between layoutOne and layoutTwo. Several parameters share a type, so a swapped argument
     * would still compile.
     */
    private PayCashierRaldadorLayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull CheckBox checkBox, @NonNull CheckBox checkBoxSecond,
            @NonNull RelativeLayout layoutOne, @NonNull ImageView iconView,
            @NonNull RelativeLayout layoutTwo, @NonNull RelativeLayout layoutThree,
            @NonNull TextView textOne, @NonNull TextView textTwo,
            @NonNull TextView textThree) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.checkBoxSecond = checkBoxSecond;
        this.layoutOne = layoutOne;
        this.iconView = iconView;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Resolves all nine children below rootView. The root itself is cast to LinearLayout only
     * after every child is found, so a root of another type fails with ClassCastException at that
     * point.
     */
    @NonNull
    public static PayCashierRaldadorLayoutBinding bind(@NonNull View rootView) {
        // A hotfix patch may take over this call and supply its own result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7298, new Class[]{View.class}, PayCashierRaldadorLayoutBinding.class);
        if (result.isSupported) {
            return (PayCashierRaldadorLayoutBinding) result.result;
        }
        // Holds the id of the lookup in progress, so after a break it names exactly the first view
        // that was not found. For example, if both check boxes are present but layoutOne is not,
        // the exception names layoutOne's resource.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            id = PayResourceIds.checkBoxId;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = PayResourceIds.checkBoxSecondId;
            CheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSecond == null) {
                break missingId;
            }

            id = PayResourceIds.layoutOneId;
            RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = PayResourceIds.iconViewId;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = PayResourceIds.layoutTwoId;
            RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = PayResourceIds.layoutThreeId;
            RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = PayResourceIds.textOneId;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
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

            return new PayCashierRaldadorLayoutBinding((LinearLayout) rootView, checkBox,
                    checkBoxSecond, layoutOne, iconView, layoutTwo, layoutThree,
                    textOne, textTwo, textThree);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // Callers see a NullPointerException here rather than a null return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout root, not the
     * parent. When attachToParent is true the root is then added by hand, which needs a non-null
     * parent or addView is called on null.
     */
    @NonNull
    public static PayCashierRaldadorLayoutBinding inflateAndAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The boolean travels in the argument array as a Byte, 1 for true and 0 for false, while
        // the declared type list still says boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7297, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashierRaldadorLayoutBinding.class);
        if (result.isSupported) {
            return (PayCashierRaldadorLayoutBinding) result.result;
        }
        View root = inflater.inflate(PayResourceIds2.payCashierRaldadorLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a null parent, the root's layout parameters from the resource are not checked against
     * any container, and nothing is attached.
     */
    @NonNull
    public static PayCashierRaldadorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7296, new Class[]{LayoutInflater.class}, PayCashierRaldadorLayoutBinding.class);
        if (result.isSupported) {
            return (PayCashierRaldadorLayoutBinding) result.result;
        }
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Unlike the static methods, this proxy call passes the instance itself as the receiver and
     * false in place of true.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7299, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }
}
