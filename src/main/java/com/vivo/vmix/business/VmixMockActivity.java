/*
 * Forwards the usual Activity services to objects supplied from outside, so code that expects a
 * FragmentActivity can run against another context. View lookups go to an injected root view, the
 * lifecycle to an injected owner, and system services and activity launches to an injected
 * context. The window manager is returned exactly as set. The setters must be called before these
 * overrides are useful: until then most of them return null or do nothing, and getLifecycle falls
 * back to this activity's own lifecycle.
 */
package com.vivo.vmix.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util3.WeexLog;

public class VmixMockActivity extends FragmentActivity {
    private LifecycleOwner lifecycleOwner;
    private Context context;//执行的上下文
    private WindowManager windowManager;
    private View rootView;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Searches only the injected root view, never this activity's own window, so lookups
        // return null until setRootView has been called.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Falling back to the inherited lifecycle keeps the @NonNull contract, so observers
        // registered before an owner is injected still get a usable object.
        if (lifecycleOwner == null) {
            WeexLog.error("VmixMockActivity","getLifecycle is null ");
            return super.getLifecycle();
        }
        WeexLog.warn("VmixMockActivity","getLifecycle:"+lifecycleOwner);
        return lifecycleOwner.getLifecycle();
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // An empty service name or a missing context yields null rather than reaching the platform
        // lookup.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        WeexLog.debug("VmixMockActivity","getSystemService "+name);
        return context.getSystemService(name);
    }

    @Override
    public WindowManager getWindowManager() {
        return windowManager;
    }

    @Override
    public void startActivity(Intent intent) {
        if (context == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (context == null) {
            return;
        }
        // The result is delivered to the injected Activity, not to this one; a non-Activity
        // context cannot return results, so the request code is dropped and a plain launch is
        // made.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (context == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
