/*
 * Binds the pay_cash_result_success layout to typed view fields, so callers reach each child view
 * without doing their own lookups. Either inflate overload builds the view tree, optionally
 * attaches it to a parent, and hands the root to bind. bind looks up all 28 child views by ID in a
 * fixed order and passes them to the private constructor. The lookup stops at the first missing ID
 * and throws, so a binding that is returned always has every field set. Each public static method,
 * and getRoot, first asks PatchProxy through the shared changeQuickRedirect field whether a patch
 * supplies the result, and runs its own logic only when it does not.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.vivo.wallet.base.component.view.BubbleTextView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.resources.component.CusTypefaceTextView;

/**
 * Holds one public final reference per looked-up child view plus the private root. The constructor
 * is private, so instances come only from bind and their fields are fixed once built.
 */
public final class PayCashResultSuccessBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class. The static methods pass it with a null
     * target and true, while getRoot passes this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final BubbleTextView bubbleText;
    @NonNull
    public final WalletButton button;
    @NonNull
    public final WalletCheckBox checkBox;
    @NonNull
    public final RelativeLayout contentLayout1;
    @NonNull
    public final RelativeLayout contentLayout2;
    @NonNull
    public final RelativeLayout contentLayout3;
    @NonNull
    public final RelativeLayout contentLayout4;
    @NonNull
    public final RelativeLayout contentLayout5;
    @NonNull
    public final View dividerView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final CusTypefaceTextView typefaceText1;
    @NonNull
    public final CusTypefaceTextView typefaceText2;
    /**
     * Read through getRootLayout and getRoot. It is the very view given to bind, cast to
     * RelativeLayout, so bind fails with a ClassCastException if the layout's root is another view
     * type.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final WalletToolBar toolBar;

    /**
     * Parameters follow the order in which bind looks views up, not the field order. bind fills
     * them by position, so if the call and this list fell out of step, same-typed TextView or
     * RelativeLayout parameters could swap views without any compile error. Adding a view means
     * changing the field, this list, the assignments and the lookup together.
     */
    private PayCashResultSuccessBinding(@NonNull RelativeLayout rootLayout,
                                        @NonNull BubbleTextView bubbleText, @NonNull WalletCheckBox checkBox, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull WalletToolBar toolBar, @NonNull ImageView imageView, @NonNull RelativeLayout contentLayout1, @NonNull LinearLayout linearLayout, @NonNull TextView textView3, @NonNull WalletButton button, @NonNull TextView textView4,
                                        @NonNull FrameLayout frameLayout, @NonNull CusTypefaceTextView typefaceText1, @NonNull RelativeLayout contentLayout2, @NonNull RelativeLayout contentLayout3, @NonNull TextView textView5, @NonNull RelativeLayout contentLayout4, @NonNull TextView textView6, @NonNull View dividerView, @NonNull RelativeLayout contentLayout5, @NonNull CusTypefaceTextView typefaceText2, @NonNull ScrollView scrollView, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull RecyclerView recyclerView, @NonNull TextView textView11) {
        this.rootLayout = rootLayout;
        this.bubbleText = bubbleText;
        this.checkBox = checkBox;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.toolBar = toolBar;
        this.imageView = imageView;
        this.contentLayout1 = contentLayout1;
        this.linearLayout = linearLayout;
        this.textView3 = textView3;
        this.button = button;
        this.textView4 = textView4;
        this.frameLayout = frameLayout;
        this.typefaceText1 = typefaceText1;
        this.contentLayout2 = contentLayout2;
        this.contentLayout3 = contentLayout3;
        this.textView5 = textView5;
        this.contentLayout4 = contentLayout4;
        this.textView6 = textView6;
        this.dividerView = dividerView;
        this.contentLayout5 = contentLayout5;
        this.typefaceText2 = typefaceText2;
        this.scrollView = scrollView;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.recyclerView = recyclerView;
        this.textView11 = textView11;
    }

    /**
     * Looks up each child by its PayResourceIds ID with ViewBindings.findChildViewById, which
     * searches the descendants of view but not view itself. There is one nested if per view, so
     * the first null result ends the search.
     */
    @NonNull
    public static PayCashResultSuccessBinding bind(@NonNull View view) {
        // A Robust hotfix patch, when present, supplies the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object) null, changeQuickRedirect, true, 7250, new Class[]{View.class}, PayCashResultSuccessBinding.class);
        if (result.isSupported) {
            return (PayCashResultSuccessBinding) result.result;
        }
        // i always holds the ID of the most recent lookup. When a lookup returns null, control
        // drops out of all the nested ifs with i unchanged, so the exception below names exactly
        // the first missing view. For example, if bubbleText is found but cash_result_check_box is
        // absent, i is still the check box ID when the throw is reached.
        int i = PayResourceIds.cash_result_bubble_text;
        BubbleTextView bubbleText = (BubbleTextView) ViewBindings.findChildViewById(view, i);
        if (bubbleText != null) {
            i = PayResourceIds.cash_result_check_box;
            WalletCheckBox checkBox = (WalletCheckBox) ViewBindings.findChildViewById(view, i);
            if (checkBox != null) {
                i = PayResourceIds.cash_result_text_view1;
                // Local names are offset from the field names: textView12 fills textView1, and so
                // on up to textView22 filling textView11. Likewise relativeLayout2 to
                // relativeLayout6 fill contentLayout1 to contentLayout5.
                TextView textView12 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView12 != null) {
                    i = PayResourceIds.cash_result_text_view2;
                    TextView textView13 = ViewBindings.findChildViewById(view, i);
                    if (textView13 != null) {
                        i = PayResourceIds.cash_result_tool_bar;
                        WalletToolBar walletToolBar2 = ViewBindings.findChildViewById(view, i);
                        if (walletToolBar2 != null) {
                            i = PayResourceIds.cash_result_image_view;
                            ImageView imageView2 = ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = PayResourceIds.cash_result_content_layout1;
                                RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, i);
                                if (relativeLayout2 != null) {
                                    i = PayResourceIds.cash_result_linear_layout;
                                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, i);
                                    if (linearLayout2 != null) {
                                        i = PayResourceIds.cash_result_text_view3;
                                        TextView textView14 = ViewBindings.findChildViewById(view, i);
                                        if (textView14 != null) {
                                            i = PayResourceIds.cash_result_button;
                                            WalletButton walletButton2 = ViewBindings.findChildViewById(view, i);
                                            if (walletButton2 != null) {
                                                i = PayResourceIds.cash_result_text_view4;
                                                TextView textView15 = ViewBindings.findChildViewById(view, i);
                                                if (textView15 != null) {
                                                    i = PayResourceIds.cash_result_frame_layout;
                                                    FrameLayout frameLayout2 = ViewBindings.findChildViewById(view, i);
                                                    if (frameLayout2 != null) {
                                                        i = PayResourceIds.cash_result_typeface_text1;
                                                        CusTypefaceTextView cusTypefaceTextView = ViewBindings.findChildViewById(view, i);
                                                        if (cusTypefaceTextView != null) {
                                                            i = PayResourceIds.cash_result_content_layout2;
                                                            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, i);
                                                            if (relativeLayout3 != null) {
                                                                i = PayResourceIds.cash_result_content_layout3;
                                                                RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, i);
                                                                if (relativeLayout4 != null) {
                                                                    i = PayResourceIds.cash_result_text_view5;
                                                                    TextView textView16 = ViewBindings.findChildViewById(view, i);
                                                                    if (textView16 != null) {
                                                                        i = PayResourceIds.cash_result_content_layout4;
                                                                        RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(view, i);
                                                                        if (relativeLayout5 != null) {
                                                                            i = PayResourceIds.cash_result_text_view6;
                                                                            TextView textView17 = ViewBindings.findChildViewById(view, i);
                                                                            if (textView17 != null) {
                                                                                i = PayResourceIds.cash_result_divider_view;
                                                                                // Typed only as View and never cast, so any view
                                                                                // class under this ID binds without a cast failure.
                                                                                View dividerView = ViewBindings.findChildViewById(view, i);
                                                                                if (dividerView != null) {
                                                                                    i = PayResourceIds.cash_result_content_layout5;
                                                                                    RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(view, i);
                                                                                    if (relativeLayout6 != null) {
                                                                                        i = PayResourceIds.cash_result_typeface_text2;
                                                                                        CusTypefaceTextView cusTypefaceTextView2 = ViewBindings.findChildViewById(view, i);
                                                                                        if (cusTypefaceTextView2 != null) {
                                                                                            i = PayResourceIds.cash_result_scroll_view;
                                                                                            ScrollView scrollView2 = ViewBindings.findChildViewById(view, i);
                                                                                            if (scrollView2 != null) {
                                                                                                i = PayResourceIds.cash_result_text_view7;
                                                                                                TextView textView18 = ViewBindings.findChildViewById(view, i);
                                                                                                if (textView18 != null) {
                                                                                                    i = PayResourceIds.cash_result_text_view8;
                                                                                                    TextView textView19 = ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView19 != null) {
                                                                                                        i = PayResourceIds.cash_result_text_view9;
                                                                                                        TextView textView20 = ViewBindings.findChildViewById(view, i);
                                                                                                        if (textView20 != null) {
                                                                                                            i = PayResourceIds.cash_result_text_view10;
                                                                                                            TextView textView21 = ViewBindings.findChildViewById(view, i);
                                                                                                            if (textView21 != null) {
                                                                                                                i = PayResourceIds.cash_result_recycler_view;
                                                                                                                RecyclerView recyclerView2 = ViewBindings.findChildViewById(view, i);
                                                                                                                if (recyclerView2 != null) {
                                                                                                                    i = PayResourceIds.cash_result_text_view11;
                                                                                                                    TextView textView22 = ViewBindings.findChildViewById(view, i);
                                                                                                                    if (textView22 != null) {
                                                                                                                        // Reached only when all 28 lookups returned
                                                                                                                        // non-null. The root is cast only here, after the
                                                                                                                        // lookups, and the arguments must match the
                                                                                                                        // constructor's order exactly.
                                                                                                                        return new PayCashResultSuccessBinding((RelativeLayout) view, bubbleText, checkBox, textView12, textView13, walletToolBar2, imageView2, relativeLayout2, linearLayout2, textView14, walletButton2, textView15, frameLayout2, cusTypefaceTextView, relativeLayout3, relativeLayout4, textView16, relativeLayout5, textView17, dividerView, relativeLayout6, cusTypefaceTextView2, scrollView2, textView18, textView19, textView20, textView21, recyclerView2, textView22);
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
        // Reached after any lookup returns null. getResourceName turns the numeric ID into its
        // package:type/entry name for the message, and itself throws Resources.NotFoundException
        // if view's resources do not know the ID.
        String missingId = view.getResources().getResourceName(i);
        // Throwing here instead of returning null means a binding that is returned never has a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with parent given but with attachToRoot false, so LayoutInflater can build the
     * root's layout params from parent while the view stays detached. The root is added by hand
     * only when attachToRoot is true, and in that case parent must not be null, or addView throws
     * a NullPointerException.
     */
    @NonNull
    public static PayCashResultSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] of arguments, while the
        // type array still declares it as boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 7249, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayCashResultSuccessBinding.class);
        if (result.isSupported) {
            return (PayCashResultSuccessBinding) result.result;
        }
        View root = inflater.inflate(PayResourceIds2.pay_cash_result_success, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is missing, the exception comes after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Equivalent to inflate(inflater, null, false). With no parent, LayoutInflater builds no
     * layout params for the root, so the caller must add the root to a container itself.
     */
    @NonNull
    public static PayCashResultSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, (Object) null, changeQuickRedirect, true, 7248, new Class[]{LayoutInflater.class}, PayCashResultSuccessBinding.class);
        return result.isSupported ? (PayCashResultSuccessBinding) result.result : inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Returns the typed root directly, with no PatchProxy check, unlike getRoot.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A non-static proxy call, passing this, false and an empty argument array. Without a
        // patch it returns the same RelativeLayout as getRootLayout, typed as View as ViewBinding
        // requires.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], View.class);
        return result.isSupported ? (View) result.result : getRootLayout();
    }
}
