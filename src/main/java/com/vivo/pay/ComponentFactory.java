/*
 * Builds a chain of dependency-injection components with Dagger's Hilt runtime classes. Control
 * runs from builder() to a singleton component, then to an activity-retained component that needs
 * a SavedStateHandleHolder, then to activity, fragment and view-model components. Each of these is
 * made by a builder that checks its required inputs in build(). Every child component holds
 * references to its parents rather than copies, so all components under one singleton share its
 * cached SupportBankListRepository. View models are found through maps keyed by class-name
 * strings: the activity component maps each name to a feature-switch Boolean, and the view-model
 * component maps each name to a provider that switches on an integer index.
 */
package com.vivo.pay;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.vivo.pay.external.activity.WalletPaySettingActivity;
import com.vivo.pay.external.data.RemoteDataRepository;
import com.vivo.pay.external.model.PaySupport;
import com.vivo.pay.external.model.WalletPaySettingViewModel;
import com.vivo.wallet.bankcard.model.CardFeatureSwitch;
import com.vivo.wallet.bankcard.model.SupportBankListViewModel;
import com.vivo.wallet.bankcard.repository.SupportBankListRepository;
import com.vivo.wallet.bankcard.view.QuickSupportBankListActivity;
import com.vivo.wallet.pay.activity.CashierPayActivity;
import com.vivo.wallet.pay.fragment.BaseCashierPayFragment;
import com.vivo.wallet.pay.fragment.CashierPayFragment;
import com.vivo.wallet.pay.fragment.CashierPaySheetFragment;
import com.vivo.wallet.pay.fragment.RmbGuideFragment;
import com.vivo.wallet.pay.model.CashierPayFragmentViewModel;
import com.vivo.wallet.pay.model.PayFeatureSwitchA;
import com.vivo.wallet.pay.model.PayFeatureSwitchB;
import com.vivo.wallet.pay.model.RmbGuideFragmentViewModel;
import com.vivo.wallet.pay.repository.CashierPayRepositoryImpl;
import com.vivo.wallet.redpacket.model.RedPacketHomeViewModel;
import com.vivo.wallet.redpacket.model.RedPacketSwitch;
import com.vivo.wallet.redpacket.repository.RedPacketHomeRepositoryImpl;
import com.vivo.wallet.redpacket.view.RedPacketHomeActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import com.vivo.pay.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

public final class ComponentFactory {
  /**
   * This is the only way to start the chain from outside, since AppComponentBuilder's constructor
   * is private.
   */
  public static ComponentFactory.AppComponentBuilder builder() {
    return new ComponentFactory.AppComponentBuilder();
  }

  public static final class AppComponentBuilder {
    // The module is only null-checked; no binding here depends on it.
    @Deprecated
    public ComponentFactory.AppComponentBuilder setApplicationContextModule(
        ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call returns a new, independent singleton component with its own repository cache, so
     * callers must keep one instance. The application base class does this through its component
     * manager.
     */
    public PayApplicationComponent build2() {
      return new ComponentFactory.SingletonComponentImpl();
    }

    private AppComponentBuilder() {
    }
  }

  public static final class SingletonComponentImpl extends PayApplicationComponent {
    /**
     * Self-reference handed to providers and child builders so they can reach this component's
     * provider fields.
     */
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl = this;

    /**
     * Set by initialize() and wrapped in DoubleCheck, so the first get() creates the repository
     * and later calls return that same object, even across threads. Every SupportBankListViewModel
     * built under this component therefore shares it.
     */
    private Provider<SupportBankListRepository> supportBankListRepositoryProvider;

    private SingletonComponentImpl() {

      // Providers must exist before any child component asks for them, so initialization happens
      // here in the constructor.
      initialize();

    }

    private void initialize() {
      this.supportBankListRepositoryProvider = DoubleCheck.provider(new ComponentFactory.SingletonComponentImpl.SupportBankListRepositoryProvider<>(singletonComponentImpl, 0));


    }

    @Override
    public void injectApp(VivoPayApp vivoPayApp) {

    }

    @Override
    public Set<Boolean> getSupportedFlags() {
        // Returns an empty immutable set, so callers see no flags.
        return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder activityRetainedComponentBuilder() {
        // Returns a new builder on each call. Each retained component it builds gets its own
        // lifecycle cache but shares this singleton.
        return new ComponentFactory.ActivityRetainedComponentBuilderImpl(singletonComponentImpl);
    }

    /**
     * A single provider class that picks what to build by index; this component creates it with
     * index 0 only.
     */
    public static final class SupportBankListRepositoryProvider<T> implements Provider<T> {

      private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;
      private final int index;

      SupportBankListRepositoryProvider(ComponentFactory.SingletonComponentImpl singletonComponentImpl,
          int index) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.index = index;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {

        switch (index) {

          case 0: // com.vivo.wallet.bankcard.repository.SupportBankListRepository

          // Creates a new repository each time get() runs; the DoubleCheck wrapper in initialize()
          // limits this to one call per singleton component.
          return (T) new SupportBankListRepository();

          default:
          // Any index other than 0 is a wiring error and fails with an AssertionError carrying the
          // index.
          throw new AssertionError(index);

        }
      }
    }
  }

  public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    /**
     * Stays null until savedStateHandleHolder() is called; build() rejects a builder where it is
     * still null.
     */
    private SavedStateHandleHolder manager;

    private ActivityRetainedComponentBuilderImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ComponentFactory.ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder manager) {
      // Null is rejected here with NullPointerException, so a null holder never reaches build().
      this.manager = Preconditions.checkNotNull(manager);
      return this;
    }

    @Override
    public PayServiceHost build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called, before any
      // component is created.
      Preconditions.checkBuilderRequirement(
          manager, SavedStateHandleHolder.class);
      return new ComponentFactory.ActivityRetainedComponentImpl(
          singletonComponentImpl, manager);
    }
  }

  /**
   * Middle scope between the singleton and activity components. It caches one
   * ActivityRetainedLifecycle and hands out activity builders linked to itself and the singleton.
   */
  public static final class ActivityRetainedComponentImpl extends PayServiceHost {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * DoubleCheck makes getOcrCallback() return the same lifecycle object for the life of this
     * component, while each retained component gets its own.
     */
    private Provider<ActivityRetainedLifecycle> ocrCallbackProvider;

    private ActivityRetainedComponentImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        SavedStateHandleHolder manager) {
      this.singletonComponentImpl = singletonComponentImpl;

      initialize(manager);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder manager) {
      this.ocrCallbackProvider = DoubleCheck.provider(new ComponentFactory.ActivityRetainedComponentImpl.ActivityManagerProvider<>(singletonComponentImpl, activityRetainedComponentImpl, 0));

    }

    @Override
    public ActivityRetainedLifecycle getOcrCallback() {
        return ocrCallbackProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call gives a fresh builder bound to this retained component and the shared
        // singleton.
        return new ComponentFactory.ActivityComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl);
    }

    public static final class ActivityManagerProvider<T> implements Provider<T> {
      private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

      private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int index;

      ActivityManagerProvider(ComponentFactory.SingletonComponentImpl singletonComponentImpl,
          ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl, int index) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.index = index;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {

        switch (index) {

          case 0: // dagger.hilt.android.ActivityRetainedLifecycle

          // Obtains the lifecycle from Hilt's retained-lifecycle module factory. The DoubleCheck
          // wrapper around this provider means it runs at most once per component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default:
          throw new AssertionError(index);

        }
      }
    }
  }

  public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilderImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ComponentFactory.ActivityComponentBuilderImpl activity(Activity activity) {
      // A null activity is rejected at once with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public PayActivityHost build() {
        // A missing activity fails here with IllegalStateException rather than later inside a
        // component.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ComponentFactory.ActivityComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Activity-level component: it supplies the view-model factory and creates fragment builders. It
   * holds its parents so that view models and fragments can reach shared state.
   */
  public static final class ActivityComponentImpl extends PayActivityHost {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Self-reference given to fragment builders so fragment components can call back into this
     * activity component.
     */
    private final ComponentFactory.ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl,
        Activity activityParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltViewModelFactory(
        ) {
      // Builds a new factory on every call, pairing the current feature-switch map with a new
      // ViewModelComponentBuilderImpl. That builder still needs a SavedStateHandle and a
      // ViewModelLifecycle before it can build a view-model component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getFeatureSwitches(),
          new ComponentFactory.ViewModelComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl));
    }

    /**
     * Reads every switch once per call, when the map is built, not at lookup. For example, if
     * PayFeatureSwitchA.isEnabled() returns false at that moment, the entry for
     * CashierPayFragmentViewModel holds false until the next call. LazyClassKeyMap matches classes
     * by name at lookup, and ImmutableMap.of rejects duplicate keys with IllegalArgumentException.
     */
    public Map<Class<?>, Boolean> getFeatureSwitches() {
        return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>of(ActivityClassNames.cashierPayFragmentViewModel, PayFeatureSwitchA.isEnabled(), ActivityClassNames.redPacketHomeViewModel, RedPacketSwitch.isEnabled(), ActivityClassNames.rmbGuideFragmentViewModel, PayFeatureSwitchB.isEnabled(), ActivityClassNames.supportBankListViewModel, CardFeatureSwitch.isEnabled(), ActivityClassNames.walletPaySettingViewModel, PaySupport.isSupported()));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragment builders made here share this activity component and its parents.
        return new ComponentFactory.FragmentComponentBuilderImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public void inject(CashierPayActivity cashierPayActivity) {

    }

    @Override
    public void onBankListSelected(QuickSupportBankListActivity quickSupportBankListActivity) {

    }

    @Override
    public void injectActivity(WalletPaySettingActivity walletPaySettingActivity) {

    }

    @Override
    public void inject(RedPacketHomeActivity redPacketHomeActivity) {

    }

    // View model class names used as lazy map keys.
    public static final class ActivityClassNames {
      /**
       * These names must match ViewModelClassNames so that the switch map and the provider map
       * cover the same view-model classes.
       */
      static String cashierPayFragmentViewModel = "com.vivo.wallet.pay.model.CashierPayFragmentViewModel";
      static String supportBankListViewModel = "com.vivo.wallet.bankcard.model.SupportBankListViewModel";
      static String rmbGuideFragmentViewModel = "com.vivo.wallet.pay.model.RmbGuideFragmentViewModel";
      static String walletPaySettingViewModel = "com.vivo.pay.external.model.WalletPaySettingViewModel";
      static String redPacketHomeViewModel = "com.vivo.wallet.redpacket.model.RedPacketHomeViewModel";
    }
  }

  /**
   * Fragment-level component that holds references to all three parent scopes and defers
   * view-model work to its activity.
   */
  public static final class FragmentComponentImpl extends PayFragmentHost {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ComponentFactory.ActivityComponentImpl activityComponentImpl;

    private final ComponentFactory.FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ComponentFactory.ActivityComponentImpl activityComponentImpl,
        Fragment fragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltViewModelFactory(
        ) {
      // Because this delegates, a fragment gets the same switch values and builder setup as its
      // activity, re-read on every call.
      return activityComponentImpl.getHiltViewModelFactory();
    }

    @Override
    public void injectBaseCashierPayFragment(BaseCashierPayFragment baseCashierPayFragment) {

    }

    @Override
    public void onCashierPayFragment(CashierPayFragment cashierPayFragment) {

    }

    @Override
    public void onRmbGuideFragment(RmbGuideFragment rmbGuideFragment) {

    }

    @Override
    public void onCashierPaySheetFragment(CashierPaySheetFragment cashierPaySheetFragment) {

    }
  }

  /**
   * Builder for fragment components; fragment() must be called with a non-null fragment before
   * build().
   */
  public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ComponentFactory.ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ComponentFactory.ActivityComponentImpl activityComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ComponentFactory.FragmentComponentBuilderImpl fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public PayFragmentHost build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new ComponentFactory.FragmentComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Needs both savedStateHandle() and viewModelLifecycle() before build(); the factory from
   * ActivityComponentImpl receives this builder.
   */
  public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Both inputs stay null until their setters run; build() checks each one.
     */
    private SavedStateHandle handle;

    private ViewModelLifecycle module;

    private ViewModelComponentBuilderImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    /**
     * A null handle is rejected with NullPointerException before build().
     */
    @Override
    public ComponentFactory.ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      this.handle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ComponentFactory.ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public PayBaseComponent build() {
        // Both checks run before construction, so a builder missing either input throws
        // IllegalStateException and creates nothing.
        Preconditions.checkBuilderRequirement(handle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(module, ViewModelLifecycle.class);
        return new ComponentFactory.ViewModelComponentImpl(singletonComponentImpl, activityRetainedComponentImpl, handle, module);
    }
  }

  /**
   * Per-view-model component that owns one provider per view-model class and exposes them in a map
   * keyed by class name.
   */
  public static final class ViewModelComponentImpl extends PayBaseComponent {
    private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

    private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ComponentFactory.ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * These providers have no DoubleCheck wrapper, so each get() builds a new view model with a
     * new repository. The exception is SupportBankListViewModel, whose repository comes from the
     * singleton's cache.
     */
    private Provider<CashierPayFragmentViewModel> cashierPayFragmentViewModelProvider;

    private Provider<RmbGuideFragmentViewModel> rmbGuideFragmentViewModelProvider;

    private Provider<RedPacketHomeViewModel> redPacketHomeViewModelProvider;

    private Provider<SupportBankListViewModel> supportBankListViewModelProvider;

    private Provider<WalletPaySettingViewModel> walletPaySettingViewModelProvider;

    private ViewModelComponentImpl(
        ComponentFactory.SingletonComponentImpl singletonComponentImpl,
        ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle handleParam,
        ViewModelLifecycle moduleParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(handleParam, moduleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle handleParam,
        final ViewModelLifecycle moduleParam) {
      // Each index must match its case in ViewModelFactoryProvider.get(). The numbers follow that
      // switch, not field order, so rmbGuide uses 2 and redPacket uses 1. A mismatch would return
      // the wrong class, and because the cast to T is unchecked it would fail only where the
      // caller uses the object.
      this.cashierPayFragmentViewModelProvider = new ComponentFactory.ViewModelComponentImpl.ViewModelFactoryProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.rmbGuideFragmentViewModelProvider = new ComponentFactory.ViewModelComponentImpl.ViewModelFactoryProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.redPacketHomeViewModelProvider = new ComponentFactory.ViewModelComponentImpl.ViewModelFactoryProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.supportBankListViewModelProvider = new ComponentFactory.ViewModelComponentImpl.ViewModelFactoryProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.walletPaySettingViewModelProvider = new ComponentFactory.ViewModelComponentImpl.ViewModelFactoryProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getViewModelProviders() {
        // Returns a new map on each call, holding the same provider instances. Raw casts let each
        // typed provider sit in a map of Provider<ViewModel>, and keys are resolved to classes by
        // name at lookup.
        return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of(ViewModelClassNames.cashierPayFragmentViewModel, (Provider) cashierPayFragmentViewModelProvider, ViewModelClassNames.redPacketHomeViewModel, (Provider) redPacketHomeViewModelProvider, ViewModelClassNames.rmbGuideFragmentViewModel, (Provider) rmbGuideFragmentViewModelProvider, ViewModelClassNames.supportBankListViewModel, (Provider) supportBankListViewModelProvider, ViewModelClassNames.walletPaySettingViewModel, (Provider) walletPaySettingViewModelProvider));
    }

    @Override
    public Map<Class<?>, Object> getEmptyViewModelMap() {
        // Returns an empty immutable map.
        return ImmutableMap.of();
    }

    // View model class names used as lazy map keys.
    public static final class ViewModelClassNames {
      static String redPacketHomeViewModel = "com.vivo.wallet.redpacket.model.RedPacketHomeViewModel";
      static String rmbGuideFragmentViewModel = "com.vivo.wallet.pay.model.RmbGuideFragmentViewModel";
      static String supportBankListViewModel = "com.vivo.wallet.bankcard.model.SupportBankListViewModel";
      static String cashierPayFragmentViewModel = "com.vivo.wallet.pay.model.CashierPayFragmentViewModel";
      static String walletPaySettingViewModel = "com.vivo.pay.external.model.WalletPaySettingViewModel";
    }

    /**
     * Shared provider type for all five view models; its index selects both the view-model class
     * and how its repository is obtained.
     */
    public static final class ViewModelFactoryProvider<T> implements Provider<T> {

      private final ComponentFactory.SingletonComponentImpl singletonComponentImpl;

      private final ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ComponentFactory.ViewModelComponentImpl viewModelComponentImpl;
      private final int index;

      ViewModelFactoryProvider(ComponentFactory.SingletonComponentImpl singletonComponentImpl,
          ComponentFactory.ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ComponentFactory.ViewModelComponentImpl viewModelComponentImpl, int index) {
        this.singletonComponentImpl = singletonComponentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.index = index;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Trace: index 3 builds a SupportBankListViewModel around the singleton's cached
        // repository. Indexes 0, 1, 2 and 4 each create a new repository per view model, so two
        // CashierPayFragmentViewModel instances get separate CashierPayRepositoryImpl objects.
        switch (index) {
          case 0: // com.vivo.wallet.pay.model.CashierPayFragmentViewModel

          return (T) new CashierPayFragmentViewModel(new CashierPayRepositoryImpl());

          case 1: // com.vivo.wallet.redpacket.model.RedPacketHomeViewModel

          return (T) new RedPacketHomeViewModel(new RedPacketHomeRepositoryImpl());

          case 2: // com.vivo.wallet.pay.model.RmbGuideFragmentViewModel

          return (T) new RmbGuideFragmentViewModel(new CashierPayRepositoryImpl());

          case 3: // com.vivo.wallet.bankcard.model.SupportBankListViewModel

          return (T) new SupportBankListViewModel(singletonComponentImpl.supportBankListRepositoryProvider.get());

          case 4: // com.vivo.pay.external.model.WalletPaySettingViewModel

          return (T) new WalletPaySettingViewModel(new RemoteDataRepository());

          default:
          // Indexes outside 0 to 4 signal a wiring error and throw an AssertionError with the
          // index.
          throw new AssertionError(index);
        }
      }
    }
  }
}
