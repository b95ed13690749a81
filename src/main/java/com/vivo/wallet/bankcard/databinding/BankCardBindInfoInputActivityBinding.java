/*
 * Holds typed references to the views of the bank card bind info input layout, so callers can
 * reach each one without their own lookups. Callers get an instance from inflate, which goes
 * through inflateAndAttach to inflate ResourceIds.bankCardBindInfoInputActivity, or from bind when
 * they already hold the inflated root view. bind looks up 44 child views by id in a fixed order.
 * It passes them, with the root, to the private constructor, so every view field is set once and
 * is non-null afterward. Each static method and getRoot first asks PatchProxy whether a patch
 * supplies the result, and runs its own body only when none does.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vivo.wallet.bankcard.widget.CardNoTextView;
import com.vivo.wallet.bankcard.widget.ReportEditText;
import com.vivo.wallet.base.component.view.CircleImageView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridRelativeLayout;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * Final, and built only through the private constructor, so every instance comes from bind, either
 * directly or via inflate and inflateAndAttach. All 45 view fields are final and are assigned
 * there: one from the root and 44 from lookups.
 */
public final class BankCardBindInfoInputActivityBinding implements ViewBinding {
    /**
     * Looked up last (44th) in bind. The missing-view error names it only when all 43 earlier
     * lookups succeeded.
     */
    @NonNull
    public final WalletCheckBox agreementCheckBox;
    /**
     * Fifth lookup in bind. It is cast to WalletButton, so a view of another class under buttonId
     * makes bind throw ClassCastException instead of the missing-view NullPointerException.
     */
    @NonNull
    public final WalletButton button;
    /**
     * Fifteenth lookup. The cast to CircleImageView needs the layout to declare that class, or a
     * subclass of it, under avatarImageId.
     */
    @NonNull
    public final CircleImageView avatarImage;
    /**
     * Found 29th in bind and cast to CardNoTextView. Like the other view fields, it is final and
     * assigned only in the constructor.
     */
    @NonNull
    public final CardNoTextView cardNoView;
    // Robust hot-patch hook; when a patch is loaded it may supply a method's result instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a plain View because bind does no cast for dividers, so any view class under
     * fifthDividerId is accepted. It is found 43rd, just before the check box.
     */
    @NonNull
    public final View fifthDivider;
    /**
     * Found 22nd. It is one of seven RelativeLayout child fields besides the root, each looked up
     * by its own ViewResourceIds id.
     */
    @NonNull
    public final RelativeLayout fifthLayout;
    /**
     * One of seventeen TextView label fields. It is found 27th, after the fourth label and before
     * the sixth.
     */
    @NonNull
    public final TextView fifthLabel;
    /**
     * First lookup in bind. If it is absent, id still holds firstLayoutId, and the exception names
     * this view whatever else is also missing.
     */
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final ImageView firstImage;
    /**
     * One of three ReportEditText fields, found 8th. The other two, secondInput and thirdInput,
     * are found 20th and 40th.
     */
    @NonNull
    public final ReportEditText firstInput;
    @NonNull
    public final TextView firstLabel;
    /**
     * Found 11th. Together with secondDivider it is looked up right after thirdLayout, so their
     * order in the error chain sits between the layouts and the images.
     */
    @NonNull
    public final View firstDivider;

    /**
     * Returns the same RelativeLayout that getRoot hands out when no patch applies. Unlike
     * getRoot, it never consults PatchProxy, so a patch on getRoot does not change what this
     * method returns.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public final RelativeLayout fourthLayout;
    /**
     * Second ReportEditText, found 20th, right after fourthLayout and before secondLabel.
     */
    @NonNull
    public final ReportEditText secondInput;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView eleventhLabel;
    /**
     * Third lookup. It is typed as WalletGridRelativeLayout, so callers get that subclass without
     * casting it themselves.
     */
    @NonNull
    public final WalletGridRelativeLayout gridLayout;
    @NonNull
    public final RelativeLayout sixthLayout;
    @NonNull
    public final TextView sixthLabel;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final TextView thirteenthLabel;
    @NonNull
    public final RelativeLayout seventhLayout;
    @NonNull
    public final TextView seventhLabel;
    @NonNull
    public final TextView tenthLabel;
    @NonNull
    public final View fourthDivider;
    /**
     * Fourth lookup, after the first two layouts and the grid layout. A missing scroll view is
     * reported only when those three were found.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView twelfthLabel;
    @NonNull
    public final ImageView fourthImage;
    /**
     * Found 16th and cast to FrameLayout. A view of a different class under frameLayoutId fails
     * the cast in bind.
     */
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Third ReportEditText. It is found late (40th), between the sixteenth and seventeenth labels,
     * so if it and an earlier label are both missing, the label is what gets reported.
     */
    @NonNull
    public final ReportEditText thirdInput;
    @NonNull
    public final TextView sixteenthLabel;
    @NonNull
    public final TextView fourteenthLabel;
    @NonNull
    public final TextView ninthLabel;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final TextView fifteenthLabel;
    @NonNull
    public final ImageView thirdImage;
    /**
     * The inflated root itself, not found by lookup. bind casts the view it was given, so a root
     * that is not a RelativeLayout fails with ClassCastException only after all 44 lookups
     * succeed. It is private and is read through getRootLayout and getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Sixth lookup, cast to WalletToolBar, right after the button.
     */
    @NonNull
    public final WalletToolBar toolBar;
    @NonNull
    public final TextView eighthLabel;
    @NonNull
    public final View secondDivider;
    /**
     * Found 41st, after thirdInput and before seventhLayout, the last of the seventeen label
     * fields to be looked up.
     */
    @NonNull
    public final TextView seventeenthLabel;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final TextView fourthLabel;
    /**
     * Found 10th. Unlike the other numbered layouts, it is looked up before the dividers and
     * images.
     */
    @NonNull
    public final RelativeLayout thirdLayout;

    /**
     * Inflates without a parent. With a null parent and false, the new root gets no layout params
     * from a parent and is attached nowhere. The caller must place getRoot() itself, for example
     * with setContentView.
     */
    @NonNull
    public static BankCardBindInfoInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // The null receiver and the true flag mark this as a static call to PatchProxy. The single
        // argument and its class are passed along so that a patch can see them.
        PatchProxyResult var1 = PatchProxy.proxy(new Object[]{inflater}, (Object)null, changeQuickRedirect, true, 189, new Class[]{LayoutInflater.class}, BankCardBindInfoInputActivityBinding.class);
        // When the proxy result reports isSupported, its result is returned as is, cast to this
        // class. Otherwise the normal path runs through inflateAndAttach with no parent.
        return var1.isSupported ? (BankCardBindInfoInputActivityBinding)var1.result : inflateAndAttach(inflater, (ViewGroup)null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and binds it. Precondition: parent must
     * be non-null when attachToParent is true, because addView is then called on it directly.
     */
    @NonNull
    public static BankCardBindInfoInputActivityBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is passed to the proxy as a byte, 1 for true and 0 for false, with
        // Boolean.TYPE recorded as its class.
        PatchProxyResult var3 = PatchProxy.proxy(new Object[]{inflater, parent, attachToParent ? (byte)1 : 0}, (Object)null, changeQuickRedirect, true, 190, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, BankCardBindInfoInputActivityBinding.class);
        if (var3.isSupported) {
            return (BankCardBindInfoInputActivityBinding)var3.result;
        } else {
            // The layout id comes from ResourceIds and the child ids used by bind come from
            // ViewResourceIds. Each child id bind asks for must exist in this layout, or bind
            // throws.
            int resource = ResourceIds.bankCardBindInfoInputActivity;
            // attachToRoot is false here even when attachToParent is true. LayoutInflater returns
            // the parent rather than the inflated view when it attaches, so passing false makes
            // root the view that bind needs. Parent, when given, only supplies layout params.
            View root = inflater.inflate(resource, parent, false);
            if (attachToParent) {
                // Adds the root as the parent's last child, keeping the layout params it received
                // during inflation.
                parent.addView(root);
            }

            // Binding runs after attaching. If bind throws for a missing view, the root has
            // already been added to parent when attachToParent was true.
            return bind(root);
        }
    }

    /**
     * Expects rootView to be the inflated root of this layout and a RelativeLayout. The child
     * views are searched beneath it, and the root's own id is never matched.
     */
    @NonNull
    public static BankCardBindInfoInputActivityBinding bind(@NonNull View rootView) {
        // Static proxy call as in inflate: null receiver, true flag, and the root view as the only
        // argument.
        PatchProxyResult var1 = PatchProxy.proxy(new Object[]{rootView}, (Object)null, changeQuickRedirect, true, 191, new Class[]{View.class}, BankCardBindInfoInputActivityBinding.class);
        if (var1.isSupported) {
            return (BankCardBindInfoInputActivityBinding)var1.result;
        } else {
            // id always holds the view looked up last, so a failure reports the missing one
            int id = ViewResourceIds.firstLayoutId;
            // ViewBindings.findChildViewById searches only the descendants of rootView and returns
            // null when none has the id. The explicit cast throws ClassCastException if the found
            // view is of another class.
            RelativeLayout firstLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            // Each lookup runs only after the previous one returned non-null. The first missing
            // view in this order ends the chain and falls through to the throw at the end of the
            // method.
            if (firstLayout != null) {
                id = ViewResourceIds.secondLayoutId;
                RelativeLayout secondLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                if (secondLayout != null) {
                    id = ViewResourceIds.gridLayoutId;
                    // The cast to WalletGridRelativeLayout means a plain RelativeLayout under
                    // gridLayoutId is rejected here, even though it would satisfy the other layout
                    // fields.
                    WalletGridRelativeLayout gridLayout = (WalletGridRelativeLayout)ViewBindings.findChildViewById(rootView, id);
                    if (gridLayout != null) {
                        id = ViewResourceIds.scrollViewId;
                        ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            id = ViewResourceIds.buttonId;
                            WalletButton button = (WalletButton)ViewBindings.findChildViewById(rootView, id);
                            if (button != null) {
                                id = ViewResourceIds.toolBarId;
                                WalletToolBar toolBar = (WalletToolBar)ViewBindings.findChildViewById(rootView, id);
                                if (toolBar != null) {
                                    id = ViewResourceIds.firstImageId;
                                    ImageView firstImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (firstImage != null) {
                                        id = ViewResourceIds.firstInputId;
                                        ReportEditText firstInput = (ReportEditText)ViewBindings.findChildViewById(rootView, id);
                                        if (firstInput != null) {
                                            id = ViewResourceIds.firstLabelId;
                                            TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if (firstLabel != null) {
                                                id = ViewResourceIds.thirdLayoutId;
                                                RelativeLayout thirdLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (thirdLayout != null) {
                                                    id = ViewResourceIds.firstDividerId;
                                                    // Dividers need no cast, since they are kept as
                                                    // plain View, so any view class with this id is
                                                    // accepted.
                                                    View firstDivider = ViewBindings.findChildViewById(rootView, id);
                                                    if (firstDivider != null) {
                                                        id = ViewResourceIds.secondDividerId;
                                                        View secondDivider = ViewBindings.findChildViewById(rootView, id);
                                                        if (secondDivider != null) {
                                                            id = ViewResourceIds.secondImageId;
                                                            ImageView secondImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                            if (secondImage != null) {
                                                                id = ViewResourceIds.thirdImageId;
                                                                ImageView thirdImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                if (thirdImage != null) {
                                                                    id = ViewResourceIds.avatarImageId;
                                                                    // Cast to CircleImageView, so this id must carry
                                                                    // that class rather than a plain ImageView like the
                                                                    // four image fields around it.
                                                                    CircleImageView avatarImage = (CircleImageView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (avatarImage != null) {
                                                                        id = ViewResourceIds.frameLayoutId;
                                                                        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                                        if (frameLayout != null) {
                                                                            id = ViewResourceIds.thirdDividerId;
                                                                            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
                                                                            if (thirdDivider != null) {
                                                                                id = ViewResourceIds.fourthDividerId;
                                                                                View fourthDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                if (fourthDivider != null) {
                                                                                    id = ViewResourceIds.fourthLayoutId;
                                                                                    RelativeLayout fourthLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (fourthLayout != null) {
                                                                                        id = ViewResourceIds.secondInputId;
                                                                                        // Second of the three ReportEditText lookups. A
                                                                                        // plain EditText under secondInputId would fail this
                                                                                        // cast.
                                                                                        ReportEditText secondInput = (ReportEditText)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (secondInput != null) {
                                                                                            id = ViewResourceIds.secondLabelId;
                                                                                            TextView secondLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                            if (secondLabel != null) {
                                                                                                id = ViewResourceIds.fifthLayoutId;
                                                                                                RelativeLayout fifthLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                if (fifthLayout != null) {
                                                                                                    id = ViewResourceIds.fourthImageId;
                                                                                                    ImageView fourthImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (fourthImage != null) {
                                                                                                        id = ViewResourceIds.thirdLabelId;
                                                                                                        TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (thirdLabel != null) {
                                                                                                            id = ViewResourceIds.sixthLayoutId;
                                                                                                            RelativeLayout sixthLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (sixthLayout != null) {
                                                                                                                id = ViewResourceIds.fourthLabelId;
                                                                                                                TextView fourthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (fourthLabel != null) {
                                                                                                                    id = ViewResourceIds.fifthLabelId;
                                                                                                                    TextView fifthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (fifthLabel != null) {
                                                                                                                        id = ViewResourceIds.sixthLabelId;
                                                                                                                        TextView sixthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (sixthLabel != null) {
                                                                                                                            id = ViewResourceIds.cardNoViewId;
                                                                                                                            // Cast to CardNoTextView, which sits among the label
                                                                                                                            // lookups but is kept in its own typed field.
                                                                                                                            CardNoTextView cardNoView = (CardNoTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (cardNoView != null) {
                                                                                                                                id = ViewResourceIds.seventhLabelId;
                                                                                                                                TextView seventhLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (seventhLabel != null) {
                                                                                                                                    id = ViewResourceIds.eighthLabelId;
                                                                                                                                    TextView eighthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (eighthLabel != null) {
                                                                                                                                        id = ViewResourceIds.ninthLabelId;
                                                                                                                                        TextView ninthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (ninthLabel != null) {
                                                                                                                                            id = ViewResourceIds.tenthLabelId;
                                                                                                                                            TextView tenthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tenthLabel != null) {
                                                                                                                                                id = ViewResourceIds.eleventhLabelId;
                                                                                                                                                TextView eleventhLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (eleventhLabel != null) {
                                                                                                                                                    id = ViewResourceIds.twelfthLabelId;
                                                                                                                                                    TextView twelfthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (twelfthLabel != null) {
                                                                                                                                                        id = ViewResourceIds.thirteenthLabelId;
                                                                                                                                                        TextView thirteenthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (thirteenthLabel != null) {
                                                                                                                                                            id = ViewResourceIds.fourteenthLabelId;
                                                                                                                                                            TextView fourteenthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (fourteenthLabel != null) {
                                                                                                                                                                id = ViewResourceIds.fifteenthLabelId;
                                                                                                                                                                TextView fifteenthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (fifteenthLabel != null) {
                                                                                                                                                                    id = ViewResourceIds.sixteenthLabelId;
                                                                                                                                                                    TextView sixteenthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (sixteenthLabel != null) {
                                                                                                                                                                        id = ViewResourceIds.thirdInputId;
                                                                                                                                                                        // Third ReportEditText, looked up after all sixteen
                                                                                                                                                                        // earlier labels and before the seventeenth.
                                                                                                                                                                        ReportEditText thirdInput = (ReportEditText)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (thirdInput != null) {
                                                                                                                                                                            id = ViewResourceIds.seventeenthLabelId;
                                                                                                                                                                            TextView seventeenthLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (seventeenthLabel != null) {
                                                                                                                                                                                id = ViewResourceIds.seventhLayoutId;
                                                                                                                                                                                RelativeLayout seventhLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (seventhLayout != null) {
                                                                                                                                                                                    id = ViewResourceIds.fifthDividerId;
                                                                                                                                                                                    View fifthDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (fifthDivider != null) {
                                                                                                                                                                                        id = ViewResourceIds.agreementCheckBoxId;
                                                                                                                                                                                        // Last of the 44 lookups. Reaching it means every
                                                                                                                                                                                        // other view in the chain was found.
                                                                                                                                                                                        WalletCheckBox agreementCheckBox = (WalletCheckBox)ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (agreementCheckBox != null) {
                                                                                                                                                                                            // Reached only when all 44 lookups found a view. The
                                                                                                                                                                                            // root is cast to RelativeLayout here, after the
                                                                                                                                                                                            // lookups. The arguments follow the constructor's
                                                                                                                                                                                            // parameter order, which differs from the field
                                                                                                                                                                                            // declaration order, so swapping two arguments of
                                                                                                                                                                                            // the same type would still compile but bind the
                                                                                                                                                                                            // wrong views.
                                                                                                                                                                                            return new BankCardBindInfoInputActivityBinding((RelativeLayout)rootView, firstLayout, secondLayout, gridLayout, scrollView, button, toolBar, firstImage, firstInput, firstLabel, thirdLayout, firstDivider, secondDivider, secondImage, thirdImage, avatarImage, frameLayout, thirdDivider, fourthDivider, fourthLayout, secondInput, secondLabel, fifthLayout, fourthImage, thirdLabel, sixthLayout, fourthLabel, fifthLabel, sixthLabel, cardNoView, seventhLabel, eighthLabel, ninthLabel, tenthLabel, eleventhLabel, twelfthLabel, thirteenthLabel, fourteenthLabel, fifteenthLabel, sixteenthLabel, thirdInput, seventeenthLabel, seventhLayout, fifthDivider, agreementCheckBox);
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
                }
            }

            // Any null lookup falls out of the nested ifs to here, with id still holding the id
            // that failed. For example, if thirdLayoutId is missing, the first nine lookups pass,
            // id equals ViewResourceIds.thirdLayoutId, and the message ends with that id's full
            // resource name as returned by getResourceName.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    /**
     * Private, so only bind creates instances, after every argument has been checked non-null. It
     * stores each argument without further checks.
     */
    private BankCardBindInfoInputActivityBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout, @NonNull WalletGridRelativeLayout gridLayout, @NonNull ScrollView scrollView, @NonNull WalletButton button, @NonNull WalletToolBar toolBar, @NonNull ImageView firstImage, @NonNull ReportEditText firstInput, @NonNull TextView firstLabel, @NonNull RelativeLayout thirdLayout, @NonNull View firstDivider, @NonNull View secondDivider, @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull CircleImageView avatarImage, @NonNull FrameLayout frameLayout, @NonNull View thirdDivider, @NonNull View fourthDivider, @NonNull RelativeLayout fourthLayout, @NonNull ReportEditText secondInput, @NonNull TextView secondLabel, @NonNull RelativeLayout fifthLayout, @NonNull ImageView fourthImage, @NonNull TextView thirdLabel, @NonNull RelativeLayout sixthLayout, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull CardNoTextView cardNoView, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel, @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel, @NonNull TextView fourteenthLabel, @NonNull TextView fifteenthLabel, @NonNull TextView sixteenthLabel, @NonNull ReportEditText thirdInput, @NonNull TextView seventeenthLabel, @NonNull RelativeLayout seventhLayout, @NonNull View fifthDivider, @NonNull WalletCheckBox agreementCheckBox) {
        // rootLayout is the only private view field. The other 44 are public final and are read
        // directly by callers.
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.gridLayout = gridLayout;
        this.scrollView = scrollView;
        this.button = button;
        this.toolBar = toolBar;
        this.firstImage = firstImage;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.thirdLayout = thirdLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.avatarImage = avatarImage;
        this.frameLayout = frameLayout;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fourthLayout = fourthLayout;
        this.secondInput = secondInput;
        this.secondLabel = secondLabel;
        this.fifthLayout = fifthLayout;
        this.fourthImage = fourthImage;
        this.thirdLabel = thirdLabel;
        this.sixthLayout = sixthLayout;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.cardNoView = cardNoView;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
        this.sixteenthLabel = sixteenthLabel;
        this.thirdInput = thirdInput;
        this.seventeenthLabel = seventeenthLabel;
        this.seventhLayout = seventhLayout;
        this.fifthDivider = fifthDivider;
        this.agreementCheckBox = agreementCheckBox;
    }

    /**
     * Implements ViewBinding.getRoot, the accessor generic ViewBinding code uses to reach the
     * inflated root.
     */
    @Override
    @NonNull
    public View getRoot() {
        // Instance call: this is passed as the receiver and false as the static flag, with an
        // empty argument array.
        PatchProxyResult var1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], View.class);
        // Without a patch it delegates to getRootLayout, so both methods return the same
        // RelativeLayout.
        return var1.isSupported ? (View)var1.result : getRootLayout();
    }
}
