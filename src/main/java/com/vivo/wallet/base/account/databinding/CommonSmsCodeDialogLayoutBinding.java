/*
 * Binds the SMS-code dialog layout. inflateView inflates
 * AccountLayoutIds.common_sms_code_dialog_layout and may add it to a parent; bind then resolves 31
 * required child views under a RelativeLayout root into public final fields. The lookups run one
 * at a time in a fixed order, and the first one that returns null stops the chain and raises a
 * NullPointerException naming that id. inflate delegates to inflateView, which delegates to bind.
 * Each of these, plus getRoot, first offers the call to PatchProxy.proxy with the shared
 * changeQuickRedirect and returns the proxy's result instead of running its own body when
 * isSupported is true.
 */
package com.vivo.wallet.base.account.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountLayoutIds;
import com.vivo.wallet.base.account.ViewIds;
import com.vivo.wallet.base.account.component.SmsCodeEditText;
import com.vivo.wallet.base.component.view.MaxHeightScrollView;

/**
 * A view binding class representing `common_sms_code_dialog_layout.xml`.
 */
public final class CommonSmsCodeDialogLayoutBinding implements ViewBinding {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The source view which the binding class is wrapping.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Filled from id bottom_frame, not from an id that matches the field name, so renaming the
     * field leaves the lookup unchanged.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final View separatorView;

    /**
     * Filled from id dialog_title_text, so it does not share the title_text id used by the other
     * fail-page bindings.
     */
    @NonNull
    public final TextView titleText;

    /**
     * One of two SmsCodeEditText fields. This one comes from sms_code_edit and secondSmsCodeEdit
     * from second_sms_code_edit, and bind requires both.
     */
    @NonNull
    public final SmsCodeEditText smsCodeEdit;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final View codeDivider;

    @NonNull
    public final RelativeLayout inputLayout;

    /**
     * Typed as MaxHeightScrollView and filled from id sms_code_scrollView.
     */
    @NonNull
    public final MaxHeightScrollView scrollView;

    @NonNull
    public final TextView descText;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final RelativeLayout resendLayout;

    @NonNull
    public final TextView resendText;

    /**
     * Filled from id second_nestedScrollView.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView hintText;

    /**
     * Filled from id time_layout, not from a timer-named id.
     */
    @NonNull
    public final RelativeLayout timerLayout;

    @NonNull
    public final SmsCodeEditText secondSmsCodeEdit;

    @NonNull
    public final LinearLayout keyboardLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView okText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView footerText;

    /**
     * Only bind calls this, after all 31 lookups succeed. The parameters are positional and twelve
     * of them are TextView, so swapping two still compiles but binds those fields to the wrong
     * views. The argument list in bind must keep this exact order.
     */
    private CommonSmsCodeDialogLayoutBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageView closeIcon,
            @NonNull FrameLayout frameLayout,
            @NonNull View topDivider,
            @NonNull LinearLayout actionLayout,
            @NonNull ImageView logoImage,
            @NonNull View separatorView,
            @NonNull TextView titleText,
            @NonNull SmsCodeEditText smsCodeEdit,
            @NonNull LinearLayout codeLayout,
            @NonNull View codeDivider,
            @NonNull RelativeLayout inputLayout,
            @NonNull MaxHeightScrollView scrollView,
            @NonNull TextView descText,
            @NonNull RelativeLayout bottomLayout,
            @NonNull TextView confirmText,
            @NonNull RelativeLayout resendLayout,
            @NonNull TextView resendText,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView hintText,
            @NonNull RelativeLayout timerLayout,
            @NonNull SmsCodeEditText secondSmsCodeEdit,
            @NonNull LinearLayout keyboardLayout,
            @NonNull View bottomDivider,
            @NonNull RelativeLayout footerLayout,
            @NonNull TextView cancelText,
            @NonNull TextView okText,
            @NonNull TextView tipText,
            @NonNull TextView phoneText,
            @NonNull TextView countdownText,
            @NonNull TextView timeText,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.frameLayout = frameLayout;
        this.topDivider = topDivider;
        this.actionLayout = actionLayout;
        this.logoImage = logoImage;
        this.separatorView = separatorView;
        this.titleText = titleText;
        this.smsCodeEdit = smsCodeEdit;
        this.codeLayout = codeLayout;
        this.codeDivider = codeDivider;
        this.inputLayout = inputLayout;
        this.scrollView = scrollView;
        this.descText = descText;
        this.bottomLayout = bottomLayout;
        this.confirmText = confirmText;
        this.resendLayout = resendLayout;
        this.resendText = resendText;
        this.nestedScrollView = nestedScrollView;
        this.hintText = hintText;
        this.timerLayout = timerLayout;
        this.secondSmsCodeEdit = secondSmsCodeEdit;
        this.keyboardLayout = keyboardLayout;
        this.bottomDivider = bottomDivider;
        this.footerLayout = footerLayout;
        this.cancelText = cancelText;
        this.okText = okText;
        this.tipText = tipText;
        this.phoneText = phoneText;
        this.countdownText = countdownText;
        this.timeText = timeText;
        this.footerText = footerText;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        // Returns the field directly, bypassing the PatchProxy check that getRoot makes.
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If the proxy result reports isSupported, its result replaces this method's value;
        // otherwise the root layout is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2201, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootLayout();
        }
    }

    @NonNull
    public static CommonSmsCodeDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2198, new Class[]{LayoutInflater.class}, CommonSmsCodeDialogLayoutBinding.class);
        if (result.isSupported) {
            return (CommonSmsCodeDialogLayoutBinding) result.result;
        } else {
            // A null parent with attachToParent false inflates the root detached and without
            // layout params from any parent.
            return inflateView(inflater, null, false);
        }
    }

    @NonNull
    public static CommonSmsCodeDialogLayoutBinding inflateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2199, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonSmsCodeDialogLayoutBinding.class);
        if (result.isSupported) {
            return (CommonSmsCodeDialogLayoutBinding) result.result;
        } else {
            // The view is inflated with attach set to false and then added by hand, so the parent
            // still supplies layout params and bind always receives the inflated root itself.
            // Passing attachToParent true with a null parent throws a NullPointerException at
            // addView.
            View root = inflater.inflate(AccountLayoutIds.common_sms_code_dialog_layout, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static CommonSmsCodeDialogLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2200, new Class[]{View.class}, CommonSmsCodeDialogLayoutBinding.class);
        if (result.isSupported) {
            return (CommonSmsCodeDialogLayoutBinding) result.result;
        } else {
            // Before each lookup, id is set to the id being searched. When a lookup breaks out, id
            // therefore holds exactly the view that was missing.
            int id;
            // A break from anywhere inside this labelled block skips the constructor call and
            // lands on the exception below. Falling through to the return means every view was
            // present.
            missingId: {
                // Lookups run in this fixed order and stop at the first miss. If both close_icon
                // and tip_text are absent, only close_icon is reported, and restoring it then
                // exposes tip_text on the next run.
                id = ViewIds.close_icon;
                ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
                if (closeIcon == null) {
                    break missingId;
                }

                id = ViewIds.bottom_frame;
                FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                if (frameLayout == null) {
                    break missingId;
                }

                id = ViewIds.top_divider;
                // topDivider, separatorView, codeDivider and bottomDivider are bound as plain
                // View, so a view of any type with these ids satisfies the lookup.
                View topDivider = ViewBindings.findChildViewById(rootView, id);
                if (topDivider == null) {
                    break missingId;
                }

                id = ViewIds.action_layout;
                LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
                if (actionLayout == null) {
                    break missingId;
                }

                id = ViewIds.logo_image;
                ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                if (logoImage == null) {
                    break missingId;
                }

                id = ViewIds.separator_view;
                View separatorView = ViewBindings.findChildViewById(rootView, id);
                if (separatorView == null) {
                    break missingId;
                }

                id = ViewIds.dialog_title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ViewIds.sms_code_edit;
                SmsCodeEditText smsCodeEdit = ViewBindings.findChildViewById(rootView, id);
                if (smsCodeEdit == null) {
                    break missingId;
                }

                id = ViewIds.code_layout;
                LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
                if (codeLayout == null) {
                    break missingId;
                }

                id = ViewIds.code_divider;
                View codeDivider = ViewBindings.findChildViewById(rootView, id);
                if (codeDivider == null) {
                    break missingId;
                }

                id = ViewIds.input_layout;
                RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                if (inputLayout == null) {
                    break missingId;
                }

                id = ViewIds.sms_code_scrollView;
                // findChildViewById returns whatever type the receiving variable declares. A view
                // with this id that is not a MaxHeightScrollView therefore throws
                // ClassCastException at this assignment, not the missing-view
                // NullPointerException.
                MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView == null) {
                    break missingId;
                }

                id = ViewIds.desc_text;
                TextView descText = ViewBindings.findChildViewById(rootView, id);
                if (descText == null) {
                    break missingId;
                }

                id = ViewIds.bottom_layout;
                RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout == null) {
                    break missingId;
                }

                id = ViewIds.confirm_text;
                TextView confirmText = ViewBindings.findChildViewById(rootView, id);
                if (confirmText == null) {
                    break missingId;
                }

                id = ViewIds.resend_layout;
                RelativeLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
                if (resendLayout == null) {
                    break missingId;
                }

                id = ViewIds.resend_text;
                TextView resendText = ViewBindings.findChildViewById(rootView, id);
                if (resendText == null) {
                    break missingId;
                }

                id = ViewIds.second_nestedScrollView;
                // The same assignment cast applies here: the view found under
                // second_nestedScrollView must be a NestedScrollView or a subclass of it.
                NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
                if (nestedScrollView == null) {
                    break missingId;
                }

                id = ViewIds.hint_text;
                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText == null) {
                    break missingId;
                }

                id = ViewIds.time_layout;
                RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
                if (timerLayout == null) {
                    break missingId;
                }

                id = ViewIds.second_sms_code_edit;
                // Looked up independently of sms_code_edit, so a layout that keeps only one of the
                // two code fields fails at this step.
                SmsCodeEditText secondSmsCodeEdit = ViewBindings.findChildViewById(rootView, id);
                if (secondSmsCodeEdit == null) {
                    break missingId;
                }

                id = ViewIds.keyboard_layout;
                LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
                if (keyboardLayout == null) {
                    break missingId;
                }

                id = ViewIds.bottom_divider;
                View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                if (bottomDivider == null) {
                    break missingId;
                }

                id = ViewIds.footer_layout;
                RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                if (footerLayout == null) {
                    break missingId;
                }

                id = ViewIds.cancel_text;
                TextView cancelText = ViewBindings.findChildViewById(rootView, id);
                if (cancelText == null) {
                    break missingId;
                }

                id = ViewIds.ok_text;
                TextView okText = ViewBindings.findChildViewById(rootView, id);
                if (okText == null) {
                    break missingId;
                }

                id = ViewIds.tip_text;
                TextView tipText = ViewBindings.findChildViewById(rootView, id);
                if (tipText == null) {
                    break missingId;
                }

                id = ViewIds.phone_text;
                TextView phoneText = ViewBindings.findChildViewById(rootView, id);
                if (phoneText == null) {
                    break missingId;
                }

                id = ViewIds.countdown_text;
                TextView countdownText = ViewBindings.findChildViewById(rootView, id);
                if (countdownText == null) {
                    break missingId;
                }

                id = ViewIds.time_text;
                TextView timeText = ViewBindings.findChildViewById(rootView, id);
                if (timeText == null) {
                    break missingId;
                }

                id = ViewIds.footer_text;
                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                if (footerText == null) {
                    break missingId;
                }

                // The root is cast to RelativeLayout only here, after all 31 lookups have passed.
                // A root of another type therefore throws ClassCastException only once every child
                // id is present.
                return new CommonSmsCodeDialogLayoutBinding((RelativeLayout) rootView, closeIcon,
                        frameLayout, topDivider, actionLayout, logoImage, separatorView, titleText,
                        smsCodeEdit, codeLayout, codeDivider, inputLayout, scrollView, descText,
                        bottomLayout, confirmText, resendLayout, resendText, nestedScrollView,
                        hintText, timerLayout, secondSmsCodeEdit, keyboardLayout, bottomDivider,
                        footerLayout, cancelText, okText, tipText, phoneText, countdownText,
                        timeText, footerText);
            }
            // Resources.getResourceName turns the failing integer id into its full resource name;
            // if the id itself is unknown to the resources, that call throws
            // Resources.NotFoundException instead.
            String missingId = rootView.getResources().getResourceName(id);
            // The failure surfaces as a NullPointerException. Callers that want to catch a missing
            // view must catch that type.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
