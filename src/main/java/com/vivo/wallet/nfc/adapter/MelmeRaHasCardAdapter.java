/*
 * Binds a list of held-card beans to RecyclerView rows, each showing a card image, a title, an
 * optional subtitle, an optional logo and an accessibility description, all chosen from the bean's
 * cardType string. onCreateViewHolder inflates one layout into a HasOtherCardsHolder, which
 * applies the text styling once. onBindViewHolder then fills that holder for each position, taking
 * pictures from bundled drawables, from a background decode for "/storage" paths, or from Glide
 * for other non-empty values. Each bind also schedules selectMatchingCard 800 ms later on the main
 * thread, and it highlights the row when the bean's type matches the packageOrCardType given to
 * the constructor. The overridden methods and selectMatchingCard each first offer their arguments
 * to PatchProxy, and when it reports support they return its result instead of running their own
 * body.
 */
package com.vivo.wallet.nfc.adapter;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.listitem.ListItemColorIds;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.nfc.bean.MelmeRaHasCardBean;
import com.vivo.wallet.nfc.view.OsDivider;
import com.vivo.wallet.resources.component.RoundImageView;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import java.util.List;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import wallet.settings.util.HighlightAnimator;

import thread2.ThreadUtils;

import wallet.face.res.Drawables;
import wallet.face.res.ViewIds;
import wallet.face.res.Layouts;
import wallet.face.res.Strings;
import wallet.face.res.Dimens;
import wallet.face.res.Colors;

import app.nfc.melmera.MelmeRaResolver;

import app.melmera.PaySettingTracker;
import app.melmera.MelmeRaUtils;
import app.melmera.LogUtils2;
import app.melmera.RoundCornerUtils;

/**
 * Adapter for the card bag list of cards the user already holds. Each row shows one
 * MelmeRaHasCardBean; cardType is a numeric string, and "99999" marks an aggregate row whose
 * cardNum holds a count rather than a card number.
 */
public class MelmeRaHasCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class, including the
     * calls inside the anonymous Runnables and the click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for inflating, resources, strings and Glide requests. The background image callbacks
     * check that it is non-null and not destroyed before they touch any view.
     */
    private Context context;

    /**
     * Backing list, read by position in onBindViewHolder and counted in getItemCount. Both methods
     * treat a null or empty list as having no rows.
     */
    private List<MelmeRaHasCardBean> cardBeans;

    /**
     * Compared in selectMatchingCard with each row's cardType. It matches either as the bare type
     * string or as the type appended to a fixed package-name prefix.
     */
    private String packageOrCardType;
    /**
     * Receives addHighlight with the row's itemView when the row matches packageOrCardType.
     */
    private HighlightAnimator cardSelectListener;

    /**
     * Read once in the constructor, so the row style stays fixed for this adapter's lifetime. When
     * true, rows show the divider and use the newer padding set; when false, they use the legacy
     * padding with no divider.
     */
    private boolean newStyleEnabled;

    /**
     * Stores the references as given, with no copy of the list. Later changes to the caller's list
     * reach the rows only when the adapter is notified through the usual RecyclerView calls.
     */
    public MelmeRaHasCardAdapter(Context context, List<MelmeRaHasCardBean> cardBeans, String packageOrCardType,
                                 HighlightAnimator cardSelectListener) {
        this.context = context;
        this.cardBeans = cardBeans;
        this.packageOrCardType = packageOrCardType;
        this.cardSelectListener = cardSelectListener;
        this.newStyleEnabled = RomUtils.isFuntouchOs15();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as supported, its result is cast and returned as the
        // holder, and no layout is inflated.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 5979, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. Every row
        // uses this single layout whatever the viewType.
        View view = LayoutInflater.from(context).inflate(Layouts.itemMelmeRaHasCard, parent, false);
        return new HasOtherCardsHolder(context, view);
    }

    /**
     * Fills one row in a fixed order: padding and divider, background, title, subtitle, card
     * image, logo, the delayed highlight check, the click handler, and last the content
     * description. The description is built from the text views, so it must come after they are
     * filled.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 5980, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list is guarded against being null or empty, and a null entry at the position is
        // skipped the same way. getItemCount returns 0 for the same list cases.
        if (cardBeans == null || cardBeans.isEmpty()) {
            return;
        }
        MelmeRaHasCardBean cardBean = cardBeans.get(position);
        if (null == cardBean) {
            return;
        }
        // Only HasOtherCardsHolder rows are filled, and onCreateViewHolder creates no other kind.
        if (holder instanceof HasOtherCardsHolder) {
            HasOtherCardsHolder hasOtherCardsHolder = (HasOtherCardsHolder) holder;
            // The divider height is refreshed on every bind before its visibility is set from
            // newStyleEnabled.
            hasOtherCardsHolder.divider.refreshDividerHeight();
            hasOtherCardsHolder.divider.setVisibility(newStyleEnabled ? View.VISIBLE : View.GONE);
            if (newStyleEnabled) {
                // In the newer style the first row takes firstItemPaddingTop as its top padding,
                // while later rows use itemPaddingVertical top and bottom. Padding is set on every
                // bind in every branch because holders are reused across positions.
                if (position == 0) {
                    hasOtherCardsHolder.contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                            context.getResources().getDimensionPixelSize(Dimens.firstItemPaddingTop),
                            context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                            context.getResources().getDimensionPixelSize(Dimens.itemPaddingVertical));
                } else {
                    hasOtherCardsHolder.contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                            context.getResources().getDimensionPixelSize(Dimens.itemPaddingVertical),
                            context.getResources().getDimensionPixelSize(Dimens.itemPaddingHorizontal),
                            context.getResources().getDimensionPixelSize(Dimens.itemPaddingVertical));
                }
            } else {
                // The legacy style uses one horizontal and one vertical value for all rows,
                // including the first.
                hasOtherCardsHolder.contentLayout.setPadding(context.getResources().getDimensionPixelSize(Dimens.legacyItemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.legacyItemPaddingVertical),
                        context.getResources().getDimensionPixelSize(Dimens.legacyItemPaddingHorizontal),
                        context.getResources().getDimensionPixelSize(Dimens.legacyItemPaddingVertical));
            }




            // A new ClickHighlightDrawable is set as the row background on each bind, with
            // itemPressedColor as its pressed color.
            hasOtherCardsHolder.itemView.setBackground(new ClickHighlightDrawable(context, context.getColor(Colors.itemPressedColor)));

            // One crossfade transition is built per bind and shared by the Glide requests below,
            // including those started later from the background-load callbacks.
            DrawableTransitionOptions options = DrawableTransitionOptions.withCrossFade(
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build());
            // Title rules when cardName is non-empty: type "99999" shows cardCountTitle formatted
            // with cardNum parsed as an int, with 0 as the fallback (cardNum "3" gives 3); type
            // "108" appends a suffix string in full-width parentheses; every other type shows
            // cardName as is. When cardName is empty, only type "103" sets a title.
            if (!TextUtils.isEmpty(cardBean.cardName)) {
                if (TextUtils.equals(cardBean.cardType, "99999")) {
                    hasOtherCardsHolder.titleView.setText(context.getString(Strings.cardCountTitle, MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0)));

                } else if (TextUtils.equals(cardBean.cardType, "108")) {
                    hasOtherCardsHolder.titleView.setText(cardBean.cardName + "（" + context.getString(Strings.cardNameSuffixType108) + "）");
                } else {
                    hasOtherCardsHolder.titleView.setText(cardBean.cardName);
                }
            } else {
                if (TextUtils.equals(cardBean.cardType, "103")) {
                    hasOtherCardsHolder.titleView.setText(context.getString(Strings.cardTitleType103));
                }
            }
            // The subtitle shows whenever cardNum is non-empty. For type "99999" the two fields
            // swap places: cardName goes here, while cardNum became the count in the title.
            if (!TextUtils.isEmpty(cardBean.cardNum)) {
                hasOtherCardsHolder.subtitleView.setVisibility(View.VISIBLE);
                if (TextUtils.equals(cardBean.cardType, "99999")) {
                    hasOtherCardsHolder.subtitleView.setText(cardBean.cardName);
                } else if (TextUtils.equals(cardBean.cardType, "104")) {
                    // Type "104" puts a prefix string before the raw cardNum; other types show
                    // cardNum unchanged.
                    hasOtherCardsHolder.subtitleView.setText(context.getString(Strings.cardNumPrefixType104) + cardBean.cardNum);
                } else {
                    hasOtherCardsHolder.subtitleView.setText(cardBean.cardNum);
                }
            } else {
                // With an empty cardNum, only type "102" shows a subtitle. It holds the balance
                // queried for cardAid, run through WalletUtils.formatYuanWithGrouping and placed
                // into balanceFormat. The query runs synchronously on the thread that binds.
                if (TextUtils.equals(cardBean.cardType, "102")) {
                    try {
                        // Made visible before the query, so the catch below can hide it again if
                        // the query or the formatting throws, and the bind carries on.
                        hasOtherCardsHolder.subtitleView.setVisibility(View.VISIBLE);
                        String balance = MelmeRaResolver.getInstance().queryBusBalance(cardBean.cardAid);
                        hasOtherCardsHolder.subtitleView.setText(context.getString(Strings.balanceFormat, WalletUtils.formatYuanWithGrouping(balance)));
                    } catch (Exception e) {
                        hasOtherCardsHolder.subtitleView.setVisibility(View.GONE);
                    }
                } else {
                    // Every other type with no cardNum hides the subtitle, which clears a subtitle
                    // left by an earlier use of the holder.
                    hasOtherCardsHolder.subtitleView.setVisibility(View.GONE);
                }
            }

            // Picks the image: type "103" always uses a bundled icon. Otherwise cardPic decides:
            // "/storage" paths are decoded off the main thread, values starting with "file" are
            // matched by substring to bundled styles, any other non-empty value goes to Glide
            // unchanged, and an empty value shows the stack icon.
            if (TextUtils.equals(cardBean.cardType, "103")) {
                hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardType103Icon);

            } else {
                if (!TextUtils.isEmpty(cardBean.cardPic)) {
                    if (cardBean.cardPic.startsWith("/storage")) {
                        // For the aggregate type, a count above 1 (cardNum "2") shows the stack
                        // icon and skips the load. A count of 1, of 0, or an unparsable value,
                        // which counts as 0, loads the single picture.
                        if (TextUtils.equals(cardBean.cardType, "99999")) {
                            if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                            } else {
                                // loadCustomCardImage runs on a background thread, and the result
                                // goes back to the main thread because Glide's into and
                                // setImageResource must be called there.
                                ThreadUtils.runOnBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Reads cardBean.cardPic when the task runs, not when it
                                        // is scheduled.
                                        Bitmap bitmap = MelmeRaResolver.getInstance().loadCustomCardImage(cardBean.cardPic);
                                        ThreadUtils.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5984, new Class[0], Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // The activity may be gone by the time the load
                                                // finishes. In that case the result is dropped and
                                                // the image view is left unchanged.
                                                if (MelmeRaHasCardAdapter.this.context != null && !MelmeRaUtils.isContextDestroyed(context)) {
                                                    // A null bitmap sets mifareCardStyle1 directly. A
                                                    // non-null bitmap goes through Glide, with that same
                                                    // drawable as the placeholder and cardPlaceholder
                                                    // for both error and fallback.
                                                    if (bitmap != null) {
                                                        Glide.with(MelmeRaHasCardAdapter.this.context).load(bitmap).fallback(Drawables.cardPlaceholder)
                                                                .placeholder(Drawables.mifareCardStyle1).error(Drawables.cardPlaceholder).transition(options).into(hasOtherCardsHolder.cardImage);
                                                    } else {
                                                        hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle1);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // Non-aggregate rows with a "/storage" path always take this
                            // background load, with no count check.
                            ThreadUtils.runOnBackground(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5985, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Same loader and main-thread hand-off as the aggregate branch
                                    // above.
                                    Bitmap bitmap = MelmeRaResolver.getInstance().loadCustomCardImage(cardBean.cardPic);
                                    ThreadUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5986, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Same lifetime check as the aggregate branch: if the
                                            // context is gone or destroyed, the decoded bitmap is
                                            // not applied.
                                            if (MelmeRaHasCardAdapter.this.context != null && !MelmeRaUtils.isContextDestroyed(context)) {
                                                if (bitmap != null) {
                                                    Glide.with(MelmeRaHasCardAdapter.this.context).load(bitmap).fallback(Drawables.cardPlaceholder)
                                                            .placeholder(Drawables.mifareCardStyle1).error(Drawables.cardPlaceholder).transition(options).into(hasOtherCardsHolder.cardImage);
                                                } else {
                                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle1);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else if (cardBean.cardPic.startsWith("file")) {
                        // The substring checks run in the order written and the first match wins,
                        // so a cardPic that contains several style names takes the earliest one
                        // listed. Each bundled style still gives way to the stack icon for an
                        // aggregate row whose count is above 1.
                        if (cardBean.cardPic.contains("bank_card_style_au")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.bankCardStyleAu);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.bankCardStyleAu);
                            }
                        } else if (cardBean.cardPic.contains("bank_card_style_cu")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.bankCardStyleCu);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.bankCardStyleCu);
                            }
                        } else if (cardBean.cardPic.contains("bank_card_style_gold")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.bankCardStyleGold);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.bankCardStyleGold);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_1")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle1);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle1);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_2")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle2);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle2);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_3")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle3);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle3);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_4")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle4);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle4);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_5")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle5);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle5);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_6")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle6);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle6);
                            }
                        } else if (cardBean.cardPic.contains("mifare_card_style_7")) {
                            if (TextUtils.equals(cardBean.cardType, "99999")) {
                                if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                                } else {
                                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle7);
                                }
                            } else {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.mifareCardStyle7);
                            }
                        } else {
                            // A "file" value that matches none of the style names gets
                            // defaultFileCardStyle, with no aggregate-count check.
                            hasOtherCardsHolder.cardImage.setImageResource(Drawables.defaultFileCardStyle);
                        }
                    } else {
                        // Any other non-empty cardPic is passed straight to Glide, with
                        // cardPlaceholder for placeholder, error and fallback. Only an aggregate
                        // row with a count above 1 skips the load.
                        if (TextUtils.equals(cardBean.cardType, "99999")) {
                            if (MelmeRaUtils.parseIntOrDefault(cardBean.cardNum, 0) > 1) {
                                hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                            } else {
                                Glide.with(context).load(cardBean.cardPic)
                                        .fallback(Drawables.cardPlaceholder)
                                        .placeholder(Drawables.cardPlaceholder)
                                        .error(Drawables.cardPlaceholder)
                                        .transition(options)
                                        .into(hasOtherCardsHolder.cardImage);
                            }
                        } else {
                            Glide.with(context).load(cardBean.cardPic)
                                    .fallback(Drawables.cardPlaceholder)
                                    .placeholder(Drawables.cardPlaceholder)
                                    .error(Drawables.cardPlaceholder)
                                    .transition(options)
                                    .into(hasOtherCardsHolder.cardImage);
                        }
                    }
                } else {
                    // An empty cardPic shows the stack icon for every type except "103", not only
                    // for the aggregate type.
                    hasOtherCardsHolder.cardImage.setImageResource(Drawables.cardStackIcon);
                }

            }

            // The logo shows only for "file" card pictures that come with a non-empty logoUrl. All
            // other rows hide the container, so a reused holder never keeps an earlier row's logo
            // visible.
            if (!TextUtils.isEmpty(cardBean.cardPic) && cardBean.cardPic.startsWith("file") && !TextUtils.isEmpty(cardBean.logoUrl)) {
                hasOtherCardsHolder.logoContainer.setVisibility(View.VISIBLE);
                // clone() copies the request before the shared transition is applied, and
                // logoPlaceholder covers the placeholder, error and fallback states.
                Glide.with(context).load(cardBean.logoUrl)
                        .fallback(Drawables.logoPlaceholder)
                        .placeholder(Drawables.logoPlaceholder)
                        .error(Drawables.logoPlaceholder)
                        .clone()
                        .transition(options)
                        .into(hasOtherCardsHolder.logoImage);
            } else {
                hasOtherCardsHolder.logoContainer.setVisibility(View.GONE);
            }

            // selectMatchingCard runs 800 ms after the bind on the main thread rather than during
            // it. The lambda keeps this bind's cardBean and holder.
            ThreadUtils.runOnMainThreadDelayed(() -> {
                selectMatchingCard(cardBean, hasOtherCardsHolder);
            }, 800L);

            // The listener is replaced on every bind, so a reused holder always opens the bean it
            // currently shows.
            hasOtherCardsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5987, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (v != null) {
                        // Repeated fast taps on the same view id are ignored, so a quick double
                        // tap opens one jump only.
                        if (DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
                            return;
                        }
                        // Logs the whole bean as JSON before the jump.
                        LogUtils2.logInfo("MelmeRaHasCardAdapter", "newMelmeRaListBean: " + new Gson().toJson(cardBean));
                        String jumpUrl = cardBean.cardLink;
                        // A fixed parameter string that starts with "&" is appended, so cardLink
                        // is expected to already hold a query part. The combined link is passed to
                        // MelmeRaUtils.jumpToMelmeRaDp together with the context.
                        MelmeRaUtils.jumpToMelmeRaDp(context, jumpUrl + "&ig=2&eff=4&bf=1&f_spm=30_110_558_1_657_20230725&prbd=1");
                        // Tracking depends on the type: the aggregate row reports a sheet show,
                        // while any other row reports the opened card with its cardType, cardAid
                        // and cardName.
                        if (TextUtils.equals(cardBean.cardType, "99999")) {
                            PaySettingTracker.reportSheetShow();
                        } else {
                            PaySettingTracker.reportModuleCardOpen(cardBean.cardType, cardBean.cardAid, cardBean.cardName);
                        }
                    }
                }
            });

            // Title and subtitle are read back from the views after they were filled above, so the
            // spoken text follows what is on screen. Each TextView is handed to
            // MelmeRaUtils.formatCardNumber.
            String cardTitle = MelmeRaUtils.formatCardNumber(context, hasOtherCardsHolder.titleView);
            String cardSubTitle = MelmeRaUtils.formatCardNumber(context, hasOtherCardsHolder.subtitleView);

            // Types not listed here, including "99999", get an empty description. Type "102"
            // appends the subtitle's raw text instead of the formatted subtitle, type "103" uses
            // only its fixed title string, and type "108" has no added string.
            String cardContentDescription = "";
            if (TextUtils.equals(cardBean.cardType, "101")) {
                cardContentDescription = context.getString(Strings.descPrefixType101) + cardTitle;
            } else if (TextUtils.equals(cardBean.cardType, "102")) {
                cardContentDescription = context.getString(Strings.descPrefixType102) + cardTitle + hasOtherCardsHolder.subtitleView.getText().toString();
            } else if (TextUtils.equals(cardBean.cardType, "103")) {
                cardContentDescription = context.getString(Strings.cardTitleType103);
            } else if (TextUtils.equals(cardBean.cardType, "104")) {
                cardContentDescription = context.getString(Strings.descPrefixType104) + cardTitle + cardSubTitle;
            } else if (TextUtils.equals(cardBean.cardType, "105")) {
                cardContentDescription = cardTitle + context.getString(Strings.descSuffixType105);
            } else if (TextUtils.equals(cardBean.cardType, "106")) {
                cardContentDescription = cardTitle + cardSubTitle + context.getString(Strings.descSuffixType106);
            } else if (TextUtils.equals(cardBean.cardType, "108")) {
                cardContentDescription = cardTitle + cardSubTitle;
            } else if (TextUtils.equals(cardBean.cardType, "114")) {
                cardContentDescription = context.getString(Strings.descPrefixType114) + cardTitle + cardSubTitle;
            } else if (TextUtils.equals(cardBean.cardType, "115")) {
                cardContentDescription = context.getString(Strings.descPrefixType115) + cardTitle + cardSubTitle;
            } else if (TextUtils.equals(cardBean.cardType, "116")) {
                cardContentDescription = context.getString(Strings.descPrefixType116) + cardTitle + cardSubTitle;
            }

            // Set on every bind, so an empty string also clears a description left from an earlier
            // use of the holder.
            hasOtherCardsHolder.itemView.setContentDescription(cardContentDescription);
        }
    }

    /**
     * Returns the list size, or 0 when the list is null or empty. This matches the guard in
     * onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (cardBeans == null || cardBeans.isEmpty()) {
            return 0;
        }
        return cardBeans.size();
    }

    /**
     * Highlights the row through cardSelectListener when its cardType matches packageOrCardType.
     * It runs from the delayed main-thread task scheduled in onBindViewHolder.
     */
    private void selectMatchingCard(MelmeRaHasCardBean cardBean, HasOtherCardsHolder hasOtherCardsHolder) {
        if (PatchProxy.proxy(new Object[]{cardBean, hasOtherCardsHolder}, this, changeQuickRedirect, false, 5982, new Class[]{MelmeRaHasCardBean.class, HasOtherCardsHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The search type code is reset to an empty string on every call, before any type check
        // and whether or not a match follows.
        MelmeRaUtils.setSearchTypeCode("");
        // Each listed type highlights the row when packageOrCardType equals the type itself or the
        // prefixed form ending in that type. For example, cardType "104" matches "104" or the
        // prefixed value ending in "pay104". Type "99999" and unlisted types never highlight.
        if (TextUtils.equals(cardBean.cardType, "101")) {
            if (TextUtils.equals(packageOrCardType, "101") || TextUtils.equals(packageOrCardType, "com.vivo.pay101")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "102")) {
            if (TextUtils.equals(packageOrCardType, "102") || TextUtils.equals(packageOrCardType, "com.vivo.pay102")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "103")) {
            if (TextUtils.equals(packageOrCardType, "103") || TextUtils.equals(packageOrCardType, "com.vivo.pay103")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "104")) {
            if (TextUtils.equals(packageOrCardType, "104") || TextUtils.equals(packageOrCardType, "com.vivo.pay104")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "105")) {
            if (TextUtils.equals(packageOrCardType, "105") || TextUtils.equals(packageOrCardType, "com.vivo.pay105")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "106")) {
            if (TextUtils.equals(packageOrCardType, "106") || TextUtils.equals(packageOrCardType, "com.vivo.pay106")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "108")) {
            if (TextUtils.equals(packageOrCardType, "108") || TextUtils.equals(packageOrCardType, "com.vivo.pay108")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "114")) {
            if (TextUtils.equals(packageOrCardType, "114") || TextUtils.equals(packageOrCardType, "com.vivo.pay114")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "115")) {
            if (TextUtils.equals(packageOrCardType, "115") || TextUtils.equals(packageOrCardType, "com.vivo.pay115")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        } else if (TextUtils.equals(cardBean.cardType, "116")) {
            if (TextUtils.equals(packageOrCardType, "116") || TextUtils.equals(packageOrCardType, "com.vivo.pay116")) {
                cardSelectListener.addHighlight(hasOtherCardsHolder.itemView);
            }
        }
    }

    /**
     * Holds the views of one row and applies the styling that does not depend on the bound bean.
     * onBindViewHolder then sets only the content, padding, background and visibility.
     */
    public static class HasOtherCardsHolder extends RecyclerView.ViewHolder {

        /**
         * Container that onBindViewHolder shows or hides around logoImage.
         */
        RelativeLayout logoContainer;
        ImageView logoImage;

        TextView titleView;

        TextView subtitleView;

        /**
         * The card picture. It gets night-mode handling and a 6 dp outline radius once, in the
         * constructor.
         */
        RoundImageView cardImage;

        /**
         * Receives the style-dependent padding on each bind.
         */
        RelativeLayout contentLayout;

        OsDivider divider;

        /**
         * Looks up each view once per holder. The context is used only during construction and is
         * not stored.
         */
        public HasOtherCardsHolder(Context context, View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(ViewIds.contentLayout);
            cardImage = itemView.findViewById(ViewIds.cardImage);
            titleView = itemView.findViewById(ViewIds.cardTitle);
            subtitleView = itemView.findViewById(ViewIds.cardSubtitle);
            divider = itemView.findViewById(ViewIds.divider);

            logoContainer = itemView.findViewById(ViewIds.logoContainer);
            logoImage = itemView.findViewById(ViewIds.logoImage);

            // Only under the style-16 check is the logo background looked up and given the default
            // icon through ViewStyleUtils.
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                View logoContainerBg = itemView.findViewById(ViewIds.logoBackground);
                ViewStyleUtils.setDefaultIcon(logoContainerBg);
            }

            // The primary text color id comes from VGlobalThemeUtils with
            // ListItemColorIds.primaryTextColor plus a named color resource, and is then turned
            // into a color value through VResUtils.
            int textColor = VGlobalThemeUtils.getGlobalIdentifier(context,
                    ListItemColorIds.primaryTextColor,
                    false,
                    "vigour_text_color_primary_light",
                    "color",
                    "vivo");
            // Each text view is null-checked before styling. The title gets 16 sp with text weight
            // 60; the subtitle below gets 11 sp with weight 55.
            if (titleView != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                titleView.setTextColor(VResUtils.getColor(context, textColor));
                VTextWeightUtils.setTextWeight60(titleView);
            }
            if (subtitleView != null) {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);

                // The subtitle color is resolved the same way from
                // ListItemColorIds.summaryTextColor.
                int textSubColor = VGlobalThemeUtils.getGlobalIdentifier(context,
                        ListItemColorIds.summaryTextColor,
                        false,
                        "vigour_preference_summary_ex_text_color",
                        "color",
                        "vivo");
                subtitleView.setTextColor(VResUtils.getColor(context, textSubColor));
                VTextWeightUtils.setTextWeight55(subtitleView);
            }
            // Applies the current night-mode type to the card image.
            DeviceInfo.setNightMode(cardImage, DeviceInfo.nightModeType);
            // Rounds the card image outline with a 6 dp radius converted to pixels for this
            // context's density.
            RoundCornerUtils.setViewOutlineRadius(DisplayUtils.dpToPx(context, 6.0f), cardImage);
        }

    }
}
