/*
 * Exposes a fixed set of page-script entry points and relays each one, with its single string
 * argument unchanged, to whatever IJsInterface delegate is held at the time. The delegate arrives
 * through accept, the ResultCallback side, or through setDelegate, and it may be replaced or
 * cleared at any time. Until a delegate is set, every entry point does nothing. Each method first
 * asks PatchProxy whether the shared changeQuickRedirect hook handles the call, and returns early
 * if so; otherwise it writes a debug line and forwards. Every entry point is void, so the page
 * never receives a return value from this class.
 */
package app.jsbridge2;

import android.webkit.JavascriptInterface;

import com.vivo.galvezo.core.business.common.IJsInterface;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import galvezo.util.LogUtils2;

import app.renrenia.ResultCallback;

/**
 * Forwards JavaScript interface calls to a delegate {@link IJsInterface}, if one is set.
 */
public class TurboNsrInterfaceProxy implements IJsInterface, ResultCallback {
    /**
     * Public and static, so every instance sees the same value. Each method passes it to
     * PatchProxy.proxy along with its arguments and its own distinct number, and the isSupported
     * answer decides whether the rest of the method runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    
    /**
     * Target of every forwarded call. It is null after construction, and it becomes null again if
     * accept or setDelegate receives null; while it is null, calls are dropped without any log
     * line.
     */
    private IJsInterface delegate;

    /**
     * Receives the delegate; the argument is expected to be an {@link IJsInterface}.
     */
    @Override
    public void accept(Object iJsInterface) {
        // When PatchProxy reports the call as supported, the method returns before the cast, so
        // the current delegate is left unchanged.
        if(PatchProxy.proxy(new Object[]{iJsInterface},this,changeQuickRedirect,false,13690,new Class[]
                {Object.class},Void.TYPE).isSupported) {
            return;
        }

        // The cast throws ClassCastException for any object that is not an IJsInterface. A null
        // argument passes the cast and clears the delegate.
        setDelegate((IJsInterface) iJsInterface);
    }

    /**
     * Not annotated with JavascriptInterface, so page script cannot reach it. It is a plain
     * unsynchronized assignment, while the annotated methods may read the field from the WebView's
     * bridge thread.
     */
    public void setDelegate(IJsInterface iJsInterface) {
        this.delegate = iJsInterface;
    }

    /**
     * On API level 17 and above, only methods carrying this annotation are callable from page
     * script. Such calls run on a WebView background thread rather than the main thread, so the
     * delegate receives them on that thread.
     */
    @JavascriptInterface
    @Override
    public void doLogin(String params) {
        // Same early-return rule as in accept: a supported result means that neither the log line
        // nor the delegate call happens.
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13683
                ,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }

        // The null check guards both the log line and the forward, so a missing delegate leaves no
        // log entry showing that the call arrived.
        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy doLogin");
            delegate.doLogin(params);
        }
    }

    @JavascriptInterface
    @Override
    public void downloadApp(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13675,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy downloadApp");
            delegate.downloadApp(params);
        }
    }

    @JavascriptInterface
    @Override
    public void gamePreLoad(String params){
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13689,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy gamePreLoad");
            delegate.gamePreLoad(params);
        }
    }

    @JavascriptInterface
    @Override
    public void getAppUsage(String packageName) {
        // The argument is a package name rather than a parameter string, but it is forwarded to
        // the delegate just as unchanged as the others.
        if(PatchProxy.proxy(new Object[]{packageName},this,changeQuickRedirect,false,13676,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getAppUsage");
            delegate.getAppUsage(packageName);
        }
    }

    @JavascriptInterface
    @Override
    public void getAppVersion(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13678,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }
        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getAppVersion");
            delegate.getAppVersion(params);
        }
    }

    @JavascriptInterface
    @Override
    public void getDownloadStatus(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13674,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getDownloadStatus");
            delegate.getDownloadStatus(params);
        }
    }

    @JavascriptInterface
    @Override
    public void getPackageStatus(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13673,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getPackageStatus");
            delegate.getPackageStatus(params);
        }
    }

    @JavascriptInterface
    @Override
    public void getGalveZoVersion(String clientParam) {
        if(PatchProxy.proxy(new Object[]{clientParam},this,changeQuickRedirect,false,13687,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getGalveZoVersion");
            delegate.getGalveZoVersion(clientParam);
        }
    }

    @JavascriptInterface
    @Override
    public void getQGameStatisticsData(String clientParam) {
        if(PatchProxy.proxy(new Object[]{clientParam},this,changeQuickRedirect,false,13688,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getQGameStatisticsData");
            delegate.getQGameStatisticsData(clientParam);
        }
    }

    @JavascriptInterface
    @Override
    public void getRandomNum(String params) {
        // getRandomNum and getRandomNumV2 are separate entry points with separate patch numbers,
        // and each forwards to its own delegate method; neither calls the other.
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13677,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getRandomNum");
            delegate.getRandomNum(params);
        }
    }

    @JavascriptInterface
    @Override
    public void getRandomNumV2(String param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,13681,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getRandomNumV2");
            delegate.getRandomNumV2(param);
        }
    }

    @JavascriptInterface
    @Override
    public void getSecurityString(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13685,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getSecurityString");
            delegate.getSecurityString(params);
        }
    }


    @JavascriptInterface
    @Override
    public void getSecurityStringV2(String params) {
        // Forwards to getSecurityStringV2 on the delegate, which is a different method from the
        // getSecurityString forwarded above.
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13686,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy getSecurityString");
            delegate.getSecurityStringV2(params);
        }
    }

    @JavascriptInterface
    @Override
    public void openApp(String param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,13684,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy openApp");
            delegate.openApp(param);
        }
    }

    @JavascriptInterface
    @Override
    public void reportClickMonitor(String param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,13679,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy reportClickMonitor");
            delegate.reportClickMonitor(param);
        }
    }

    @JavascriptInterface
    @Override
    public void reportDspMonitor(String param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,13680,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy reportDspMonitor");
            delegate.reportDspMonitor(param);
        }
    }

    @JavascriptInterface
    @Override
    public void sendEvent(String param) {
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,13682,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy sendEvent");
            delegate.sendEvent(param);
        }
    }

    @JavascriptInterface
    @Override
    public void startBridge(String param) {
        // No call order is enforced across entry points, so page script may call this before or
        // after the others. It reaches the delegate only if one is already set.
        if(PatchProxy.proxy(new Object[]{param},this,changeQuickRedirect,false,13672,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        if(delegate != null) {
            LogUtils2.debug("TurboNsrInterfaceProxy","InterfaceProxy startBridge");
            delegate.startBridge(param);
        }
    }
}
