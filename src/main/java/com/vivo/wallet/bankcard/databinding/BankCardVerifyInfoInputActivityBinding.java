/*
 * Gives typed access to the views of one input screen: a RelativeLayout root holding text inputs
 * with clear icons and error texts, title texts, separators, a scroll view, a toolbar and a submit
 * button. The inflate methods build the view tree from a layout resource and pass its root to
 * bind. bind looks up every required child by resource id in a fixed order, stops at the first one
 * that is absent, and otherwise hands all of them to the private constructor, which keeps them in
 * final fields. One nested section is not kept as a view but wrapped in its own
 * BankCardSecurityScanLayoutBinding. Every public static method and getRoot first ask PatchProxy
 * whether a patch supplies the result, and return that result unchanged if it does.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.view.BankCardEditText;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * Instances come only from bind, because the constructor is private. Adding a view therefore means
 * adding a field, a constructor parameter, an assignment, a lookup in bind and the matching
 * argument in the constructor call, all in the same order.
 */
public final class BankCardVerifyInfoInputActivityBinding implements ViewBinding {
    // Robust hotfix hook: when a patch is loaded, PatchProxy may supply the result of a method instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the view passed to bind, cast to RelativeLayout, not a child found by id. It is
     * private and reached through getRootLayout or getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * bankNameTv is the first id that bind looks up. If the layout lacks several required ids, the
     * exception names only the earliest one in lookup order, so a layout missing both bankNameTv
     * and phoneRl reports bankNameTv.
     */
    @NonNull
    public final TextView bankNameTv;
    @NonNull
    public final ImageView bankIcon;
    @NonNull
    public final ImageView cardClearIcon;
    @NonNull
    public final ImageView cardScanIcon;
    /**
     * Typed as the custom BankCardEditText, so the cast in bind throws ClassCastException if the
     * view under this id is any other kind of EditText.
     */
    @NonNull
    public final BankCardEditText cardNumberEt;
    @NonNull
    public final TextView cardNumberTv;
    @NonNull
    public final RelativeLayout cardNumberRl;
    /**
     * Separators are kept as plain View and bind does not cast them, so any view type under these
     * ids is accepted.
     */
    @NonNull
    public final View cardNumberSeparator;
    /**
     * WalletButton, WalletGridLinearLayout and WalletToolBar are custom component types, and bind
     * casts the found views to them directly.
     */
    @NonNull
    public final WalletButton submitButton;
    @NonNull
    public final WalletGridLinearLayout contentLayout;
    @NonNull
    public final WalletToolBar titleBar;
    /**
     * The idCard fields form one group: clear icon, error text, input, title, row container, and
     * two separators. The name and phone groups below follow the same shape, while the card group
     * has no error text and has a scan icon instead.
     */
    @NonNull
    public final ImageView idCardClearIcon;
    @NonNull
    public final TextView idCardErrorTv;
    @NonNull
    public final EditText idCardInputEt;
    @NonNull
    public final TextView idCardTitleTv;
    @NonNull
    public final RelativeLayout idCardRl;
    @NonNull
    public final View idCardSeparator;
    @NonNull
    public final View idCardTopSeparator;
    /**
     * infoContainer is a FrameLayout and is looked up right after the idCard separators. bind
     * requires it like every other field, so it must exist in the layout even if it is empty.
     */
    @NonNull
    public final FrameLayout infoContainer;
    @NonNull
    public final View infoSeparator;
    /**
     * Name group: clear icon, error text, input, title, row container and separator, looked up in
     * that order.
     */
    @NonNull
    public final ImageView nameClearIcon;
    @NonNull
    public final TextView nameErrorTv;
    @NonNull
    public final EditText nameInputEt;
    @NonNull
    public final TextView nameTitleTv;
    @NonNull
    public final RelativeLayout nameRl;
    @NonNull
    public final View nameSeparator;
    /**
     * The scroll view is required like the rest; removing it from the layout makes every bind call
     * throw.
     */
    @NonNull
    public final ScrollView inputScrollView;
    /**
     * This is a binding object, not a view. bind finds the view under the securityScanLayout id,
     * whose name differs from this field's, and passes it to
     * BankCardSecurityScanLayoutBinding.bind.
     */
    @NonNull
    public final BankCardSecurityScanLayoutBinding securityBind;
    /**
     * The hint and notice texts are looked up after the nested security section and before the
     * phone group.
     */
    @NonNull
    public final TextView hintTv;
    @NonNull
    public final RelativeLayout hintRl;
    @NonNull
    public final TextView noticeTitleTv;
    @NonNull
    public final TextView noticeContentTv;
    /**
     * Phone group, the last one bind checks; phoneSeparator is the final lookup before the
     * constructor runs.
     */
    @NonNull
    public final ImageView phoneClearIcon;
    @NonNull
    public final TextView phoneErrorTv;
    @NonNull
    public final EditText phoneInputEt;
    @NonNull
    public final TextView phoneTitleTv;
    @NonNull
    public final RelativeLayout phoneRl;
    @NonNull
    public final View phoneSeparator;

    private BankCardVerifyInfoInputActivityBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView bankNameTv,
            @NonNull ImageView bankIcon, @NonNull ImageView cardClearIcon, @NonNull ImageView cardScanIcon,
            @NonNull BankCardEditText cardNumberEt, @NonNull TextView cardNumberTv,
            @NonNull RelativeLayout cardNumberRl, @NonNull View cardNumberSeparator,
            @NonNull WalletButton submitButton, @NonNull WalletGridLinearLayout contentLayout,
            @NonNull WalletToolBar titleBar, @NonNull ImageView idCardClearIcon, @NonNull TextView idCardErrorTv,
            @NonNull EditText idCardInputEt, @NonNull TextView idCardTitleTv, @NonNull RelativeLayout idCardRl,
            @NonNull View idCardSeparator, @NonNull View idCardTopSeparator, @NonNull FrameLayout infoContainer,
            @NonNull View infoSeparator, @NonNull ImageView nameClearIcon, @NonNull TextView nameErrorTv,
            @NonNull EditText nameInputEt, @NonNull TextView nameTitleTv, @NonNull RelativeLayout nameRl,
            @NonNull View nameSeparator, @NonNull ScrollView inputScrollView,
            @NonNull BankCardSecurityScanLayoutBinding securityBind, @NonNull TextView hintTv,
            @NonNull RelativeLayout hintRl, @NonNull TextView noticeTitleTv, @NonNull TextView noticeContentTv,
            @NonNull ImageView phoneClearIcon, @NonNull TextView phoneErrorTv, @NonNull EditText phoneInputEt,
            @NonNull TextView phoneTitleTv, @NonNull RelativeLayout phoneRl, @NonNull View phoneSeparator) {
        // The first argument is the root passed into bind, not a looked-up child.
        this.rootLayout = rootLayout;
        this.bankNameTv = bankNameTv;
        this.bankIcon = bankIcon;
        this.cardClearIcon = cardClearIcon;
        this.cardScanIcon = cardScanIcon;
        this.cardNumberEt = cardNumberEt;
        this.cardNumberTv = cardNumberTv;
        this.cardNumberRl = cardNumberRl;
        this.cardNumberSeparator = cardNumberSeparator;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.idCardClearIcon = idCardClearIcon;
        this.idCardErrorTv = idCardErrorTv;
        this.idCardInputEt = idCardInputEt;
        this.idCardTitleTv = idCardTitleTv;
        this.idCardRl = idCardRl;
        this.idCardSeparator = idCardSeparator;
        this.idCardTopSeparator = idCardTopSeparator;
        this.infoContainer = infoContainer;
        this.infoSeparator = infoSeparator;
        this.nameClearIcon = nameClearIcon;
        this.nameErrorTv = nameErrorTv;
        this.nameInputEt = nameInputEt;
        this.nameTitleTv = nameTitleTv;
        this.nameRl = nameRl;
        this.nameSeparator = nameSeparator;
        this.inputScrollView = inputScrollView;
        // The nested binding is stored as produced by its own bind, without a further check here.
        this.securityBind = securityBind;
        this.hintTv = hintTv;
        this.hintRl = hintRl;
        this.noticeTitleTv = noticeTitleTv;
        this.noticeContentTv = noticeContentTv;
        this.phoneClearIcon = phoneClearIcon;
        this.phoneErrorTv = phoneErrorTv;
        this.phoneInputEt = phoneInputEt;
        this.phoneTitleTv = phoneTitleTv;
        this.phoneRl = phoneRl;
        this.phoneSeparator = phoneSeparator;
    }

    /**
     * Resolves every required child of view and returns a binding holding them, or throws
     * NullPointerException naming the first missing id. The lookups run strictly one after another
     * through nested null checks, so the first absent view ends the search.
     */
    @NonNull
    public static BankCardVerifyInfoInputActivityBinding bind(@NonNull View view) {
        // The call passes the argument array, a null instance because the method is static, true,
        // a distinct integer (307), the parameter types and the return type. The other three
        // patched methods each pass their own integer in the same position.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 307,
                new Class[]{View.class}, BankCardVerifyInfoInputActivityBinding.class);
        // When a patch handles the call, its result is cast and returned, and none of the lookups
        // below run.
        if (result.isSupported) {
            return (BankCardVerifyInfoInputActivityBinding) result.result;
        }
        // id is reused for every lookup and reassigned just before each one, so when a check fails
        // it still holds the id that was not found. The code after the nested blocks relies on
        // this to build the exception message.
        int id = ViewResourceIds.bankNameTv;
        // ViewBindings.findChildViewById searches below view for a match and returns null when
        // nothing has this id. A null here skips every later lookup and falls through to the
        // throw.
        TextView bankNameTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (bankNameTv != null) {
            id = ViewResourceIds.bankIcon;
            ImageView bankIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (bankIcon != null) {
                id = ViewResourceIds.cardClearIcon;
                ImageView cardClearIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (cardClearIcon != null) {
                    id = ViewResourceIds.cardScanIcon;
                    ImageView cardScanIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (cardScanIcon != null) {
                        id = ViewResourceIds.cardNumberEt;
                        // If the view under cardNumberEt exists but is not a BankCardEditText,
                        // this cast throws ClassCastException rather than the missing-view
                        // exception.
                        BankCardEditText cardNumberEt = (BankCardEditText) ViewBindings.findChildViewById(view, id);
                        if (cardNumberEt != null) {
                            id = ViewResourceIds.cardNumberTv;
                            TextView cardNumberTv = (TextView) ViewBindings.findChildViewById(view, id);
                            if (cardNumberTv != null) {
                                id = ViewResourceIds.cardNumberRl;
                                RelativeLayout cardNumberRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (cardNumberRl != null) {
                                    id = ViewResourceIds.cardNumberSeparator;
                                    // Separators are taken as plain View, so only presence is
                                    // checked.
                                    View cardNumberSeparator = ViewBindings.findChildViewById(view, id);
                                    if (cardNumberSeparator != null) {
                                        id = ViewResourceIds.submitButton;
                                        WalletButton submitButton = (WalletButton) ViewBindings.findChildViewById(view, id);
                                        if (submitButton != null) {
                                            id = ViewResourceIds.contentLayout;
                                            // This cast and the next assume the layout uses these
                                            // exact custom classes under contentLayout and
                                            // titleBar.
                                            WalletGridLinearLayout contentLayout = (WalletGridLinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (contentLayout != null) {
                                                id = ViewResourceIds.titleBar;
                                                WalletToolBar titleBar = (WalletToolBar) ViewBindings.findChildViewById(view, id);
                                                if (titleBar != null) {
                                                    id = ViewResourceIds.idCardClearIcon;
                                                    ImageView idCardClearIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (idCardClearIcon != null) {
                                                        id = ViewResourceIds.idCardErrorTv;
                                                        TextView idCardErrorTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (idCardErrorTv != null) {
                                                            id = ViewResourceIds.idCardInputEt;
                                                            EditText idCardInputEt = (EditText) ViewBindings.findChildViewById(view, id);
                                                            if (idCardInputEt != null) {
                                                                id = ViewResourceIds.idCardTitleTv;
                                                                TextView idCardTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (idCardTitleTv != null) {
                                                                    id = ViewResourceIds.idCardRl;
                                                                    RelativeLayout idCardRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (idCardRl != null) {
                                                                        id = ViewResourceIds.idCardSeparator;
                                                                        View idCardSeparator = ViewBindings.findChildViewById(view, id);
                                                                        if (idCardSeparator != null) {
                                                                            id = ViewResourceIds.idCardTopSeparator;
                                                                            View idCardTopSeparator = ViewBindings.findChildViewById(view, id);
                                                                            if (idCardTopSeparator != null) {
                                                                                id = ViewResourceIds.infoContainer;
                                                                                // infoContainer must be a FrameLayout or this cast
                                                                                // fails.
                                                                                FrameLayout infoContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (infoContainer != null) {
                                                                                    id = ViewResourceIds.infoSeparator;
                                                                                    View infoSeparator = ViewBindings.findChildViewById(view, id);
                                                                                    if (infoSeparator != null) {
                                                                                        id = ViewResourceIds.nameClearIcon;
                                                                                        ImageView nameClearIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (nameClearIcon != null) {
                                                                                            id = ViewResourceIds.nameErrorTv;
                                                                                            TextView nameErrorTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (nameErrorTv != null) {
                                                                                                id = ViewResourceIds.nameInputEt;
                                                                                                EditText nameInputEt = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                if (nameInputEt != null) {
                                                                                                    id = ViewResourceIds.nameTitleTv;
                                                                                                    TextView nameTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (nameTitleTv != null) {
                                                                                                        id = ViewResourceIds.nameRl;
                                                                                                        RelativeLayout nameRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (nameRl != null) {
                                                                                                            id = ViewResourceIds.nameSeparator;
                                                                                                            View nameSeparator = ViewBindings.findChildViewById(view, id);
                                                                                                            if (nameSeparator != null) {
                                                                                                                id = ViewResourceIds.inputScrollView;
                                                                                                                // A ScrollView subclass under this id also passes
                                                                                                                // the cast.
                                                                                                                ScrollView inputScrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (inputScrollView != null) {
                                                                                                                    // The nested section is first found as a plain View
                                                                                                                    // so its own binding can resolve its children.
                                                                                                                    id = ViewResourceIds.securityScanLayout;
                                                                                                                    View securityScanView = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (securityScanView != null) {
                                                                                                                        // The nested binding is built here, before the hint
                                                                                                                        // lookup, so its children are resolved while the
                                                                                                                        // remaining lookups of this screen are still
                                                                                                                        // pending.
                                                                                                                        BankCardSecurityScanLayoutBinding securityBind = BankCardSecurityScanLayoutBinding.bind(securityScanView);
                                                                                                                        // id moves on only after the nested binding is made.
                                                                                                                        // If a later lookup fails, id names that later view,
                                                                                                                        // not the security section.
                                                                                                                        id = ViewResourceIds.hintTv;
                                                                                                                        TextView hintTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (hintTv != null) {
                                                                                                                            id = ViewResourceIds.hintRl;
                                                                                                                            RelativeLayout hintRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (hintRl != null) {
                                                                                                                                id = ViewResourceIds.noticeTitleTv;
                                                                                                                                TextView noticeTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (noticeTitleTv != null) {
                                                                                                                                    id = ViewResourceIds.noticeContentTv;
                                                                                                                                    TextView noticeContentTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (noticeContentTv != null) {
                                                                                                                                        id = ViewResourceIds.phoneClearIcon;
                                                                                                                                        ImageView phoneClearIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (phoneClearIcon != null) {
                                                                                                                                            id = ViewResourceIds.phoneErrorTv;
                                                                                                                                            TextView phoneErrorTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (phoneErrorTv != null) {
                                                                                                                                                id = ViewResourceIds.phoneInputEt;
                                                                                                                                                EditText phoneInputEt = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (phoneInputEt != null) {
                                                                                                                                                    id = ViewResourceIds.phoneTitleTv;
                                                                                                                                                    TextView phoneTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (phoneTitleTv != null) {
                                                                                                                                                        id = ViewResourceIds.phoneRl;
                                                                                                                                                        RelativeLayout phoneRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (phoneRl != null) {
                                                                                                                                                            id = ViewResourceIds.phoneSeparator;
                                                                                                                                                            View phoneSeparator = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (phoneSeparator != null) {
                                                                                                                                                                // Reached only when all lookups succeeded. The root
                                                                                                                                                                // cast to RelativeLayout happens last, so a layout
                                                                                                                                                                // with every child present but a different root type
                                                                                                                                                                // throws ClassCastException here. The argument order
                                                                                                                                                                // must match the constructor's parameter order
                                                                                                                                                                // exactly.
                                                                                                                                                                return new BankCardVerifyInfoInputActivityBinding((RelativeLayout) view,
                                                                                                                                                                        bankNameTv, bankIcon, cardClearIcon, cardScanIcon, cardNumberEt,
                                                                                                                                                                        cardNumberTv, cardNumberRl, cardNumberSeparator, submitButton,
                                                                                                                                                                        contentLayout, titleBar, idCardClearIcon, idCardErrorTv,
                                                                                                                                                                        idCardInputEt, idCardTitleTv, idCardRl, idCardSeparator,
                                                                                                                                                                        idCardTopSeparator, infoContainer, infoSeparator, nameClearIcon,
                                                                                                                                                                        nameErrorTv, nameInputEt, nameTitleTv, nameRl, nameSeparator,
                                                                                                                                                                        inputScrollView, securityBind, hintTv, hintRl, noticeTitleTv,
                                                                                                                                                                        noticeContentTv, phoneClearIcon, phoneErrorTv, phoneInputEt,
                                                                                                                                                                        phoneTitleTv, phoneRl, phoneSeparator);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some check failed, with id holding the id that was not found. For
        // example, if cardScanIcon is absent, id was set to ViewResourceIds.cardScanIcon just
        // before its lookup, and getResourceName turns it into the full "package:type/entry" name.
        String resourceName = view.getResources().getResourceName(id);
        // The type is NullPointerException, so callers that catch a binding failure must catch
        // that type. The message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout resource and binds it. The parent is used at inflation but attachment is
     * done separately, so the returned binding's root is the inflated view, not the parent.
     */
    @NonNull
    public static BankCardVerifyInfoInputActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup group, boolean attachToParent) {
        // The boolean is packed as a Byte, 1 for true and 0 for false, inside the argument array,
        // while the type array still lists boolean.class for it. The distinct integer here is 306.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, group, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 306, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardVerifyInfoInputActivityBinding.class);
        if (result.isSupported) {
            return (BankCardVerifyInfoInputActivityBinding) result.result;
        }
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // group. A non-null group still lets the inflater build layout params for that root.
        View view = inflater.inflate(ResourceIds.bankCardVerifyInfoInputActivity, group, false);
        // With attachToParent true the view is added to group by hand. A null group with
        // attachToParent true then throws NullPointerException at addView.
        if (attachToParent) {
            group.addView(view);
        }
        // bind may throw after the view has already been added to group, leaving it attached even
        // though no binding is returned.
        return bind(view);
    }

    /**
     * Convenience form with no parent and no attachment. Its distinct integer for PatchProxy is
     * 305.
     */
    @NonNull
    public static BankCardVerifyInfoInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 305,
                new Class[]{LayoutInflater.class}, BankCardVerifyInfoInputActivityBinding.class);
        if (result.isSupported) {
            return (BankCardVerifyInfoInputActivityBinding) result.result;
        }
        // Passing null and false means no parent layout params are built and nothing is attached;
        // the caller must place getRoot() itself, for example with setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the stored root directly, without a PatchProxy check, unlike getRoot.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Satisfies the ViewBinding contract by returning the same root that getRootLayout returns,
     * typed as View.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Unlike the static methods, this passes the instance and false, with an empty argument
        // array and the integer 308.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 308, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Delegates to getRootLayout, so both accessors return the same root object unless a patch
        // supplies the result.
        return getRootLayout();
    }
}
