/*
 * Builds a bottom-sheet dialog with two tabbed pages. Each page is described by an option holding
 * a title, a code, four string resource IDs and four drawable resource IDs. onCreateDialog
 * inflates the layout and has initView fill a two-item option list, give it to the pager adapter,
 * and link the tabs to the pager through a mediator whose callback reads each tab title from that
 * same list. initViewPagerAnim then gives the nested scroll layout an empty listener and a snap
 * helper on the pager's inner RecyclerView. The dialog, mediator and adapter fields stay null
 * until onCreateDialog runs, so the close button, configuration changes and onDestroy check them
 * before use.
 */
package com.vivo.wallet.bankcard.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.torviria.widget.tabs.internal.VTabLayoutMediatorInternal;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.adapter.QueryCardNumberPagerAdapter;
import com.vivo.wallet.bankcard.bean.BankCardOption;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

import app.effect.ScrollEffectCallback;

import resources.ColorResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ResourceIds;

import app.sheet.PayDialog;

public class QueryCardNumberDialogFragment extends SecurityDialogFragment {
    /**
     * Created in onCreateDialog; the close button and configuration changes act on this dialog,
     * not on the fragment.
     */
    private PayDialog bottomSheetDialog;
    /**
     * Attached in initView and kept so onDestroy can detach it.
     */
    private VTabLayoutMediatorInternal tabMediator;
    private QueryCardNumberPagerAdapter pagerAdapter;

    /**
     * Runs on the freshly inflated sheet view before the dialog exists, so it may touch only views
     * from that layout; it assigns pagerAdapter and tabMediator.
     */
    private void initView(View view) {
        NestedScrollLayout nestedScrollLayout = view.findViewById(ViewResourceIds.nestedScrollLayout);
        VTabLayout vTabLayout = view.findViewById(ViewResourceIds.tabLayout);
        vTabLayout.setScroll(false);
        vTabLayout.setBlurEnable(false);
        vTabLayout.setBackgroundColorResId(ColorResourceIds.tabLayoutBackground);
        vTabLayout.setBlurAlpha(1.0f, true);

        ViewPager2 viewPager = view.findViewById(ViewResourceIds.viewPager);
        // Keeps one page on each side of the current one built, so with two pages both stay alive.
        viewPager.setOffscreenPageLimit(1);
        ArrayList<BankCardOption> arrayList = new ArrayList();
        BankCardOption bankCardOption = new BankCardOption();
        bankCardOption.name = getString(StringResourceIds.pageOneTitle);
        bankCardOption.selected = true;
        bankCardOption.code = getString(StringResourceIds.pageOneCode);
        // Large font swaps only the first string of page one; indices hold four string IDs and
        // positions four drawable IDs.
        bankCardOption.indices = new int[]{FontSizeUtils.isLargeFont() ? StringResourceIds.pageOneStepOneLargeFont : StringResourceIds.pageOneStepOne, StringResourceIds.pageOneStepTwo, StringResourceIds.pageOneStepThree, StringResourceIds.pageOneStepFour};
        bankCardOption.positions = new int[]{DrawableResourceIds.pageOneImageOne, DrawableResourceIds.pageOneImageTwo, DrawableResourceIds.pageOneImageThree, DrawableResourceIds.pageOneImageFour};
        arrayList.add(bankCardOption);

        BankCardOption bankCardOption2 = new BankCardOption();
        // Both options are marked selected.
        bankCardOption2.selected = true;
        bankCardOption2.name = getString(StringResourceIds.pageTwoTitle);
        bankCardOption2.code = getString(StringResourceIds.pageTwoCode);
        bankCardOption2.indices = new int[]{StringResourceIds.pageTwoStepOne, StringResourceIds.pageTwoStepTwo, StringResourceIds.pageTwoStepThree, StringResourceIds.pageTwoStepFour};
        bankCardOption2.positions = new int[]{DrawableResourceIds.pageTwoImageOne, DrawableResourceIds.pageTwoImageTwo, DrawableResourceIds.pageTwoImageThree, DrawableResourceIds.pageTwoImageFour};
        arrayList.add(bankCardOption2);

        pagerAdapter = new QueryCardNumberPagerAdapter(arrayList);
        viewPager.setAdapter(pagerAdapter);
        initViewPagerAnim(nestedScrollLayout, viewPager);
        // The lambda captures arrayList, so tab i is titled with the name of option i.
        tabMediator = new VTabLayoutMediatorInternal(vTabLayout, viewPager, (tab, i) -> bindTabTitle(vTabLayout, arrayList, tab, i));
        tabMediator.attach();

        view.findViewById(ViewResourceIds.closeButton).setOnClickListener(this::onCloseClick);
    }

    /**
     * Indexes the list directly, so i must be 0 or 1 for the two options built in initView.
     */
    private static void bindTabTitle(VTabLayout vTabLayout, ArrayList<BankCardOption> arrayList, VTabLayoutInternal.VTab tab, int i) {
        BankCardOption bankCardOption = arrayList.get(i);
        vTabLayout.setTabText(tab, bankCardOption.name);
    }

    /**
     * Cancels the dialog itself; if onCreateDialog has not run, nothing happens.
     */
    private void onCloseClick(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Inflated with no parent, so the root view gets its layout params from the dialog's
        // setContentView rather than from a parent here.
        View sheetView = LayoutInflater.from(activity).inflate(ResourceIds.queryCardNumberDialog, null);
        initView(sheetView);
        bottomSheetDialog = new PayDialog(activity);
        bottomSheetDialog.setEdgeToEdge(true);
        bottomSheetDialog.setContentView(sheetView);
        // The dialog's own close button and title are hidden because the inflated layout has its
        // own close button.
        bottomSheetDialog.applyContentView();
        bottomSheetDialog.hideCloseButton();
        View titleView = bottomSheetDialog.getTitleView();
        // getTitleView may return null, so hiding is guarded.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        return bottomSheetDialog;
    }

    /**
     * Turns off displacement, marks the content as a pager, and then attaches a snap helper if the
     * pager's first child is a RecyclerView.
     */
    public void initViewPagerAnim(@NonNull NestedScrollLayout nestedScrollLayout, @NonNull ViewPager2 viewPager) {
        if (nestedScrollLayout == null || viewPager == null) {
            return;
        }
        nestedScrollLayout.setNestedListener(emptyNestedListener);
        nestedScrollLayout.setIsDisplacement(false);
        nestedScrollLayout.setIsViewPager(true);

        View childAt;
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; any other
        // child means no snap helper is set.
        if ((childAt = viewPager.getChildAt(0)) instanceof RecyclerView) {
            VivoPagerSnapHelper snapHelper = new VivoPagerSnapHelper();
            try {
                snapHelper.attachToRecyclerView((RecyclerView) childAt);
            } catch (Exception exception) {
                LogUtils2.e("QueryCardNumberDialogFragment", "initViewPager2Anim: Exception = " + exception.getMessage());
            }
            nestedScrollLayout.setVivoPagerSnapHelper(snapHelper);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.updateForConfiguration(newConfig);
        }
        if (pagerAdapter != null) {
            // Rebinds every page under the new configuration; with two pages this is the range
            // starting at 0 with count 2.
            pagerAdapter.notifyItemRangeChanged(0, pagerAdapter.getItemCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabMediator != null) {
            // Unlinks the tabs from the pager; the null check covers a fragment whose dialog was
            // never built.
            tabMediator.detach();
        }
    }

    // The nested scroll layout needs a listener set; none of its callbacks do anything here.
    private static final ScrollEffectCallback emptyNestedListener = new ScrollEffectCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float f) {
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onScrolled2(View target, int nestedX, int unconsumed, int moveY, int nestedY) {
        }
    };
}
