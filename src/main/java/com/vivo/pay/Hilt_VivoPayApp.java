/*
 * Application base class that builds the singleton component through ComponentFactory and runs
 * member injection once, at the start of onCreate. The component manager asks its supplier for a
 * component on first request and keeps it, so generatedComponent() returns that same instance
 * afterwards.
 */
package com.vivo.pay;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VivoPayApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return ComponentFactory.builder()
              .setApplicationContextModule(new ApplicationContextModule(Hilt_VivoPayApp.this)).build2();
        }
      });

  Hilt_VivoPayApp() {
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag makes every call to inject() after the first do nothing.
    if (!injected) {
      injected = true;
      ((VivoPayAppInjector) generatedComponent())
          .injectApp(UnsafeCasts.<VivoPayApp>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so a subclass that calls super.onCreate() first
    // finds its members injected.
    inject();
    super.onCreate();
  }
}
