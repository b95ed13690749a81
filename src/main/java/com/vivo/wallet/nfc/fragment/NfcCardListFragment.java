/*
 * Shows a list of card modules in a RecyclerView and opens a wallet deep link when a module or a
 * footer entry is tapped. initViews picks the first data source from three inputs: device support,
 * which of two apps is installed and login state. It then asks the view model for a local, server
 * or combined list. All three of the view model's LiveData lists feed moduleList and updateUi,
 * which sorts the modules, binds the adapter, toggles the footer entries and writes moduleList
 * back as JSON so a later creation can show it at once. EventBus events re-run the same decision
 * on a background thread through three loader methods. Delayed refreshes go through a main-thread
 * handler that onDestroy clears and nulls.
 */
package com.vivo.wallet.nfc.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.listitem.ListItemColorIds;
import com.vivo.pay.payresources.util.SettingUtil;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.fragment.BaseFragment;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.nfc.adapter.MelmeRaAdapter;
import com.vivo.wallet.nfc.bean.MelmeRaHasCardBean;
import com.vivo.wallet.nfc.bean.MelmeRaModuleBean;
import com.vivo.wallet.nfc.model.MelmeRaViewModel;
import com.vivo.wallet.nfc.view.MelmeRaWrapRecyclerView;
import com.vivo.wallet.nfc.view.G2CornerLinearLayout;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import wallet.resources.ids.StringCallback;

import wallet.settings.event.ConfigUpdateEvent;

import wallet.settings.util.HighlightAnimator;
import wallet.settings.util.SettingLoginUtil;

import app.login.Token;

import app.account.SessionCache;
import app.account.WalletAccountUtils;

import thread2.ThreadUtils;

import wallet.face.res.ViewIds;
import wallet.face.res.Layouts;
import wallet.face.res.Colors;

import app.nfc.melmera.MelmeRaResolver;

import app.melmera.PaySettingTracker;
import app.melmera.MelmeRaUtils;
import app.melmera.LogUtils2;

import app.talbelio.MelmeRaData;

import event.LogonEvent;
import app.event2.EnabledHolder;

import wallet.settings.event.SettingSyncEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route annotation makes this fragment reachable by its path string. The two interfaces let
 * the adapter report taps through onCardClick, and let a caller push a search type code through
 * onStringResult that the next updateUi uses.
 */
@Route(path = "/nfcCommon/NfcCardListFragment")
public class NfcCardListFragment extends BaseFragment implements MelmeRaAdapter.OnCardClickListener, StringCallback {

    /**
     * Every method here first hands its arguments and this field to PatchProxy.proxy. When the
     * result reports isSupported, the method returns at once without running its own body;
     * onCreateView returns the result's object as its view instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleText;
    /**
     * Despite the name, this holds the footer inflated in initViews and added with addFooterView2;
     * moreText, footerText and the divider are looked up inside it.
     */
    private View headerView;
    private TextView moreText;
    private TextView footerText;
    private MelmeRaAdapter adapter;
    private WalletProgressBar progressBar;
    /**
     * Set once in initViews from a RomUtils check and never rechecked. It chooses the divider
     * visibility, the corner background and which of the two action text colors applyTextColors
     * uses.
     */
    private boolean isDarkMode;
    private RelativeLayout highlightLayout;
    /**
     * Created in onCreate, before onCreateView runs. It is therefore non-null when updateUi hands
     * it to the adapter and to MelmeRaUtils.searchMelmeRa.
     */
    private HighlightAnimator highlightHelper;

    private MelmeRaWrapRecyclerView recyclerView;

    /**
     * Written by initViews only in the device-supported branch, and again on a background thread
     * by each loader. The loaders read it afterwards on the main thread to pick a query, and it is
     * passed to every view model query.
     */
    private boolean isWalletInstalled;

    private boolean isBaseAppInstalled;
    private G2CornerLinearLayout cornerLayout;

    private MelmeRaViewModel viewModel;

    /**
     * Bound to the main looper, so the refresh runnables run on the UI thread. onDestroy sets it
     * to null, which is why every later use checks for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The list most recently received, either from an observer or from the cached JSON. It may be
     * null when a LiveData delivers null; updateUi guards against that, and saveModuleList
     * serializes whatever is here when its background task runs.
     */
    private List<MelmeRaModuleBean> moduleList = new ArrayList<>();

    /**
     * Stays false through the first onResume, because initViews has already loaded data by then.
     * Only later resumes trigger a reload.
     */
    private boolean hasResumed = false;

    /**
     * Replaced wholesale by showAllCardUi; the field may become null when an event carries null
     * cards. updateUi reads only its size.
     */
    public List<MelmeRaHasCardBean> hasCardList = new ArrayList<>();

    /**
     * Posted with a 3000 ms delay by loadMelmeRaDbData. The three refresh runnables have identical
     * bodies; keeping them as separate instances lets removeCallbacks cancel or restart each delay
     * on its own.
     */
    private final Runnable refreshTask = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6076, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Skips the query when the view model is not yet set or the fragment has detached.
            // Results reach the screen only through the observers registered in observeViewModel.
            if (viewModel != null) {
                MelmeRaViewModel melmeRaViewModel = viewModel;
                if (getActivity() != null) {
                    melmeRaViewModel.queryMelmeRaList(getActivity(), isWalletInstalled);
                }
            }
        }
    };

    /**
     * Posted 1000 ms after a logon by loadDelayedMelmeRaDbData, as the first of two follow-up
     * queries.
     */
    private final Runnable refreshTaskShort = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6084, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (viewModel != null) {
                MelmeRaViewModel melmeRaViewModel = viewModel;
                if (getActivity() != null) {
                    melmeRaViewModel.queryMelmeRaList(getActivity(), isWalletInstalled);
                }
            }
        }
    };

    /**
     * Posted 2000 ms after a logon by loadDelayedMelmeRaDbData, as the second follow-up query, so
     * a logon yields queries at about 0, 1000 and 2000 ms.
     */
    private final Runnable refreshTaskLong = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (viewModel != null) {
                MelmeRaViewModel melmeRaViewModel = viewModel;
                if (getActivity() != null) {
                    melmeRaViewModel.queryMelmeRaList(getActivity(), isWalletInstalled);
                }
            }
        }
    };

    /**
     * Registers for the EventBus subscriptions further down before any view exists. Events can
     * therefore arrive before initViews has set the view model; the loaders null-check it for that
     * reason.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6053, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the isRegistered check keeps
        // a repeated onCreate from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        highlightHelper = new HighlightAnimator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 6054, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // With a null root and attachToRoot false, the inflated view is returned unattached and
        // the container adds it. All view setup happens in initViews before the view is returned.
        View view = inflater.inflate(Layouts.fragmentLayout, null, false);
        initViews(view);
        return view;
    }

    /**
     * Builds the list UI and then starts the first data load; the order of steps matters. The view
     * model and adapter must exist before any query or update, and observeViewModel runs after the
     * queries. A LiveData value that is already set is still delivered once the observer becomes
     * active.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6055, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the fragment is not attached, the view is returned with no setup at all: no
        // adapter, no observers and no click listeners.
        if (getActivity() == null) {
            return;
        }
        isDarkMode = RomUtils.isFuntouchOs15();
        cornerLayout = view.findViewById(ViewIds.cornerLayout);
        // The corner background is applied here and again on later resumes, each time with the
        // isDarkMode value stored below.
        cornerLayout.applyCornerBackground(getActivity(), isDarkMode);

        highlightLayout = view.findViewById(ViewIds.highlightLayout);

        titleText = view.findViewById(ViewIds.titleText);

        progressBar = view.findViewById(ViewIds.progressBar);

        if (titleText != null) {
            // Fixes the title at 13 sp, so it ignores any size set in the layout.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int textColorRes = ListItemColorIds.titleTextColor;
            titleText.setTextColor(VResUtils.getColor(getActivity(), textColorRes));
            VTextWeightUtils.setTextWeight65(titleText);
            SettingUtil.applyMargins(titleText);
        }

        // Scoped to this fragment, so later calls to ViewModelProviders.of(this) inside this
        // fragment get the same instance.
        viewModel = ViewModelProviders.of(this).get(MelmeRaViewModel.class);

        recyclerView = view.findViewById(ViewIds.recyclerView);
        // With no item animator, the full notifyDataSetChanged in updateUi rebinds rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Inflated against recyclerView so the footer gets that parent's layout params, but left
        // unattached because addFooterView2 inserts it.
        headerView = LayoutInflater.from(getActivity()).inflate(Layouts.footerLayout, recyclerView, false);
        recyclerView.addFooterView2(headerView);

        TalkbackUtils.setViewClassName(recyclerView);

        moreText = headerView.findViewById(ViewIds.moreText);
        footerText = headerView.findViewById(ViewIds.footerText);

        VDivider vDivider = headerView.findViewById(ViewIds.divider);

        // The divider is hidden whenever isDarkMode is true and shown otherwise.
        vDivider.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        DeviceInfo.setNightMode(vDivider, DeviceInfo.dividerNightMode);

        VViewUtils.setClickAnimByTouchListener(moreText);
        VViewUtils.setClickAnimByTouchListener(footerText);

        // Starts hidden; only updateUi shows it, once the last card event held more than 5 cards.
        moreText.setVisibility(View.GONE);

        applyTextColors();

        PaySettingTracker.reportDialogClose();

        // The adapter is attached before any data arrives. The cached-list path below calls
        // updateUi, which needs it.
        adapter = new MelmeRaAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);


        // When this check fails, only the local list is loaded and the spinner stays hidden. The
        // installed-app checks below are skipped, so the query receives isWalletInstalled at its
        // default of false.
        boolean isCommonSecurityAgree = SettingUtil.isDeviceSupported();
        LogUtils2.logInfo("NfcCardListFragment", "isCommonSecurityAgree: " + isCommonSecurityAgree);
        if (!isCommonSecurityAgree) {
            progressBar.setVisibility(View.GONE);
            viewModel.queryDbMelmeRaList(getActivity(), isWalletInstalled);
        } else {

            isWalletInstalled = AppUtils.isAppInstalled("com.vivo.wallet");

            isBaseAppInstalled = AppUtils.isAppInstalled("com.vivo.nfcbaseapp");

            LogUtils2.logInfo("NfcCardListFragment", "isWalletAppInstalled: " + isWalletInstalled + " isBaseAppInstalled: " + isBaseAppInstalled);

            // Three outcomes follow. With neither app installed, it queries the server when fully
            // logged in, and otherwise loads the local list and opens the login flow. With at
            // least one app installed and a logged-in user, it may show the cached list and then
            // queries the combined list. With an app installed but no login, it loads the local
            // list.
            if (!isWalletInstalled && !isBaseAppInstalled) {
                //钱包和钱包基座都不存在：先判断是否登录，在判断是否调用查询接口，登录了需要查询接口登出不需要查询接口
                LogUtils2.logInfo("NfcCardListFragment", "all not exist!");
                // All three conditions must hold, so a logged-in user with an empty member number
                // or wallet token still takes the local path plus login prompt.
                if (WalletAccountUtils.isUserLoggedIn() && !TextUtils.isEmpty(SessionCache.getMemberNo()) && !TextUtils.isEmpty(SessionCache.getWalletToken())) {
                    LogUtils2.logInfo("NfcCardListFragment", "need queryServerMelmeRaList!");
                    // The spinner is shown only for the server query here; each observer hides it
                    // once a list arrives.
                    progressBar.setVisibility(View.VISIBLE);
                    viewModel.queryServerMelmeRaList(getActivity(), isWalletInstalled);
                } else {
                    LogUtils2.logInfo("NfcCardListFragment", "not need queryServerMelmeRaList!");
                    viewModel.queryDbMelmeRaList(getActivity(), isWalletInstalled);
                    SettingLoginUtil.toWalletLogin("NfcCardListFragment");
                }
            } else {
                //钱包和钱包基座至少存在一个
                if (WalletAccountUtils.isUserLoggedIn()) {
                    // Reads the flag before clearing it just below; the cached list is then shown
                    // on this pass only.
                    boolean isSearchTypeFromDb = MelmeRaUtils.isMelmeRaFlag();
                    LogUtils2.logInfo("NfcCardListFragment", "one is exist!:: " + isSearchTypeFromDb);
                    if (isSearchTypeFromDb) {
                        MelmeRaUtils.setMelmeRaFlag(false);
                        // A cached list is read only when MelmeRaUtils.isMelmeRaFlag() is set. The
                        // flag is cleared before use, so the cache is shown at most once per set.
                        String melmeRaModuleListDb = WalletStore.getString("sp_card_bag_module_list_db", "", false);
                        LogUtils2.logInfo("NfcCardListFragment", "melmeRaModuleListDb: " + melmeRaModuleListDb);
                        if (!TextUtils.isEmpty(melmeRaModuleListDb)) {
                            try {
                                // Malformed JSON throws and lands in the catch, leaving moduleList
                                // as it was. If parsing yields null, updateUi skips binding for
                                // that pass.
                                moduleList = new Gson().fromJson(melmeRaModuleListDb, new TypeToken<List<MelmeRaModuleBean>>() {

                                }.getType());
                                // Shows the cached list at once; the query on the next line can
                                // then replace it. updateUi also writes the list straight back to
                                // the cache.
                                updateUi(0);
                            } catch (Exception e) {
                                LogUtils2.logError("NfcCardListFragment", "melmeRaModuleListDb error:: " + e.getMessage());
                            }
                        }
                    }
                    // Runs whether or not a cached list was shown, so the screen always gets a
                    // fresh combined list when logged in with an app installed.
                    viewModel.queryMelmeRaList(getActivity(), isWalletInstalled);
                } else {
                    LogUtils2.logInfo("NfcCardListFragment", "is not Login!");
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (viewModel != null) {
                        viewModel.queryDbMelmeRaList(getActivity(), isWalletInstalled);
                    }
                }
            }
        }

        // Observers are attached with this fragment as lifecycle owner; they start receiving once
        // the fragment is at least started.
        observeViewModel();

        // Opens a fixed deep link to the full module list and records a tracker event. The tap is
        // ignored once the fragment has detached.
        moreText.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6086, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() != null) {
                    MelmeRaUtils.jumpToMelmeRaDp(getActivity(), "vivowallet://com.vivo.wallet/melmera/MelmeRaListActivity?source=com.vivo.browser&page=com.vivo.pay.melmera.MelmeRaListActivity&card_bag_type_show=1&bf=1&ig=2&eff=4&prbd=1&f_spm=48_40_558_350_62_20230725");
                    PaySettingTracker.reportPageSwitchOn();
                }
            }
        });

        // Opens a fixed deep link to the more-modules page and records a different tracker event.
        // The tap is ignored once the fragment has detached.
        footerText.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6087, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getActivity() != null) {
                    MelmeRaUtils.jumpToMelmeRaDp(getActivity(), "vivowallet://com.vivo.wallet/melmera/MelmeRaMorePlateActivity?ig=2&eff=4&bf=1&f_spm=48_40_558_350_656_20230725&prbd=1");
                    PaySettingTracker.reportDialogShow();
                }

            }
        });
    }

    /**
     * Registers one observer for each of the three lists the view model exposes. Each observer
     * hides the spinner, replaces moduleList and calls updateUi. The number passed (1, 2 or 3)
     * only appears in updateUi's log, which identifies the source.
     */
    private void observeViewModel() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6057, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The raw Observer hands onChanged a plain Object, which is cast unchecked to a list. A
        // value of another type would throw ClassCastException in onListChanged.
        viewModel.getMelmeRaList().observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onListChanged(@Nullable List<MelmeRaModuleBean> melmeRaModuleBeans) {

                if (PatchProxy.proxy(new Object[]{melmeRaModuleBeans}, this, changeQuickRedirect, false, 6088, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The spinner is hidden even when the delivered list is null or empty.
                progressBar.setVisibility(View.GONE);
                // A null list is stored as is. updateUi then leaves the adapter's old rows in
                // place but still saves the null value.
                moduleList = melmeRaModuleBeans;
                updateUi(1);
            }

            @Override
            public void onChanged(@Nullable Object melmeRaModuleBeans) {

                if (PatchProxy.proxy(new Object[]{melmeRaModuleBeans}, this, changeQuickRedirect, false, 6089, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onListChanged((List<MelmeRaModuleBean>) melmeRaModuleBeans);
            }
        });

        // Receives the server-only list that initViews and the loaders request when neither app is
        // installed.
        viewModel.getServerMelmeRaList().observe(this, new Observer() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onListChanged(@Nullable List<MelmeRaModuleBean> melmeRaModuleBeans) {

                if (PatchProxy.proxy(new Object[]{melmeRaModuleBeans}, this, changeQuickRedirect, false, 6090, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                moduleList = melmeRaModuleBeans;
                updateUi(2);
            }

            @Override
            public void onChanged(@Nullable Object melmeRaModuleBeans) {

                if (PatchProxy.proxy(new Object[]{melmeRaModuleBeans}, this, changeQuickRedirect, false, 6091, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onListChanged((List<MelmeRaModuleBean>) melmeRaModuleBeans);
            }
        });

        // Receives the local list used when the device check fails or the user is not logged in.
        viewModel.getDbMelmeRaList().observe(this, new Observer() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onListChanged(@Nullable List<MelmeRaModuleBean> melmeRaModuleBeans) {

                if (PatchProxy.proxy(new Object[]{melmeRaModuleBeans}, this, changeQuickRedirect, false, 6092, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                moduleList = melmeRaModuleBeans;
                updateUi(3);
            }

            @Override
            public void onChanged(@Nullable Object melmeRaModuleBeans) {

                if (PatchProxy.proxy(new Object[]{melmeRaModuleBeans}, this, changeQuickRedirect, false, 6093, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onListChanged((List<MelmeRaModuleBean>) melmeRaModuleBeans);
            }
        });
    }

    /**
     * Re-runs the initial decision off the main thread. networkType is 1 for the config and
     * security events and 0 for onResume. It changes only one case: with neither app installed and
     * no full login, the login flow opens only when it is 1.
     */
    private void loadMelmeRaDbData(int networkType) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{networkType}, this, patchRedirect, false, 6075, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "getMelmeRaDbData: " + networkType);
        if (getActivity() == null) {
            return;
        }
        boolean isCommonSecurityAgree = SettingUtil.isDeviceSupported();
        LogUtils2.logInfo("NfcCardListFragment", "isCommonSecurityAgree(1): " + isCommonSecurityAgree);
        // Returns before any background work, so on an unsupported device these events and resumes
        // leave the screen as it is.
        if (!isCommonSecurityAgree) {
            return;
        }
        // Package checks and permission lookups run on a background thread; the main-thread
        // runnable posted at the end reads the updated flags.
        ThreadUtils.runOnBackground(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isWalletInstalled = AppUtils.isAppInstalled("com.vivo.wallet");

                isBaseAppInstalled = AppUtils.isAppInstalled("com.vivo.nfcbaseapp");

                LogUtils2.logInfo("NfcCardListFragment", "isWalletAppInstalled(1): " + isWalletInstalled + " isBaseAppInstalled(1): " + isBaseAppInstalled);

                // The true and false arguments select the two permission lookups, logged as wallet
                // and base. Their results are only logged and compared in the condition below.
                String secureWalletResumePermission = MelmeRaResolver.getInstance().querySecurePermission(true);

                String secureBaseResumePermission = MelmeRaResolver.getInstance().querySecurePermission(false);

                LogUtils2.logInfo("NfcCardListFragment", "secureWalletResumePermission(1): " + secureWalletResumePermission + " secureBaseResumePermission(1): " + secureBaseResumePermission);

                ThreadUtils.runOnMainThread(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6083, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Checked again because the fragment may have detached while the
                        // background work ran.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!isWalletInstalled && !isBaseAppInstalled) {
                            //钱包和钱包基座都不存在：先判断是否登录，在判断是否调用查询接口，登录了需要查询接口登出不需要查询接口
                            LogUtils2.logInfo("NfcCardListFragment", "all not exist(1)!");
                            if (WalletAccountUtils.isUserLoggedIn() && !TextUtils.isEmpty(SessionCache.getMemberNo()) && !TextUtils.isEmpty(SessionCache.getWalletToken())) {
                                LogUtils2.logInfo("NfcCardListFragment", "need queryServerMelmeRaList(1)!");
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;
                                    if (getActivity() != null) {
                                        melmeRaViewModel.queryServerMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                            } else {
                                LogUtils2.logInfo("NfcCardListFragment", "not need queryServerMelmeRaList(1)!");
                                // For networkType 0 (onResume) nothing happens in this case, so
                                // returning to the screen logged out does not reopen the login
                                // flow.
                                if (networkType == 1) {
                                    SettingLoginUtil.toWalletLogin("NfcCardListFragment");
                                }
                            }
                        } else {
                            //钱包和钱包基座至少存在一个
                            if (WalletAccountUtils.isUserLoggedIn()) {
                                LogUtils2.logInfo("NfcCardListFragment", "one is exist(1)!");
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;
                                    if (getActivity() != null) {
                                        // The query runs first; a retry with the spinner can
                                        // follow in the branch below.
                                        melmeRaViewModel.queryMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                                if (TextUtils.equals(secureWalletResumePermission, "0") && TextUtils.equals(secureWalletResumePermission, "1")
                                        || TextUtils.equals(secureBaseResumePermission, "0") && TextUtils.equals(secureBaseResumePermission, "1")) {
                                    LogUtils2.logInfo("NfcCardListFragment", "need more post ");
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                    // Removing before posting keeps at most one refreshTask
                                    // pending. A repeated trigger restarts the 3000 ms wait
                                    // instead of stacking queries.
                                    if (handler != null) {
                                        handler.removeCallbacks(refreshTask);
                                        handler.postDelayed(refreshTask, 3000);
                                    }
                                } else {
                                    LogUtils2.logInfo("NfcCardListFragment", "no need more post ");

                                }
                            } else {
                                LogUtils2.logInfo("NfcCardListFragment", "is not Login(1)!");
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;
                                    if (getActivity() != null) {
                                        // Logged out with an app installed, only the local list is
                                        // requested, matching the same case in initViews.
                                        melmeRaViewModel.queryDbMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Called on a wallet token event and when the network becomes available. Its main-thread step
     * acts only when neither app is installed; with either app present it makes no query.
     */
    private void loadMelmeRaServerData() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "getMelmeRaServerData");
        if (getActivity() == null) {
            return;
        }
        boolean isCommonSecurityAgree = SettingUtil.isDeviceSupported();
        LogUtils2.logInfo("NfcCardListFragment", "isCommonSecurityAgree(2): " + isCommonSecurityAgree);
        if (!isCommonSecurityAgree) {
            return;
        }
        ThreadUtils.runOnBackground(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6080, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isWalletInstalled = AppUtils.isAppInstalled("com.vivo.wallet");

                isBaseAppInstalled = AppUtils.isAppInstalled("com.vivo.nfcbaseapp");

                LogUtils2.logInfo("NfcCardListFragment", "isWalletAppInstalled(2): " + isWalletInstalled + " isBaseAppInstalled(2): " + isBaseAppInstalled);


                ThreadUtils.runOnMainThread(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6081, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        // There is no else branch. If one of the apps is installed, this runnable
                        // ends without querying or hiding the spinner.
                        if (!isWalletInstalled && !isBaseAppInstalled) {
                            //钱包和钱包基座都不存在：先判断是否登录，在判断是否调用查询接口，登录了需要查询接口登出不需要查询接口
                            LogUtils2.logInfo("NfcCardListFragment", "all not exist(2)!");
                            if (WalletAccountUtils.isUserLoggedIn() && !TextUtils.isEmpty(SessionCache.getMemberNo()) && !TextUtils.isEmpty(SessionCache.getWalletToken())) {
                                LogUtils2.logInfo("NfcCardListFragment", "need queryServerMelmeRaList(2)!");
                                if (progressBar != null) {
                                    // Shown here because the server result arrives later through
                                    // the server-list observer, which hides it.
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;

                                    if (getActivity() != null) {
                                        melmeRaViewModel.queryServerMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                            } else {
                                LogUtils2.logInfo("NfcCardListFragment", "not need queryServerMelmeRaList(2)!");
                                // Unlike loadMelmeRaDbData, this opens the login flow whenever
                                // full login is missing; it does not depend on networkType.
                                SettingLoginUtil.toWalletLogin("NfcCardListFragment");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs after a logon event. It mirrors loadMelmeRaDbData but has no permission lookups and
     * opens the login flow without a networkType condition. With an app installed and a logged-in
     * user, it adds two delayed follow-up queries.
     */
    private void loadDelayedMelmeRaDbData() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "getDelayedMelmeRaDbData");
        if (getActivity() == null) {
            return;
        }
        boolean isCommonSecurityAgree = SettingUtil.isDeviceSupported();
        LogUtils2.logInfo("NfcCardListFragment", "isCommonSecurityAgree(3): " + isCommonSecurityAgree);
        if (!isCommonSecurityAgree) {
            return;
        }
        ThreadUtils.runOnBackground(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6078, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isWalletInstalled = AppUtils.isAppInstalled("com.vivo.wallet");

                isBaseAppInstalled = AppUtils.isAppInstalled("com.vivo.nfcbaseapp");

                LogUtils2.logInfo("NfcCardListFragment", "isWalletAppInstalled(3): " + isWalletInstalled + " isBaseAppInstalled(3): " + isBaseAppInstalled);

                ThreadUtils.runOnMainThread(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6079, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        if (!isWalletInstalled && !isBaseAppInstalled) {
                            //钱包和钱包基座都不存在：先判断是否登录，在判断是否调用查询接口，登录了需要查询接口登出不需要查询接口
                            LogUtils2.logInfo("NfcCardListFragment", "all not exist(3)!");
                            if (WalletAccountUtils.isUserLoggedIn() && !TextUtils.isEmpty(SessionCache.getMemberNo()) && !TextUtils.isEmpty(SessionCache.getWalletToken())) {
                                LogUtils2.logInfo("NfcCardListFragment", "need queryServerMelmeRaList(3)!");
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;
                                    if (getActivity() != null) {
                                        melmeRaViewModel.queryServerMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                            } else {
                                LogUtils2.logInfo("NfcCardListFragment", "not need queryServerMelmeRaList(3)!");
                                SettingLoginUtil.toWalletLogin("NfcCardListFragment");
                            }
                        } else {
                            //钱包和钱包基座至少存在一个
                            if (WalletAccountUtils.isUserLoggedIn()) {
                                LogUtils2.logInfo("NfcCardListFragment", "one is exist(3)!");
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;

                                    if (getActivity() != null) {
                                        melmeRaViewModel.queryMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                                // Each removeCallbacks before postDelayed cancels a pending run of
                                // the same runnable. Logons in quick succession therefore restart
                                // the 1000 and 2000 ms timers instead of queuing extra queries.
                                if (handler != null) {
                                    handler.removeCallbacks(refreshTaskShort);
                                    handler.postDelayed(refreshTaskShort, 1000);
                                    handler.removeCallbacks(refreshTaskLong);
                                    handler.postDelayed(refreshTaskLong, 2000);
                                }
                            } else {
                                LogUtils2.logInfo("NfcCardListFragment", "is not Login(3)!");
                                if (progressBar != null) {
                                    // Hides the spinner because no server result is expected in
                                    // this case.
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (viewModel != null) {
                                    MelmeRaViewModel melmeRaViewModel = viewModel;

                                    if (getActivity() != null) {
                                        melmeRaViewModel.queryDbMelmeRaList(getActivity(), isWalletInstalled);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the color for the two footer entries, in this order: the system color list's third
     * entry when system color mode is on, otherwise the dark or light action color chosen by
     * isDarkMode. Called from initViews and on every later resume.
     */
    private void applyTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In initViews this runs after both text views are found. The null checks matter if it is
        // ever called before then.
        if (moreText == null || footerText == null || getActivity() == null) {
            return;
        }
        try {
            boolean isThemeColor = VThemeIconUtils.isSystemColorModeEnable();
            if (isThemeColor) {
                int[] themeColors = VThemeIconUtils.getSystemColorList();
                // Index 2 needs at least three entries. A shorter or null array throws, and the
                // catch below falls back to the plain dark or light color.
                moreText.setTextColor(themeColors[2]);
                footerText.setTextColor(themeColors[2]);
            } else {
                if (isDarkMode) {
                    moreText.setTextColor(getActivity().getColor(Colors.actionTextColorDark));
                    footerText.setTextColor(getActivity().getColor(Colors.actionTextColorDark));
                } else {
                    moreText.setTextColor(getActivity().getColor(Colors.actionTextColor));
                    footerText.setTextColor(getActivity().getColor(Colors.actionTextColor));
                }
            }
        } catch (Exception e) {
            LogUtils2.logError("NfcCardListFragment", "colors error: " + e.getMessage());
            if (isDarkMode) {
                moreText.setTextColor(getActivity().getColor(Colors.actionTextColorDark));
                footerText.setTextColor(getActivity().getColor(Colors.actionTextColorDark));
            } else {
                moreText.setTextColor(getActivity().getColor(Colors.actionTextColor));
                footerText.setTextColor(getActivity().getColor(Colors.actionTextColor));
            }
        }
    }

    /**
     * Splits moduleList into modules with cards and modules without, binds the result and updates
     * the highlight and footer entries. It then saves moduleList in every case. Example: A(no
     * cards), B(2 cards), C(null cardList), D(1 card) binds as B, D, A, C. Original order is kept
     * within each group.
     */
    private void updateUi(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // type is used only in this log line: 0 for the cached list, and 1 to 3 for the three
        // observers.
        LogUtils2.logInfo("NfcCardListFragment", "updateUi searchTypeCode： " + MelmeRaUtils.getSearchTypeCode() + " type: " + type);

        List<MelmeRaModuleBean> childrenMelmeRaList = new ArrayList<>();

        List<MelmeRaModuleBean> emptyMelmeRaList = new ArrayList<>();

        List<MelmeRaModuleBean> hasMelmeRaList = new ArrayList<>();

        // With a null or empty list, nothing in the UI changes. The adapter keeps its previous
        // rows, and moreText and footerText keep their previous visibility.
        if (moduleList != null && !moduleList.isEmpty()) {
            for (int i = 0; i < moduleList.size(); i++) {
                // A module whose cardList is null is treated the same as one whose list is empty.
                if (moduleList.get(i).cardList != null && !moduleList.get(i).cardList.isEmpty()) {
                    hasMelmeRaList.add(moduleList.get(i));
                } else {
                    emptyMelmeRaList.add(moduleList.get(i));
                }
            }
            //有内容的卡包在前
            childrenMelmeRaList.addAll(emptyMelmeRaList);
            childrenMelmeRaList.addAll(0,hasMelmeRaList);
            LogUtils2.logDebug("NfcCardListFragment", "childrenMelmeRaList：  " + new Gson().toJson(childrenMelmeRaList));
            if (adapter != null) {
                // The search type code goes to the adapter along with the data, so the rows are
                // bound against the code current at this moment.
                adapter.bindData(childrenMelmeRaList, MelmeRaUtils.getSearchTypeCode(), highlightHelper);
                // The whole list is redrawn; no animation runs because initViews removed the item
                // animator.
                adapter.notifyDataSetChanged();
            }
            // The highlight runs only when the search code equals one of the two bag-type codes.
            // onStringResult sets that code and onDestroy resets it to the empty string.
            if (highlightLayout != null && (TextUtils.equals(MelmeRaUtils.getSearchTypeCode(), "bag_type") || TextUtils.equals(MelmeRaUtils.getSearchTypeCode(), "com.vivo.paybag_type"))) {
                LogUtils2.logInfo("NfcCardListFragment", "card bag addHighlightBackground");
                MelmeRaUtils.searchMelmeRa(MelmeRaUtils.getSearchTypeCode(), highlightHelper, highlightLayout);
            } else {
                LogUtils2.logInfo("NfcCardListFragment", "card bag not addHighlightBackground");
            }
            if (moreText != null) {
                // The more entry is shown only when the last MelmeRaData event held more than 5
                // cards. With none received, hasCardList is the initial empty list.
                if (hasCardList != null && hasCardList.size() > 5) {
                    moreText.setVisibility(View.VISIBLE);
                    PaySettingTracker.reportPageSwitchOff();
                } else {
                    moreText.setVisibility(View.GONE);
                }
            }
            if (footerText != null) {
                // Shown as soon as one non-empty list has been bound, and never hidden here again.
                footerText.setVisibility(View.VISIBLE);
            }
        }
        // Runs even for an empty list, so an empty result overwrites the cache with an empty JSON
        // array and the next cached read shows nothing.
        saveModuleList();
    }

    /**
     * Saves moduleList to WalletStore on a background thread under the key initViews reads. The
     * list is read when the task runs, not when it is posted, so a newer list that arrives in
     * between is the one saved.
     */
    private void saveModuleList() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.runOnBackground(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6077, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //清空后在保存数据
                WalletStore.putString("sp_card_bag_module_list_db", "", false);
                // If serialization throws, the key keeps the empty string written just before. The
                // next initViews then skips the cached list because it is empty.
                WalletStore.putString("sp_card_bag_module_list_db", new Gson().toJson(moduleList), false);

            }
        });
    }

    /**
     * Clears the shared search code, stops event delivery and cancels every pending refresh.
     * Nulling the handler makes later main-thread runnables from the loaders skip posting, because
     * they check it for null.
     */
    @Override
    public void onDestroy() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The search code lives in MelmeRaUtils rather than in this fragment, so it is reset here
        // so that a later instance does not start with a highlight.
        MelmeRaUtils.setSearchTypeCode("");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacks(refreshTaskShort);
            handler.removeCallbacks(refreshTaskLong);
            // A null token removes every callback and message queued on this handler, not only the
            // three named runnables.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Only passes through to the base class once the patch guard allows it.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * The first resume follows initViews, which already loaded data, so it only sets hasResumed.
     * Each later resume reloads with networkType 0 (no login prompt) and reapplies the colors and
     * corner background, in case the theme changed meanwhile.
     */
    @Override
    public void onResume() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (hasResumed) {
            loadMelmeRaDbData(0);
            applyTextColors();
            if (cornerLayout != null && getActivity() != null) {
                cornerLayout.applyCornerBackground(getActivity(), isDarkMode);
            }
        }
        // Set after the check, so the reload branch runs from the second resume onward.
        hasResumed = true;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * No layout or color is reapplied on a configuration change; colors are refreshed only on the
     * next resume.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6060, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void walletLogon(Token p) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{p}, this, patchRedirect, false, 6069, new Class[]{Token.class}, Void.TYPE).isSupported) {
            return;
        }
        if (p == null) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "walletLogon");
        loadMelmeRaServerData();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLogon(LogonEvent s) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6068, new Class[]{LogonEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "onLogon");
        SessionCache.saveOpenId(WalletAccountUtils.getOpenIdIfLoggedIn());
        loadDelayedMelmeRaDbData();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void networkConnected(EnabledHolder b) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{b}, this, patchRedirect, false, 6070, new Class[]{EnabledHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (b != null && b.isEnabled()) {
            LogUtils2.logInfo("NfcCardListFragment", "networkConnected");
            loadMelmeRaServerData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingConfigUpdate(ConfigUpdateEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6066, new Class[]{ConfigUpdateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "settingConfigUpdate");
        loadMelmeRaDbData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingSecurityAgree(SettingSyncEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6067, new Class[]{SettingSyncEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        LogUtils2.logInfo("NfcCardListFragment", "settingSecurityAgree");
        loadMelmeRaDbData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAllCardUi(MelmeRaData event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6071, new Class[]{MelmeRaData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        hasCardList = event.cards;
        LogUtils2.logInfo("NfcCardListFragment", "showAllCardUi size: " + (hasCardList == null ? null : hasCardList.size()));
    }

    @Override
    public String getPageName() {
        return "NfcCardListFragment";
    }

    @Override
    public void onStringResult(String searchTypeCode) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{searchTypeCode}, this, patchRedirect, false, 6072, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MelmeRaUtils.setSearchTypeCode(searchTypeCode);
        LogUtils2.logInfo("NfcCardListFragment", "searchTypeCode： " + MelmeRaUtils.getSearchTypeCode());
    }

    /**
     * Maps the module type code to a wallet deep link. An unknown code leaves the link as the
     * empty string, which is still passed to jumpToMelmeRaDp and still reported.
     */
    @Override
    public void onCardClick(MelmeRaModuleBean item) {

        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 6061, new Class[]{MelmeRaModuleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.logDebug("NfcCardListFragment", "newMelmeRaListItem: " + new Gson().toJson(item));
        // Starts empty so that a code not matched below still reaches the jump call, with the
        // empty string as the link.
        String newMelmeRaListItemClickUrl = "";
        // The item is logged before this null check, so a null tap is still logged before it is
        // ignored.
        if (item == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Codes are compared as strings with TextUtils.equals, which treats a null cardModuleType
        // as matching none of them; the link stays empty.
        if (TextUtils.equals("101", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/mifare/MifareGuidanceActivity?ig=2&eff=4&bf=1&f_spm=8_40_558_155_83_20230725&cardSource=0&prbd=1";
        } else if (TextUtils.equals("102", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/nfc/selectbuscardactivity?ig=2&eff=4&bf=1&f_spm=7_40_558_155_29_20230725&prbd=1";
        } else if (TextUtils.equals("104", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/nfc_bankcard/cardlist_activity?ig=2&eff=4&bf=1&f_spm=9_40_558_155_31_20230725&activity_type=1&prbd=1";
        } else if (TextUtils.equals("103", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/nfceid/eidguidanceactivity?ig=2&eff=4&bf=1&f_spm=148_110_558_1_661_20230802&prbd=1";
        } else if (TextUtils.equals("105", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/carkey/CarKeyListActivity?ig=2&eff=4&bf=1&f_spm=22_110_558_1_662_20230802&prbd=1";
        } else if (TextUtils.equals("106", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/campus/CampusCardGuidanceActivity?ig=2&eff=4&bf=1&f_spm=81_110_558_1_660_20230802&prbd=1";
        } else if (TextUtils.equals("108", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/vivocard/VivoCardCenterActivity?ig=2&eff=4&bf=1&f_spm=69_110_558_1_663_20230802&prbd=1";
        } else if (TextUtils.equals("114", item.cardModuleType)) {
            // Codes 114, 115 and 116 open the same page and differ only in
            // credential_transfer_type, which carries the same code.
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/melmera/CredentialCardTransferActivity?credential_transfer_type=114&ig=2&eff=4&bf=1&f_spm=69_110_558_1_663_20230802&prbd=1";
        } else if (TextUtils.equals("115", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/melmera/CredentialCardTransferActivity?credential_transfer_type=115&ig=2&eff=4&bf=1&f_spm=69_110_558_1_663_20230802&prbd=1";
        } else if (TextUtils.equals("116", item.cardModuleType)) {
            newMelmeRaListItemClickUrl = "vivowallet://com.vivo.wallet/melmera/CredentialCardTransferActivity?credential_transfer_type=116&ig=2&eff=4&bf=1&f_spm=69_110_558_1_663_20230802&prbd=1";
        }
        MelmeRaUtils.jumpToMelmeRaDp(getActivity(), newMelmeRaListItemClickUrl);
        // Reported for every non-null tap on an attached fragment, with an empty second argument
        // and the module's title, including taps whose link stayed empty.
        PaySettingTracker.reportModuleCardClick(item.cardModuleType, "", item.cardModuleTitle);
    }

}
