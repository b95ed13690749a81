/*
 * Abstract activity base that relays its own lifecycle callbacks to an optional FakeActivityBase
 * held in lifecycleListener, which subclasses assign. Each lifecycle override first asks the patch
 * proxy whether it takes the call and returns at once if so. Otherwise it runs the superclass step
 * and then, when the listener is non-null, the matching listener call. Back presses are swallowed
 * while the listener reports fullscreen. On destroy, the activity is unregistered from the shared
 * ActivityTracker under the listener's client package.
 */
package com.vivo.wallet.service.h5.activity;

import android.content.Intent;
import android.os.Bundle;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.resources.component.BaseActivity;

import app.common.ActivityTracker;

import app.ui2.FakeActivityBase;

/**
 * Base activity that forwards its lifecycle callbacks to {@link #lifecycleListener}.
 */
public abstract class PayWebActivity extends BaseActivity {
    /**
     * Static patch handle passed to every PatchProxy.proxy call in this class; whenever the
     * returned result reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // the implement of FakeActivityBase
    protected FakeActivityBase lifecycleListener;

    /**
     * Abstract flag that every concrete subclass must supply; this class itself never reads it.
     */
    public abstract boolean isImmersive();

    @Override
    public String getRequestTag() {
        return "PayWebActivity";
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12857,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The flag is set on the base activity only after its own onCreate has run.
        setNeedToMainActivity(true);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12858, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onStart();
        // The listener may not be assigned yet, so every forwarding call in this class checks for
        // null first.
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12859, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onRestart();
        if (lifecycleListener != null) {
            lifecycleListener.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12860, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12861,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (lifecycleListener != null) {
            lifecycleListener.onRestart();
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Intent.class;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode),
                Integer.valueOf(resultCode), data}, this, changeQuickRedirect2, false, 12862,
                clsArr, Void.TYPE).isSupported) {
            return;
        }

        // The super call runs first, so the base activity handles the result before the listener
        // does; request and result codes are passed through unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (lifecycleListener != null) {
            lifecycleListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12863, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // While the listener reports fullscreen, the back press is consumed here and
        // super.onBackPressed is not called, so the activity stays open; with no listener the
        // default back handling runs.
        if (lifecycleListener != null && lifecycleListener.isFullscreen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12864, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        if (lifecycleListener != null) {
            // On pause, the listener only has its orientation listener switched off; no pause
            // callback is forwarded to it.
            lifecycleListener.disableOrientationListener();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12865, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12866, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
            // Runs after the listener's own onDestroy and only when a listener exists; the tracker
            // entry is keyed by the listener's client package together with this activity.
            ActivityTracker.getInstance()
                    .unregister(lifecycleListener.getClientPackage(), this);
        }
    }

    /**
     * Empty by default. Subclasses override it to show their error page for the reason given.
     */
    public void showPayErrorPage(String reason) {
    }
}
