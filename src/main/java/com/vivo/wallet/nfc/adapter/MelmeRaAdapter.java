/*
 * Shows a list of card modules as rows of three kinds: an add-card row, a row that hosts a nested
 * vertical list of existing cards, and an empty row. bindData stores the module list, the search
 * code and the reporter, and getItemViewType picks each row's kind from the bean at the same
 * position. onCreateViewHolder inflates a layout per kind, and onBindViewHolder fills the add-card
 * row's padding, title and click handler. For a has-card row it builds a MelmeRaHasCardAdapter
 * over that module's cardList. When a module's type matches the search code, its row view is
 * passed to MelmeRaUtils.searchMelmeRa together with the reporter.
 */
package com.vivo.wallet.nfc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.listitem.ListItemColorIds;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.expose.root.ExposeRecyclerView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.nfc.bean.MelmeRaModuleBean;
import com.vivo.wallet.nfc.view.OsDivider;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import java.util.List;

import wallet.settings.util.HighlightAnimator;

import wallet.face.res.ViewIds;
import wallet.face.res.Layouts;
import wallet.face.res.Strings;
import wallet.face.res.Dimens;
import wallet.face.res.Colors;

import app.melmera.MelmeRaUtils;
import app.melmera.LogUtils2;

/**
 * description: 卡包页面CardBagAdapter
 */

public class MelmeRaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result, or returns early for void methods, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by bindData; adapter positions index straight into it, and a null or empty list
     * yields zero rows.
     */
    private List<MelmeRaModuleBean> cardModules;
    private OnCardClickListener clickListener;
    private Context context;
    /**
     * Compared in onBindViewHolder against "add_" or "com.vivo.payadd_" followed by a module type,
     * and also handed to each nested MelmeRaHasCardAdapter.
     */
    private String mSearchTypeCode;
    /**
     * Handed unchanged to MelmeRaUtils.searchMelmeRa and to each nested MelmeRaHasCardAdapter.
     */
    private HighlightAnimator mReporter;
    /**
     * Fixed once in the constructor from RomUtils; chooses the divider visibility and which
     * padding set add-card rows get.
     */
    private boolean useNewStyle;

    /**
     * Called from the add-card row's click handler with the bean bound to that row.
     */
    public interface OnCardClickListener {
        void onCardClick(MelmeRaModuleBean melmeRaModuleBean);
    }

    public MelmeRaAdapter(Context mContext) {
        this.context = mContext;
        useNewStyle = RomUtils.isFuntouchOs15();
    }

    public void setClickListener(OnCardClickListener cardClickListener) {
        this.clickListener = cardClickListener;
    }

    /**
     * Only replaces the three references and logs the search code; it sends no change
     * notification, so rows already on screen refresh only when the caller notifies the adapter.
     */
    public void bindData(List<MelmeRaModuleBean> cardModuleBeans, String searchTypeCode, HighlightAnimator reporter) {

        if (PatchProxy.proxy(new Object[]{cardModuleBeans, searchTypeCode, reporter}, this, changeQuickRedirect, false, 5973,
                new Class[]{List.class, String.class, HighlightAnimator.class}, Void.TYPE).isSupported) {
            return;
        }

        this.cardModules = cardModuleBeans;
        this.mSearchTypeCode = searchTypeCode;
        this.mReporter = reporter;

        LogUtils2.logInfo("MelmeRaAdapter", "mSearchTypeCode: " + mSearchTypeCode);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)},
                this, changeQuickRedirect, false, 5974, new Class[]{ViewGroup.class, Integer.TYPE},
                RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        RecyclerView.ViewHolder melmeRaHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // View types map to layouts: 0 is the add-card row, 1 the has-card row with a nested list,
        // 2 the empty row, matching the values returned by getItemViewType.
        if (viewType == 0) {
            View createNewCardView = layoutInflater.inflate(Layouts.layout_create_new_card, parent, false);
            melmeRaHolder = new AddCardViewHolder(context, createNewCardView);
        } else if (1 == viewType) {
            View hasCardView = layoutInflater.inflate(Layouts.layout_has_card, parent, false);
            melmeRaHolder = new HasCardViewHolder(hasCardView);
        } else if (2 == viewType) {
            View emptyView = layoutInflater.inflate(Layouts.layout_card_empty, parent, false);
            melmeRaHolder = new EmptyViewHolder(emptyView);
        }
        return melmeRaHolder;
    }

    @Override
    public int getItemCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 5977, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // A null list and an empty list are both treated as zero rows.
        if (cardModules == null || cardModules.isEmpty()) {
            return 0;
        }
        return cardModules.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)},
                this, changeQuickRedirect, false, 5976, new Class[]{Integer.TYPE},
                Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Order matters here: a module with cards is type 1 even when needShow is 1. Example:
        // cardList with 2 cards and needShow 0 gives 1; an empty cardList with needShow 1 gives 0;
        // a null bean or needShow 0 with no cards gives 2.
        if (cardModules != null && cardModules.get(position) != null
                && cardModules.get(position).cardList != null
                && !cardModules.get(position).cardList.isEmpty()) {
            return 1;
        }

        if (cardModules != null && cardModules.get(position) != null
                && cardModules.get(position).needShow == 1) {
            return 0;
        }

        return 2;
    }

    @SuppressLint({"RecyclerView", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5975,
                new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against binding before bindData has supplied data.
        if (cardModules == null || cardModules.isEmpty()) {
            return;
        }

        // Uses the same position as getItemViewType, so the holder's class matches the bean that
        // chose it.
        MelmeRaModuleBean mCardModuleBean = cardModules.get(position);
        if (mCardModuleBean == null) {
            return;
        }
        if (holder instanceof AddCardViewHolder) {

            AddCardViewHolder addCardViewHolder = (AddCardViewHolder) holder;
            // The divider height is refreshed on every bind, before its visibility is set from
            // useNewStyle.
            addCardViewHolder.divider.refreshDividerHeight();
            addCardViewHolder.divider.setVisibility(useNewStyle ? View.VISIBLE : View.GONE);
            if (useNewStyle) {
                // In the new style the first row gets dimen10 top padding and later rows dimen9,
                // all with dimen3 sides; the old style uses dimen7 sides and dimen1 top and bottom
                // for every row.
                if (position == 0) {
                    addCardViewHolder.container.setPadding(context.getResources().getDimensionPixelSize(Dimens.dimen3),
                            context.getResources().getDimensionPixelSize(Dimens.dimen10),
                            context.getResources().getDimensionPixelSize(Dimens.dimen3),
                            context.getResources().getDimensionPixelSize(Dimens.dimen9));
                } else {
                    addCardViewHolder.container.setPadding(context.getResources().getDimensionPixelSize(Dimens.dimen3),
                            context.getResources().getDimensionPixelSize(Dimens.dimen9),
                            context.getResources().getDimensionPixelSize(Dimens.dimen3),
                            context.getResources().getDimensionPixelSize(Dimens.dimen9));
                }
            } else {
                addCardViewHolder.container.setPadding(context.getResources().getDimensionPixelSize(Dimens.dimen7),
                        context.getResources().getDimensionPixelSize(Dimens.dimen1),
                        context.getResources().getDimensionPixelSize(Dimens.dimen7),
                        context.getResources().getDimensionPixelSize(Dimens.dimen1));
            }

            // A new highlight drawable is built on every bind, so a recycled row never shares its
            // background with another row.
            addCardViewHolder.itemView.setBackground(new ClickHighlightDrawable(context, context.getColor(Colors.color_2)));
            // The title is set unless the bean is type 103 without a cardModuleTitle, since only
            // that type shows the server title. In that case a recycled holder keeps its old text.
            if (!TextUtils.isEmpty(mCardModuleBean.cardModuleTitle)
                    || !TextUtils.equals("103", mCardModuleBean.cardModuleType)) {
                String cardTitle = "";
                // Each known module type picks a fixed string resource, except 103, which uses the
                // bean's own title. An unknown type leaves cardTitle empty, so the formatted text
                // gets an empty argument. When the search code names this type, either bare or
                // prefixed, the row's view is handed to searchMelmeRa on every bind.
                if (TextUtils.equals("101", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.bank_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_101") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_101")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("102", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.student_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_102") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_102")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("104", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.traffic_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_104") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_104")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("103", mCardModuleBean.cardModuleType)) {
                    cardTitle = mCardModuleBean.cardModuleTitle;
                    if (TextUtils.equals(mSearchTypeCode, "add_103") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_103")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("105", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.key_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_105") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_105")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("106", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.public_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_106") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_106")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("108", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.billing_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_108") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_108")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("114", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.discount_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_114") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_114")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("115", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.health_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_115") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_115")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                } else if (TextUtils.equals("116", mCardModuleBean.cardModuleType)) {
                    cardTitle = context.getString(Strings.bank_traffic_card);
                    if (TextUtils.equals(mSearchTypeCode, "add_116") || TextUtils.equals(mSearchTypeCode, "com.vivo.payadd_116")) {
                        MelmeRaUtils.searchMelmeRa(mSearchTypeCode, mReporter, addCardViewHolder.itemView);
                    }
                }
                // The chosen title is inserted into the card_item_text format string, not shown on
                // its own.
                addCardViewHolder.titleView.setText(context.getString(Strings.card_item_text, cardTitle));
            }
            // A new listener is attached on every bind and captures this position's bean, so a
            // recycled row reports its current bean.
            addCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5978,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A tap that DoubleClickHelper reports as a fast repeat for the same view id
                    // is dropped; a null view skips that check.
                    if (v != null && DoubleClickHelper.isFastDoubleClickWithId(v.getId())) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onCardClick(mCardModuleBean);
                    }
                }
            });
        } else if (holder instanceof HasCardViewHolder) {
            // A new layout manager and a new nested adapter are created on every bind, so the
            // nested list is rebuilt from the module's cardList each time, and a null item
            // animator turns off its change animations.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            HasCardViewHolder hasCardViewHolder = (HasCardViewHolder) holder;
            hasCardViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            hasCardViewHolder.recyclerView.setItemAnimator(null);
            MelmeRaHasCardAdapter melmeRaHasCardAdapter = new MelmeRaHasCardAdapter(
                    context, mCardModuleBean.cardList, mSearchTypeCode, mReporter);
            hasCardViewHolder.recyclerView.setAdapter(melmeRaHasCardAdapter);
            // Notifies the new nested adapter right after it is attached.
            melmeRaHasCardAdapter.notifyDataSetChanged();
        } else if (holder instanceof EmptyViewHolder) {
            // Empty rows need no binding
        }
    }

    /**
     * Row holder for modules that already have cards; it holds the nested ExposeRecyclerView that
     * onBindViewHolder fills.
     */
    public static class HasCardViewHolder extends RecyclerView.ViewHolder {

        ExposeRecyclerView recyclerView;

        public HasCardViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ViewIds.card_bag_recycler_view);

            TalkbackUtils.setViewClassName(recyclerView);
        }
    }

    /**
     * Views are looked up and styled once, when the holder is created; onBindViewHolder changes
     * only padding, divider, background, title text and click handling.
     */
    public static class AddCardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RelativeLayout container;
        OsDivider divider;

        public AddCardViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.create_card_container);
            titleView = itemView.findViewById(ViewIds.card_text);
            divider = itemView.findViewById(ViewIds.add_card_divider);

            // The default icon is applied only when VRomVersionUtils.isDomesticStyle16 reports
            // true for this context.
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                ViewStyleUtils.setDefaultIcon(itemView.findViewById(ViewIds.create_card_icon));
            }

            // Looks up the theme's primary text colour resource id through VGlobalThemeUtils; the
            // id is turned into a colour with VResUtils.getColor below.
            int colorPrimary = VGlobalThemeUtils.getGlobalIdentifier(context,
                    ListItemColorIds.primaryTextColor, false, "vigour_text_color_primary_light", "color", "vivo");
            // Styling runs only when the layout contains card_text: 16sp text, the theme colour
            // and weight 60.
            if (null != titleView) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTextColor(VResUtils.getColor(context, colorPrimary));
                VTextWeightUtils.setTextWeight60(titleView);
            }
        }
    }

    /**
     * Holder for rows with nothing to bind; its layout is used as inflated.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
