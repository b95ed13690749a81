/*
 * Shows the user's bank cards in a non-scrolling list inside a nested scroll view, and reports the
 * loaded cards. Cards arrive by two routes: bindViewModel stores the view model and observes its
 * card LiveData, and onViewCreated builds the list and then reads the current value through
 * initCardData. Only that first read goes through setCardList, which records mode and status and
 * reports the cards; later observer updates just replace the adapter items. The host calls
 * bindToolbarTitleClick and applyToolbarBlur so a toolbar title tap scrolls to the top and the
 * toolbar blur follows scrolling.
 */
package com.vivo.wallet.bankcard.fragment;

import app.blur.BlurRatioListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.adapter.BankCardAdapter;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.bankcard.model.CardListViewModel;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.base.component.view.pullrefresh.itemdecoration.DividerDecoration;
import com.vivo.wallet.base.component.view.pullrefresh.recycleview.PullRecyclerView;
import com.vivo.wallet.base.component.view.pullrefresh.recycleview.PullRecyclerViewAdapter;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WindowUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import java.util.List;

import resources.ColorResourceIds;
import resources.DimenResourceIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;

import thread2.ThreadUtils;

/**
 * 银行卡列表
 *
 */
public class BankCardListFragment extends Fragment{
    /**
     * Shared patch hook checked at the start of every method here: when PatchProxy reports the
     * call as supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BankCardAdapter adapter;
    private PullRecyclerView recyclerView;
    private TextView hintView;
    private CardListViewModel viewModel;
    /**
     * Holds the "has_bind_bank_card" argument: empty when there are no arguments, and possibly
     * null when the arguments lack that key.
     */
    private String hasBindBankCard;
    /**
     * Starts as the system dark-mode flag in onViewCreated and is flipped by refreshScreenState
     * whenever DarkModeUtils reports a change against it.
     */
    private boolean isLargeScreen;
    private NestedScrollLayout nestedScrollLayout;
    private NestedScrollView scrollView;
    /**
     * Set only by setCardList: "3" for exactly one card, "2" otherwise; bankCardStatus is always
     * set to "2" there.
     */
    public String bankCardMode;
    public String bankCardStatus;

    /**
     * Scrolls the outer NestedScrollView, not the RecyclerView, because the list's layout manager
     * refuses vertical scrolling.
     */
    private void scrollToTop(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 440, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    private void refreshScreenState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Compares the current mode with the stored flag; flipping the flag keeps the two in step,
        // so the bold hint style is applied again only on a real change.
        if (DarkModeUtils.isDarkModeChanged(getActivity(), this.isLargeScreen)) {
            this.isLargeScreen = !this.isLargeScreen;
            ViewStyleUtils.setBoldText(this.hintView);
        }
    }

    /**
     * Called only from initCardData with a non-empty list and a non-null adapter, so the size
     * check needs no empty or null guard.
     */
    private void setCardList(List<FastBankCard> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 438, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.log("FastBankCardListFragment", "初始化银行卡列表");
        // With one card, that card's toString is reported; with more, all toString values are
        // joined with no separator, e.g. three cards give one string and the count "3".
        if (list.size() == 1) {
            LogUtils2.log("FastBankCardListFragment", "加载单张银行卡");
            FastBankCard fastBankCard = list.get(0);
            this.bankCardMode = "3"; //只有一张卡
            this.bankCardStatus = "2"; //有卡
            BankcardReportUtils.reportCardInfo(fastBankCard.toString(),this.bankCardStatus,String.valueOf(list.size()));
        } else {
            LogUtils2.log("FastBankCardListFragment", "加载银行卡列表");
            StringBuilder sb = new StringBuilder();
            this.bankCardMode = "2"; //有多张卡
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).toString());
            }
            this.bankCardStatus = "2"; //有卡
            BankcardReportUtils.reportCardInfo(sb.toString(),this.bankCardStatus,String.valueOf(list.size()));
        }
        // Item replacement comes last, so the report runs even though it has no effect on what is
        // shown.
        this.adapter.replaceItems(list);
    }

    private void initCardData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before adapter.setHasBindBankCard in onViewCreated, which reads this field.
        this.hasBindBankCard = getArguments() != null ? getArguments().getString("has_bind_bank_card") : "";
        CardListViewModel cardListViewModel = this.viewModel;
        if (cardListViewModel != null) {
            // Reads the LiveData value directly rather than waiting for the observer, so cards
            // already loaded show when the view is built; nothing is done if bindViewModel has not
            // run yet or the list is null or empty.
            List<FastBankCard> value = (List) cardListViewModel.getBankCardListData().getValue();
            if (value != null && value.size() > 0) {
                setCardList(value);
            }
        }
    }

    /**
     * Applies only under large fonts and only when the list sits in a FrameLayout; other layouts
     * keep their margin.
     */
    private void adjustListTopMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FontSizeUtils.isLargeFont()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
            // The dp value is 67 when LegacyAppUtils.isDebugMode is true and 94 otherwise,
            // converted to pixels for the current context.
            layoutParams2.topMargin = WalletUtils.dpToPx(getContext(), LegacyAppUtils.isDebugMode() ? 67.0f : 94.0f);
            this.recyclerView.setLayoutParams(layoutParams);
        }
    }

    public void setStatusBarColor(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WindowUtils.finishActivity(getActivity(), i);
    }

    /**
     * The fragment is the lifecycle owner, so updates arrive only while it is started, after
     * onViewCreated has created the adapter, and observation ends when it is destroyed.
     */
    public void bindViewModel(CardListViewModel cardListViewModel) {
        if (PatchProxy.proxy(new Object[]{cardListViewModel}, this, changeQuickRedirect, false, 437, new Class[]{CardListViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewModel = cardListViewModel;
        cardListViewModel.getBankCardListData().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onListChanged(@Nullable List<FastBankCard> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 443, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (list == null) {
                    return;
                }
                // Unlike setCardList, this path sets no mode or status and sends no report, and a
                // null list leaves the current items unchanged.
                BankCardListFragment.this.adapter.replaceItems(list);
            }

            @Override
            public void onChanged(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 444, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw Observer receives Object, so the value is cast to a list here; a
                // non-list value would fail this cast.
                onListChanged((List) obj);
            }
        });
    }

    /**
     * A null toolbar is ignored, and the title-tap listener is left unset.
     */
    public void bindToolbarTitleClick(VToolbar vToolbar) {
        if (PatchProxy.proxy(new Object[]{vToolbar}, this, changeQuickRedirect, false, 435, new Class[]{VToolbar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vToolbar != null) {
            vToolbar.setOnTitleClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BankCardListFragment.this.scrollToTop(view);
                }
            });
        }
    }

    public void applyToolbarBlur(final VToolbar vToolbar) {
        if (PatchProxy.proxy(new Object[]{vToolbar}, this, changeQuickRedirect, false, 434, new Class[]{VToolbar.class}, Void.TYPE).isSupported) {
            return;
        }
        // The binding runs 200 ms later on ThreadUtils, and reads scrollView and
        // nestedScrollLayout only then, so those fields must be set by onViewCreated before it
        // fires or null is passed.
        ThreadUtils.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 441, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WalletBlurUtil.bindToolbarBlur(vToolbar, null, BankCardListFragment.this.scrollView, BankCardListFragment.this.nestedScrollLayout, 1, new BlurRatioListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Only the top blur ratio is used; bottom ratio updates are dropped.
                    @Override
                    public void setBottomBlur(float f) {
                    }

                    @Override
                    public void setTopBlur(float f) {
                        if (PatchProxy.proxy(new Object[]{Float.valueOf(f)}, this, changeQuickRedirect, false, 442, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each top ratio from scrolling is applied straight to the toolbar via
                        // updateToolbarBlur.
                        WalletBlurUtil.updateToolbarBlur(BankCardListFragment.this.getContext(), vToolbar, f);
                    }
                });
            }
        }, 200L);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 428, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 432, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // Runs after the superclass call so the dark-mode flag and hint styling are checked on
        // each configuration change.
        refreshScreenState();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // When the patch handles the call, its returned view replaces the inflated layout.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 429, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : layoutInflater.inflate(ResourceIds.fragmentBankListFast, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 430, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        this.isLargeScreen = DarkModeUtils.isSystemDarkMode(getActivity());
        this.nestedScrollLayout = (NestedScrollLayout) view.findViewById(ViewResourceIds.nestedScrollLayout);
        this.scrollView = (NestedScrollView) view.findViewById(ViewResourceIds.scrollView);
        this.recyclerView = (PullRecyclerView) view.findViewById(ViewResourceIds.bankCardList);
        // Vertical scrolling is disabled so the outer scroll view scrolls the whole page and the
        // list lays out all of its rows.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is kept across view re-creation, so cards set earlier survive while a fresh
        // wrapper adapter is attached each time.
        if (this.adapter == null) {
            this.adapter = new BankCardAdapter(getContext());
        }
        PullRecyclerViewAdapter pullRecyclerViewAdapter = new PullRecyclerViewAdapter(this.adapter);
        this.recyclerView.setAdapter(pullRecyclerViewAdapter);
        DividerDecoration build = new DividerDecoration.DividerDecorationBuilder(getContext()).setHeightResource(DimenResourceIds.dividerHeight).setColor(getContext().getResources().getColor(ColorResourceIds.dividerColor)).build();
        this.recyclerView.addItemDecoration(build);
        // Load-more and pull-to-refresh are both turned off; the list shows only what setCardList
        // or the observer supplies.
        this.recyclerView.setLoadMoreEnabled(false);
        this.recyclerView.setPullRefreshEnabled(false);
        // Margin adjustment and card loading come after the adapter is attached, because
        // setCardList writes into that adapter.
        adjustListTopMargin();
        initCardData();
        this.adapter.setHasBindBankCard(this.hasBindBankCard);
        this.hintView = (TextView) view.findViewById(ViewResourceIds.hintText);
        // The variant package swaps the hint text, and both variants then get the bold style.
        if (AppVariant.isFengRongPackage()) {
            this.hintView.setText(StringResourceIds.variantHintText);
        }
        ViewStyleUtils.setBoldText(this.hintView);
    }
}
