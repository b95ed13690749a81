/*
 * Hilt-style injection base for the pay setting activity. It lazily builds one
 * ActivityComponentManager, casts the component that manager produces to WalletPaySettingInjector,
 * and injects the activity once when the context-available callback fires. Default ViewModel
 * creation is routed through Hilt's activity factory. A SavedStateHandleHolder is taken from the
 * same manager in onCreate and cleared in onDestroy, so all of these paths share the one lazily
 * created manager.
 */
package com.vivo.pay.external.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import componentsupport.DrawableIds;
import componentsupport.GeneratedComponentOwner;
import componentsupport.UnsafeCasts;

/**
 * ================================================
 *
 * @Des : 支付设置页面的Hilt注入基类
 * ================================================
 */
public abstract class Hilt_WalletPaySettingActivity<VB extends ViewBinding> extends BaseSettingActivity<VB> implements GeneratedComponentOwner {
    /**
     * Volatile so the unlocked first read in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before injection runs, so a repeated context callback or a direct call injects at most
     * once.
     */
    private boolean injected = false;
    /**
     * Stays null unless the application is a DrawableIds, which is why onDestroy checks for null.
     */
    private SavedStateHandleHolder viewModelHolder;

    Hilt_WalletPaySettingActivity() {registerContextListener();}

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    private void initViewModelHolder() {
        if (getApplication() instanceof DrawableIds) {
            viewModelHolder = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given the default ViewModel creation extras.
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Checked again under the lock, so two threads that both pass the first check
                    // still create only one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((WalletPaySettingInjector) generatedComponent()).injectActivity((WalletPaySettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
