/*
 * Gives typed, non-null access to the views of the bankcard_verify_info_input_activity_font7
 * layout: the card-number, name, ID-number and phone rows, the toolbar, scroll view, submit
 * button, tip and agreement texts, and a nested binding for the included security-scan row.
 * Instances come only from bind, which both inflate overloads call after inflating the layout.
 * bind resolves 42 children by id in a fixed order and throws on the first one that is absent, so
 * any binding it returns has every field filled. Every public method except getRootLayout first
 * hands its call to PatchProxy.proxy, and returns that result instead when isSupported is set.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

/**
 * Implements ViewBinding by returning, from getRoot, the RelativeLayout that bind received. All
 * fields are final and set once by the private constructor, so a binding never changes which views
 * it points to after it is created.
 */
public final class BankCardVerifyInfoInputActivityFont7Binding implements ViewBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, by the static factory
     * methods and by getRoot alike. The class itself never writes it, so whether a call is
     * redirected depends on what other code stores here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the inflated layout. bind fills it by casting the view it was given, so the layout's
     * top-level element must be a RelativeLayout; otherwise bind fails with a ClassCastException
     * after all child lookups succeed. It is private and reached through getRootLayout and
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Fields are declared in the same order that bind looks them up and that the constructor takes
     * them. The nine card-number fields from here through cardNumberDivider are bind's first
     * lookups, so a layout lacking cardTipText is reported before any other missing id.
     */
    @NonNull
    public final TextView cardTipText;
    @NonNull
    public final ImageView cardClearImage;
    @NonNull
    public final ImageView cardScanImage;
    @NonNull
    public final ImageView cardTipImage;
    /**
     * Declared as BankCardEditText rather than EditText, so bind casts the found view to that
     * type. If the layout puts a plain EditText at this id, the cast fails with ClassCastException
     * instead of the missing-view NullPointerException.
     */
    @NonNull
    public final BankCardEditText cardNumberInput;
    @NonNull
    public final RelativeLayout cardNumberInputLayout;
    @NonNull
    public final TextView cardNumberLabel;
    @NonNull
    public final RelativeLayout cardNumberLayout;
    /**
     * Typed only as View, so bind stores the lookup result without a cast and accepts any view
     * class at this id; every divider field follows the same rule.
     */
    @NonNull
    public final View cardNumberDivider;
    /**
     * Looked up right after the card-number row. contentLayout and toolBar follow, and all three
     * are required like every other field.
     */
    @NonNull
    public final WalletButton submitButton;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * bind casts to WalletToolBar, so the element at this id must be that class or a subclass.
     */
    @NonNull
    public final WalletToolBar toolBar;
    /**
     * The seven name-row fields share the pattern of the ID-number and phone rows: clear image,
     * tip text, EditText input, input layout, label, row layout and divider. bind looks up each
     * group's fields in that order.
     */
    @NonNull
    public final ImageView nameClearImage;
    @NonNull
    public final TextView nameTipText;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final RelativeLayout nameInputLayout;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final RelativeLayout nameLayout;
    @NonNull
    public final View nameDivider;
    /**
     * infoTopDivider, infoFrame and infoBottomDivider are looked up between the name row and the
     * ID-number row. infoFrame must be a FrameLayout, while the two dividers accept any View.
     */
    @NonNull
    public final View infoTopDivider;
    @NonNull
    public final FrameLayout infoFrame;
    @NonNull
    public final View infoBottomDivider;
    /**
     * The ID-number row is bound after the info-frame group, and a gap anywhere in it stops
     * binding before scrollView is checked.
     */
    @NonNull
    public final ImageView idNumberClearImage;
    @NonNull
    public final TextView idNumberTipText;
    @NonNull
    public final EditText idNumberInput;
    @NonNull
    public final RelativeLayout idNumberInputLayout;
    @NonNull
    public final TextView idNumberLabel;
    @NonNull
    public final RelativeLayout idNumberLayout;
    @NonNull
    public final View idNumberDivider;
    /**
     * The only ScrollView in the binding. bind looks it up just before the security-scan include,
     * so a missing scrollView is reported ahead of any problem inside that include.
     */
    @NonNull
    public final ScrollView scrollView;
    /**
     * Not a view but a nested binding, built by BankCardSecurityScanLayoutBinding.bind on the
     * child found at ViewResourceIds.securityScanLayout. Its own fields are resolved at that
     * moment, so any failure it raises surfaces from inside this class's bind.
     */
    @NonNull
    public final BankCardSecurityScanLayoutBinding securityScanBinding;
    /**
     * securityTipText and securityTipLayout are bound right after the nested security-scan
     * binding; agreementText and noticeText follow them, ahead of the phone row.
     */
    @NonNull
    public final TextView securityTipText;
    @NonNull
    public final RelativeLayout securityTipLayout;
    @NonNull
    public final TextView agreementText;
    @NonNull
    public final TextView noticeText;
    /**
     * The phone row is the last group bind resolves, so its phoneDivider lookup is the final check
     * before the binding is constructed.
     */
    @NonNull
    public final ImageView phoneClearImage;
    @NonNull
    public final TextView phoneTipText;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final RelativeLayout phoneInputLayout;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final RelativeLayout phoneLayout;
    @NonNull
    public final View phoneDivider;

    /**
     * Private, so bind is the only way to create an instance. It receives views that bind has
     * already checked for null and only stores them, with no lookup or validation of its own. Many
     * neighbouring parameters share a type, so two arguments swapped in bind's call would still
     * compile but wire the wrong views to the fields.
     */
    private BankCardVerifyInfoInputActivityFont7Binding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView cardTipText,
            @NonNull ImageView cardClearImage,
            @NonNull ImageView cardScanImage,
            @NonNull ImageView cardTipImage,
            @NonNull BankCardEditText cardNumberInput,
            @NonNull RelativeLayout cardNumberInputLayout,
            @NonNull TextView cardNumberLabel,
            @NonNull RelativeLayout cardNumberLayout,
            @NonNull View cardNumberDivider,
            @NonNull WalletButton submitButton,
            @NonNull LinearLayout contentLayout,
            @NonNull WalletToolBar toolBar,
            @NonNull ImageView nameClearImage,
            @NonNull TextView nameTipText,
            @NonNull EditText nameInput,
            @NonNull RelativeLayout nameInputLayout,
            @NonNull TextView nameLabel,
            @NonNull RelativeLayout nameLayout,
            @NonNull View nameDivider,
            @NonNull View infoTopDivider,
            @NonNull FrameLayout infoFrame,
            @NonNull View infoBottomDivider,
            @NonNull ImageView idNumberClearImage,
            @NonNull TextView idNumberTipText,
            @NonNull EditText idNumberInput,
            @NonNull RelativeLayout idNumberInputLayout,
            @NonNull TextView idNumberLabel,
            @NonNull RelativeLayout idNumberLayout,
            @NonNull View idNumberDivider,
            @NonNull ScrollView scrollView,
            @NonNull BankCardSecurityScanLayoutBinding securityScanBinding,
            @NonNull TextView securityTipText,
            @NonNull RelativeLayout securityTipLayout,
            @NonNull TextView agreementText,
            @NonNull TextView noticeText,
            @NonNull ImageView phoneClearImage,
            @NonNull TextView phoneTipText,
            @NonNull EditText phoneInput,
            @NonNull RelativeLayout phoneInputLayout,
            @NonNull TextView phoneLabel,
            @NonNull RelativeLayout phoneLayout,
            @NonNull View phoneDivider) {
        // Plain assignments with no wrapping, so each field holds the same view object that sits
        // in the hierarchy, and changes made through the binding show on screen.
        this.rootLayout = rootLayout;
        this.cardTipText = cardTipText;
        this.cardClearImage = cardClearImage;
        this.cardScanImage = cardScanImage;
        this.cardTipImage = cardTipImage;
        this.cardNumberInput = cardNumberInput;
        this.cardNumberInputLayout = cardNumberInputLayout;
        this.cardNumberLabel = cardNumberLabel;
        this.cardNumberLayout = cardNumberLayout;
        this.cardNumberDivider = cardNumberDivider;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.toolBar = toolBar;
        this.nameClearImage = nameClearImage;
        this.nameTipText = nameTipText;
        this.nameInput = nameInput;
        this.nameInputLayout = nameInputLayout;
        this.nameLabel = nameLabel;
        this.nameLayout = nameLayout;
        this.nameDivider = nameDivider;
        this.infoTopDivider = infoTopDivider;
        this.infoFrame = infoFrame;
        this.infoBottomDivider = infoBottomDivider;
        this.idNumberClearImage = idNumberClearImage;
        this.idNumberTipText = idNumberTipText;
        this.idNumberInput = idNumberInput;
        this.idNumberInputLayout = idNumberInputLayout;
        this.idNumberLabel = idNumberLabel;
        this.idNumberLayout = idNumberLayout;
        this.idNumberDivider = idNumberDivider;
        this.scrollView = scrollView;
        this.securityScanBinding = securityScanBinding;
        this.securityTipText = securityTipText;
        this.securityTipLayout = securityTipLayout;
        this.agreementText = agreementText;
        this.noticeText = noticeText;
        this.phoneClearImage = phoneClearImage;
        this.phoneTipText = phoneTipText;
        this.phoneInput = phoneInput;
        this.phoneInputLayout = phoneInputLayout;
        this.phoneLabel = phoneLabel;
        this.phoneLayout = phoneLayout;
        this.phoneDivider = phoneDivider;
    }

    /**
     * Returns the stored root directly without consulting PatchProxy, unlike getRoot, which
     * delegates here after its own proxy check.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Inflates the layout under an optional parent, and z chooses whether the new view is added to
     * viewGroup. When z is true, viewGroup must be non-null because addView is called on it. For
     * example, inflate(inflater, container, false) gives a detached view whose layout params were
     * generated from container.
     */
    @NonNull
    public static BankCardVerifyInfoInputActivityFont7Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean z is packed into the argument array as a Byte holding 1 or 0, while the
        // parameter-type array lists Boolean.TYPE. The static methods here pass a null receiver
        // and true; getRoot passes this and false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 310, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardVerifyInfoInputActivityFont7Binding.class);
        // When the proxy reports isSupported, its result is cast and returned and nothing is
        // inflated. Otherwise the normal path below runs.
        if (proxy.isSupported) {
            return (BankCardVerifyInfoInputActivityFont7Binding) proxy.result;
        }
        // attachToRoot is always false, so the inflater uses viewGroup only to generate layout
        // params for the new root and returns that root rather than the parent. Attaching is done
        // explicitly below.
        View inflate = layoutInflater.inflate(ResourceIds.bankcard_verify_info_input_activity_font7, viewGroup, false);
        // Attaching happens before bind, so if bind then throws for a missing view, the inflated
        // view has already been added to viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs on the freshly inflated view, so the same id checks apply whether a caller
        // inflates here or binds an existing view.
        return bind(inflate);
    }

    /**
     * Resolves every required child of view in declaration order and builds the binding. view must
     * be the root of this layout, because children are found below it with
     * ViewBindings.findChildViewById and view itself is cast to RelativeLayout at the end. At the
     * first absent child, control leaves the nested ifs and reaches the NullPointerException
     * below, which names that child's id.
     */
    @NonNull
    public static BankCardVerifyInfoInputActivityFont7Binding bind(@NonNull View view) {
        // Same proxy check as the inflate methods: a supported result replaces the whole lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, (Object) null, changeQuickRedirect, true, 311, new Class[]{View.class}, BankCardVerifyInfoInputActivityFont7Binding.class);
        if (proxy.isSupported) {
            return (BankCardVerifyInfoInputActivityFont7Binding) proxy.result;
        }
        // i is set before each lookup and never after it, so when a lookup returns null, i still
        // holds that lookup's id. For example, if nameInput is absent, the assignments stop at i =
        // ViewResourceIds.nameInput, every enclosing if is skipped, and the thrown message carries
        // the resource name of nameInput.
        int i = ViewResourceIds.cardTipText;
        // Each result is cast to the field type before the null test. A view of the wrong class at
        // the right id therefore fails with ClassCastException, not with the missing-view message,
        // while a null result casts without error.
        TextView cardTipText = (TextView) ViewBindings.findChildViewById(view, i);
        if (cardTipText != null) {
            i = ViewResourceIds.cardClearImage;
            ImageView cardClearImage = (ImageView) ViewBindings.findChildViewById(view, i);
            if (cardClearImage != null) {
                i = ViewResourceIds.cardScanImage;
                ImageView cardScanImage = (ImageView) ViewBindings.findChildViewById(view, i);
                if (cardScanImage != null) {
                    i = ViewResourceIds.cardTipImage;
                    ImageView cardTipImage = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (cardTipImage != null) {
                        i = ViewResourceIds.cardNumberInput;
                        BankCardEditText cardNumberInput = (BankCardEditText) ViewBindings.findChildViewById(view, i);
                        if (cardNumberInput != null) {
                            i = ViewResourceIds.cardNumberInputLayout;
                            RelativeLayout cardNumberInputLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (cardNumberInputLayout != null) {
                                i = ViewResourceIds.cardNumberLabel;
                                TextView cardNumberLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                if (cardNumberLabel != null) {
                                    i = ViewResourceIds.cardNumberLayout;
                                    RelativeLayout cardNumberLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                    if (cardNumberLayout != null) {
                                        i = ViewResourceIds.cardNumberDivider;
                                        // No cast here because the field is typed View. The
                                        // dividers and the security-scan include root are the only
                                        // lookups stored uncast.
                                        View cardNumberDivider = ViewBindings.findChildViewById(view, i);
                                        if (cardNumberDivider != null) {
                                            i = ViewResourceIds.submitButton;
                                            WalletButton submitButton = (WalletButton) ViewBindings.findChildViewById(view, i);
                                            if (submitButton != null) {
                                                i = ViewResourceIds.contentLayout;
                                                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (contentLayout != null) {
                                                    i = ViewResourceIds.toolBar;
                                                    WalletToolBar toolBar = (WalletToolBar) ViewBindings.findChildViewById(view, i);
                                                    if (toolBar != null) {
                                                        i = ViewResourceIds.nameClearImage;
                                                        ImageView nameClearImage = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (nameClearImage != null) {
                                                            i = ViewResourceIds.nameTipText;
                                                            TextView nameTipText = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (nameTipText != null) {
                                                                i = ViewResourceIds.nameInput;
                                                                EditText nameInput = (EditText) ViewBindings.findChildViewById(view, i);
                                                                if (nameInput != null) {
                                                                    i = ViewResourceIds.nameInputLayout;
                                                                    RelativeLayout nameInputLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (nameInputLayout != null) {
                                                                        i = ViewResourceIds.nameLabel;
                                                                        TextView nameLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (nameLabel != null) {
                                                                            i = ViewResourceIds.nameLayout;
                                                                            RelativeLayout nameLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (nameLayout != null) {
                                                                                i = ViewResourceIds.nameDivider;
                                                                                View nameDivider = ViewBindings.findChildViewById(view, i);
                                                                                if (nameDivider != null) {
                                                                                    i = ViewResourceIds.infoTopDivider;
                                                                                    View infoTopDivider = ViewBindings.findChildViewById(view, i);
                                                                                    if (infoTopDivider != null) {
                                                                                        i = ViewResourceIds.infoFrame;
                                                                                        FrameLayout infoFrame = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                                        if (infoFrame != null) {
                                                                                            i = ViewResourceIds.infoBottomDivider;
                                                                                            View infoBottomDivider = ViewBindings.findChildViewById(view, i);
                                                                                            if (infoBottomDivider != null) {
                                                                                                i = ViewResourceIds.idNumberClearImage;
                                                                                                ImageView idNumberClearImage = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                if (idNumberClearImage != null) {
                                                                                                    i = ViewResourceIds.idNumberTipText;
                                                                                                    TextView idNumberTipText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (idNumberTipText != null) {
                                                                                                        i = ViewResourceIds.idNumberInput;
                                                                                                        EditText idNumberInput = (EditText) ViewBindings.findChildViewById(view, i);
                                                                                                        if (idNumberInput != null) {
                                                                                                            i = ViewResourceIds.idNumberInputLayout;
                                                                                                            RelativeLayout idNumberInputLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                            if (idNumberInputLayout != null) {
                                                                                                                i = ViewResourceIds.idNumberLabel;
                                                                                                                TextView idNumberLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (idNumberLabel != null) {
                                                                                                                    i = ViewResourceIds.idNumberLayout;
                                                                                                                    RelativeLayout idNumberLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (idNumberLayout != null) {
                                                                                                                        i = ViewResourceIds.idNumberDivider;
                                                                                                                        View idNumberDivider = ViewBindings.findChildViewById(view, i);
                                                                                                                        if (idNumberDivider != null) {
                                                                                                                            i = ViewResourceIds.scrollView;
                                                                                                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (scrollView != null) {
                                                                                                                                i = ViewResourceIds.securityScanLayout;
                                                                                                                                // The include's root is fetched as a plain View, and
                                                                                                                                // only its presence is tested here. Whether its
                                                                                                                                // inner views exist is decided by the nested bind
                                                                                                                                // that follows.
                                                                                                                                View securityScanView = ViewBindings.findChildViewById(view, i);
                                                                                                                                if (securityScanView != null) {
                                                                                                                                    // the security scan row is an included layout with its own binding
                                                                                                                                    BankCardSecurityScanLayoutBinding securityScanBinding = BankCardSecurityScanLayoutBinding.bind(securityScanView);
                                                                                                                                    // If the nested bind throws, this sequence stops and
                                                                                                                                    // that exception propagates unchanged, naming an id
                                                                                                                                    // from the included layout. Otherwise i moves on to
                                                                                                                                    // the remaining lookups of this layout.
                                                                                                                                    i = ViewResourceIds.securityTipText;
                                                                                                                                    TextView securityTipText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                    if (securityTipText != null) {
                                                                                                                                        i = ViewResourceIds.securityTipLayout;
                                                                                                                                        RelativeLayout securityTipLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                        if (securityTipLayout != null) {
                                                                                                                                            i = ViewResourceIds.agreementText;
                                                                                                                                            TextView agreementText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                            if (agreementText != null) {
                                                                                                                                                i = ViewResourceIds.noticeText;
                                                                                                                                                TextView noticeText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                if (noticeText != null) {
                                                                                                                                                    i = ViewResourceIds.phoneClearImage;
                                                                                                                                                    ImageView phoneClearImage = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                    if (phoneClearImage != null) {
                                                                                                                                                        i = ViewResourceIds.phoneTipText;
                                                                                                                                                        TextView phoneTipText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                        if (phoneTipText != null) {
                                                                                                                                                            i = ViewResourceIds.phoneInput;
                                                                                                                                                            EditText phoneInput = (EditText) ViewBindings.findChildViewById(view, i);
                                                                                                                                                            if (phoneInput != null) {
                                                                                                                                                                i = ViewResourceIds.phoneInputLayout;
                                                                                                                                                                RelativeLayout phoneInputLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                if (phoneInputLayout != null) {
                                                                                                                                                                    i = ViewResourceIds.phoneLabel;
                                                                                                                                                                    TextView phoneLabel = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                    if (phoneLabel != null) {
                                                                                                                                                                        i = ViewResourceIds.phoneLayout;
                                                                                                                                                                        RelativeLayout phoneLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                        if (phoneLayout != null) {
                                                                                                                                                                            i = ViewResourceIds.phoneDivider;
                                                                                                                                                                            View phoneDivider = ViewBindings.findChildViewById(view, i);
                                                                                                                                                                            // The last required check. Construction happens only
                                                                                                                                                                            // after every earlier lookup has returned a view.
                                                                                                                                                                            if (phoneDivider != null) {
                                                                                                                                                                                // The cast of view to RelativeLayout happens only
                                                                                                                                                                                // here, after every child lookup, so a wrong root
                                                                                                                                                                                // type shows up as ClassCastException rather than as
                                                                                                                                                                                // a missing view. The argument order must stay
                                                                                                                                                                                // aligned with the constructor's parameters.
                                                                                                                                                                                return new BankCardVerifyInfoInputActivityFont7Binding(
                                                                                                                                                                                        (RelativeLayout) view,
                                                                                                                                                                                        cardTipText,
                                                                                                                                                                                        cardClearImage,
                                                                                                                                                                                        cardScanImage,
                                                                                                                                                                                        cardTipImage,
                                                                                                                                                                                        cardNumberInput,
                                                                                                                                                                                        cardNumberInputLayout,
                                                                                                                                                                                        cardNumberLabel,
                                                                                                                                                                                        cardNumberLayout,
                                                                                                                                                                                        cardNumberDivider,
                                                                                                                                                                                        submitButton,
                                                                                                                                                                                        contentLayout,
                                                                                                                                                                                        toolBar,
                                                                                                                                                                                        nameClearImage,
                                                                                                                                                                                        nameTipText,
                                                                                                                                                                                        nameInput,
                                                                                                                                                                                        nameInputLayout,
                                                                                                                                                                                        nameLabel,
                                                                                                                                                                                        nameLayout,
                                                                                                                                                                                        nameDivider,
                                                                                                                                                                                        infoTopDivider,
                                                                                                                                                                                        infoFrame,
                                                                                                                                                                                        infoBottomDivider,
                                                                                                                                                                                        idNumberClearImage,
                                                                                                                                                                                        idNumberTipText,
                                                                                                                                                                                        idNumberInput,
                                                                                                                                                                                        idNumberInputLayout,
                                                                                                                                                                                        idNumberLabel,
                                                                                                                                                                                        idNumberLayout,
                                                                                                                                                                                        idNumberDivider,
                                                                                                                                                                                        scrollView,
                                                                                                                                                                                        securityScanBinding,
                                                                                                                                                                                        securityTipText,
                                                                                                                                                                                        securityTipLayout,
                                                                                                                                                                                        agreementText,
                                                                                                                                                                                        noticeText,
                                                                                                                                                                                        phoneClearImage,
                                                                                                                                                                                        phoneTipText,
                                                                                                                                                                                        phoneInput,
                                                                                                                                                                                        phoneInputLayout,
                                                                                                                                                                                        phoneLabel,
                                                                                                                                                                                        phoneLayout,
                                                                                                                                                                                        phoneDivider
                                                                                                                                                                                );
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the one successful path returns from
        // inside the innermost if. getResourceName turns the numeric id left in i into its
        // resource name for the message, using view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Overload with no parent: the layout is inflated unattached, and its root gets no layout
     * params from a parent. The proxy check here runs before the one in the three-argument
     * inflate, so each method is offered a redirect separately.
     */
    @NonNull
    public static BankCardVerifyInfoInputActivityFont7Binding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, (Object) null, changeQuickRedirect, true, 309, new Class[]{LayoutInflater.class}, BankCardVerifyInfoInputActivityFont7Binding.class);
        if (proxy.isSupported) {
            return (BankCardVerifyInfoInputActivityFont7Binding) proxy.result;
        }
        // Passes false, which keeps the null viewGroup away from the addView call in the
        // three-argument overload.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Returns the root typed as View for the ViewBinding interface. Unlike the static methods, it
     * passes this as the receiver and false as the flag to PatchProxy.proxy.
     */
    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 312, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Delegates to getRootLayout instead of reading rootLayout directly, so both accessors
        // yield the same object when no redirect applies.
        return getRootLayout();
    }
}
