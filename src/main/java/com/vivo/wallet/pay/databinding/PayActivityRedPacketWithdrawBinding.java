/*
 * Builds a typed holder for the views of the layout PayResourceIds2.payActivityRedPacketWithdraw.
 * inflate hands off to inflateWithParent, which inflates that layout, can add it to a parent, and
 * passes the root to bind. bind then finds 32 child views by their PayResourceIds ids and gives
 * them, with the RelativeLayout root, to the private constructor. Each static entry point and
 * getRoot first offers the call to PatchProxy with the shared changeQuickRedirect, and runs its
 * own body only when the proxy result does not report isSupported. All fields are final, so a
 * binding never changes once bind has returned it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletBlankView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.resources.component.CusTypefaceTextView;

/**
 * 红包提现 页面xml
 */
public final class PayActivityRedPacketWithdrawBinding implements ViewBinding {
    /**
     * Static, so one value is shared by every binding of this class. Each PatchProxy.proxy call
     * here passes it, and whenever a call reports isSupported, that method returns the proxy's
     * result in place of its own body. This holds for all four proxied methods: inflate,
     * inflateWithParent, bind and getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The inflated layout's top view, exposed through getRootView and getRoot. bind casts it to
     * RelativeLayout only after every child lookup has succeeded, so a root of another class fails
     * with ClassCastException at that last step.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The constructor takes these views in a different order from their declarations here, with
     * ivIcon through viewLine first and rlAmount after them. A new view must therefore be added to
     * the fields, the constructor parameters, the assignments and the bind call, in matching
     * positions.
     */
    @NonNull
    public final RelativeLayout rlAmount;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final RelativeLayout rlProgress;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final RelativeLayout rlEmpty;

    @NonNull
    public final WalletToolBar toolbar;

    @NonNull
    public final WalletButton confirmButton;

    /**
     * tvAmount and tvBalance are typed CusTypefaceTextView and bind casts them to that class. The
     * layout must declare that class, or a subclass, under their ids; a plain TextView there fails
     * the cast.
     */
    @NonNull
    public final CusTypefaceTextView tvAmount;

    @NonNull
    public final CusTypefaceTextView tvBalance;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RelativeLayout rlFooter;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final NestedScrollLayout scrollLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WalletRadioButton radioButton;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final WalletBlankView blankView;

    @NonNull
    public final WalletDivider divider;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final WalletButton button;

    @NonNull
    public final RelativeLayout rlBankCard;


    @NonNull
    public final View viewLine;

    /**
     * Private, and called only from bind, which has already null-checked every argument. It does
     * no checking of its own and only stores each reference.
     */
    private PayActivityRedPacketWithdrawBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull WalletRadioButton radioButton, @NonNull LinearLayout llContainer, @NonNull WalletBlankView blankView, @NonNull WalletDivider divider, @NonNull ImageView ivArrow, @NonNull WalletButton button, @NonNull RelativeLayout rlBankCard, @NonNull View viewLine, @NonNull RelativeLayout rlAmount, @NonNull ImageView ivClose, @NonNull TextView tvTip, @NonNull LinearLayout llBottom, @NonNull TextView tvLabel, @NonNull RecyclerView recyclerView, @NonNull View viewDivider, @NonNull RelativeLayout rlProgress, @NonNull ProgressBar progressBar, @NonNull ImageView ivHelp, @NonNull RelativeLayout rlEmpty, @NonNull WalletToolBar toolbar, @NonNull WalletButton confirmButton, @NonNull CusTypefaceTextView tvAmount, @NonNull CusTypefaceTextView tvBalance, @NonNull TextView tvHint, @NonNull ImageView ivLogo, @NonNull RelativeLayout rlFooter, @NonNull RelativeLayout rlHeader, @NonNull NestedScrollLayout scrollLayout, @NonNull NestedScrollView scrollView, @NonNull TextView tvNote) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.radioButton = radioButton;
        this.llContainer = llContainer;
        this.blankView = blankView;
        this.divider = divider;
        this.ivArrow = ivArrow;
        this.button = button;
        this.rlBankCard = rlBankCard;
        this.viewLine = viewLine;
        this.rlAmount = rlAmount;
        this.ivClose = ivClose;
        this.tvTip = tvTip;
        this.llBottom = llBottom;
        this.tvLabel = tvLabel;
        this.recyclerView = recyclerView;
        this.viewDivider = viewDivider;
        this.rlProgress = rlProgress;
        this.progressBar = progressBar;
        this.ivHelp = ivHelp;
        this.rlEmpty = rlEmpty;
        this.toolbar = toolbar;
        this.confirmButton = confirmButton;
        this.tvAmount = tvAmount;
        this.tvBalance = tvBalance;
        this.tvHint = tvHint;
        this.ivLogo = ivLogo;
        this.rlFooter = rlFooter;
        this.rlHeader = rlHeader;
        this.scrollLayout = scrollLayout;
        this.scrollView = scrollView;
        this.tvNote = tvNote;
    }

    /**
     * Returns the stored root directly, without going through PatchProxy as getRoot does. It has
     * the narrower RelativeLayout type, so callers need no cast.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static PayActivityRedPacketWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        // When the proxy result reports isSupported, its value is cast and returned and no layout
        // is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7220, new Class[]{LayoutInflater.class}, PayActivityRedPacketWithdrawBinding.class);
        if (result.isSupported) {
            return (PayActivityRedPacketWithdrawBinding) result.result;
        } else {
            // Passes no parent and attachToParent false. The root's layout_ attributes therefore
            // get no parent to build LayoutParams from, and the root stays detached until the
            // caller adds getRoot() somewhere.
            return inflateWithParent(inflater, (ViewGroup) null, false);
        }
    }

    @NonNull
    public static PayActivityRedPacketWithdrawBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The proxy receives attachToParent boxed as a Byte of 1 or 0, while its class array
        // records Boolean.TYPE for that slot.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7221, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayActivityRedPacketWithdrawBinding.class);
        if (result.isSupported) {
            return (PayActivityRedPacketWithdrawBinding) result.result;
        } else {
            // Always inflates with attachToRoot false, so parent only supplies LayoutParams here.
            // Attaching is done separately below. Inflating with true would return the parent
            // rather than the layout's own top view, and bind needs that top view.
            View root = inflater.inflate(PayResourceIds2.payActivityRedPacketWithdraw, parent, false);
            // When attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException. When it is false, parent may be null.
            if (attachToParent) {
                parent.addView(root);
            }
            // Binding runs after the optional addView, so a missing child view throws only after
            // root has already been added to parent.
            return bind(root);
        }
    }

    @NonNull
    public static PayActivityRedPacketWithdrawBinding bind(@NonNull View rootView) {
        // view aliases rootView for the proxy arguments and the lookups. id is set before each
        // lookup, so when a lookup returns null and the chain falls through, id still holds the id
        // that failed and the exception can name it.
        View view = rootView;
        int id;
        // A supported proxy result skips every lookup and null check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7222, new Class[]{View.class}, PayActivityRedPacketWithdrawBinding.class);
        if (result.isSupported) {
            return (PayActivityRedPacketWithdrawBinding) result.result;
        } else {
            // Lookups run in a fixed order and stop at the first miss, because each if block opens
            // only when its view was found. A missing ivIcon therefore skips all 31 later lookups
            // and goes straight to the throw.
            id = PayResourceIds.ivIcon;
            // ViewBindings.findChildViewById searches the views under the root. A view found under
            // this id but of another class makes the cast throw ClassCastException, not the
            // NullPointerException at the end.
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivIcon != null) {
                id = PayResourceIds.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvTitle != null) {
                    id = PayResourceIds.radioButton;
                    WalletRadioButton radioButton = (WalletRadioButton) ViewBindings.findChildViewById(view, id);
                    if (radioButton != null) {
                        id = PayResourceIds.llContainer;
                        LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llContainer != null) {
                            id = PayResourceIds.blankView;
                            WalletBlankView blankView = (WalletBlankView) ViewBindings.findChildViewById(view, id);
                            if (blankView != null) {
                                id = PayResourceIds.divider;
                                WalletDivider divider = (WalletDivider) ViewBindings.findChildViewById(view, id);
                                if (divider != null) {
                                    id = PayResourceIds.ivArrow;
                                    ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (ivArrow != null) {
                                        id = PayResourceIds.button;
                                        WalletButton button = (WalletButton) ViewBindings.findChildViewById(view, id);
                                        if (button != null) {
                                            id = PayResourceIds.rlBankCard;
                                            RelativeLayout rlBankCard = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (rlBankCard != null) {
                                                id = PayResourceIds.viewLine;
                                                // viewLine is kept as a plain View with no cast, so
                                                // a view of any class under this id is accepted.
                                                // viewDivider below is handled the same way.
                                                View viewLine = ViewBindings.findChildViewById(view, id);
                                                if (viewLine != null) {
                                                    id = PayResourceIds.rlAmount;
                                                    RelativeLayout rlAmount = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                    if (rlAmount != null) {
                                                        id = PayResourceIds.ivClose;
                                                        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (ivClose != null) {
                                                            id = PayResourceIds.tvTip;
                                                            TextView tvTip = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvTip != null) {
                                                                id = PayResourceIds.llBottom;
                                                                LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (llBottom != null) {
                                                                    id = PayResourceIds.tvLabel;
                                                                    TextView tvLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (tvLabel != null) {
                                                                        id = PayResourceIds.recyclerView;
                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                        if (recyclerView != null) {
                                                                            id = PayResourceIds.viewDivider;
                                                                            View viewDivider = ViewBindings.findChildViewById(view, id);
                                                                            if (viewDivider != null) {
                                                                                id = PayResourceIds.rlProgress;
                                                                                RelativeLayout rlProgress = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (rlProgress != null) {
                                                                                    id = PayResourceIds.progressBar;
                                                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                                    if (progressBar != null) {
                                                                                        id = PayResourceIds.ivHelp;
                                                                                        ImageView ivHelp = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (ivHelp != null) {
                                                                                            id = PayResourceIds.rlEmpty;
                                                                                            RelativeLayout rlEmpty = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (rlEmpty != null) {
                                                                                                id = PayResourceIds.toolbar;
                                                                                                WalletToolBar toolbar = (WalletToolBar) ViewBindings.findChildViewById(view, id);
                                                                                                if (toolbar != null) {
                                                                                                    id = PayResourceIds.confirmButton;
                                                                                                    WalletButton confirmButton = (WalletButton) ViewBindings.findChildViewById(view, id);
                                                                                                    if (confirmButton != null) {
                                                                                                        id = PayResourceIds.tvAmount;
                                                                                                        // The cast to CusTypefaceTextView is where a layout
                                                                                                        // that declares a different text view class under
                                                                                                        // this id fails.
                                                                                                        CusTypefaceTextView tvAmount = (CusTypefaceTextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (tvAmount != null) {
                                                                                                            id = PayResourceIds.tvBalance;
                                                                                                            CusTypefaceTextView tvBalance = (CusTypefaceTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (tvBalance != null) {
                                                                                                                id = PayResourceIds.tvHint;
                                                                                                                TextView tvHint = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (tvHint != null) {
                                                                                                                    id = PayResourceIds.ivLogo;
                                                                                                                    ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (ivLogo != null) {
                                                                                                                        id = PayResourceIds.rlFooter;
                                                                                                                        RelativeLayout rlFooter = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (rlFooter != null) {
                                                                                                                            id = PayResourceIds.rlHeader;
                                                                                                                            RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (rlHeader != null) {
                                                                                                                                id = PayResourceIds.scrollLayout;
                                                                                                                                // scrollLayout is the sybenix NestedScrollLayout and
                                                                                                                                // scrollView is the androidx NestedScrollView. Both
                                                                                                                                // are required, so a layout that drops either scroll
                                                                                                                                // container makes bind throw.
                                                                                                                                NestedScrollLayout scrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (scrollLayout != null) {
                                                                                                                                    id = PayResourceIds.scrollView;
                                                                                                                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (scrollView != null) {
                                                                                                                                        id = PayResourceIds.tvNote;
                                                                                                                                        TextView tvNote = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (tvNote != null) {
                                                                                                                                            // Reached only when all 32 lookups returned
                                                                                                                                            // non-null. The arguments follow the constructor's
                                                                                                                                            // parameter order, with ivIcon first, not the field
                                                                                                                                            // order. The root's cast to RelativeLayout happens
                                                                                                                                            // here.
                                                                                                                                            return new PayActivityRedPacketWithdrawBinding((RelativeLayout) rootView, ivIcon, tvTitle, radioButton, llContainer, blankView, divider, ivArrow, button, rlBankCard, viewLine, rlAmount, ivClose, tvTip, llBottom, tvLabel, recyclerView, viewDivider, rlProgress, progressBar, ivHelp, rlEmpty, toolbar, confirmButton, tvAmount, tvBalance, tvHint, ivLogo, rlFooter, rlHeader, scrollLayout, scrollView, tvNote);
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
            }
            // Reached after the first null lookup. For example, if ivIcon and tvTitle are found
            // but radioButton is not, id still holds PayResourceIds.radioButton, and the message
            // ends with that id's full resource name from getResourceName. That call needs an id
            // that exists in the app's resources, or it throws Resources.NotFoundException
            // instead.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        // Implements ViewBinding.getRoot. Unlike the static methods, which pass null as the
        // receiver, it passes this to PatchProxy, and it falls back to getRootView.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7223, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootView();
        }
    }
}
