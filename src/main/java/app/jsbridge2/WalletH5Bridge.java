/*
 * Exposes page entry points to script and relays each call, with its arguments unchanged, to an
 * ObjectJsInterface delegate supplied through accept or setDelegate. The class does not implement
 * that interface; it declares each method itself, so a new delegate method stays hidden from the
 * page until a matching annotated method is added here. Every method first lets PatchProxy claim
 * the call through the shared changeQuickRedirect hook. It then reads the delegate once into a
 * local and forwards only when that local is non-null. signKey is the only method that returns a
 * value; the rest are void and do nothing while no delegate is set.
 */
package app.jsbridge2;

import android.webkit.JavascriptInterface;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.h5.jsinterface.ObjectJsInterface;

import app.renrenia.ResultCallback;

/**
 * Forwards JavaScript interface calls to a delegate {@link ObjectJsInterface}, if one is set.
 */
public class WalletH5Bridge implements ResultCallback {
    /**
     * Shared by all instances and passed to PatchProxy.proxy at the top of every method; a
     * supported answer ends that method early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    
    /**
     * Null until accept or setDelegate stores a value. No method logs when it is missing.
     */
    private ObjectJsInterface delegate;

    /**
     * Leaves the delegate null, so any call made before accept or setDelegate is dropped.
     */
    public WalletH5Bridge() {
    }

    /**
     * Receives the delegate; the argument is expected to be an {@link ObjectJsInterface}.
     */
    @Override
    public void accept(Object data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,13671,new Class[]
                {Object.class},Void.TYPE).isSupported) {
            return;
        }

        // Throws ClassCastException when the object is not an ObjectJsInterface. A null argument
        // passes the cast and clears the delegate.
        setDelegate((ObjectJsInterface) data);
    }

    /**
     * Carries no JavascriptInterface annotation, so script in the page cannot replace the
     * delegate.
     */
    public void setDelegate(ObjectJsInterface delegate) {
        this.delegate = delegate;
    }

    @JavascriptInterface
    public void clipboard(String content) {
        if(PatchProxy.proxy(new Object[]{content},this,changeQuickRedirect,false,13652,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        // Reading the field once into a local keeps the null check and the call on the same
        // reference, even if setDelegate runs on another thread in between. Annotated methods are
        // invoked on a WebView background thread, not the main thread.
        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.clipboard(content);
        }
    }

    @JavascriptInterface
    public void dealErrorCode(String a, String b) {
        // Both strings travel in one Object array and are declared as two String.class entries, in
        // parameter order. The two lists must stay in step with the method signature.
        if(PatchProxy.proxy(new Object[]{a,b},this,changeQuickRedirect,false,13659,new Class[]
                {String.class,String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.dealErrorCode(a, b);
        }
    }

    @JavascriptInterface
    public void finish(String result) {
        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,13654,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.finish(result);
        }
    }

    @JavascriptInterface
    public void h5PerformParamsReport(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13668,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.h5PerformParamsReport(params);
        }
    }

    @JavascriptInterface
    public void hideLoadingDialog() {
        // Methods without arguments pass an empty Object array and an empty Class array.
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,13663,new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.hideLoadingDialog();
        }
    }

    @JavascriptInterface
    public void reload() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,13660,new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.reload();
        }
    }

    @JavascriptInterface
    public void setIsNeedDynamicHeight(String isNeedDynamicHeight) {
        if(PatchProxy.proxy(new Object[]{isNeedDynamicHeight},this,changeQuickRedirect,false,13667
                ,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.setIsNeedDynamicHeight(isNeedDynamicHeight);
        }
    }

    @JavascriptInterface
    public void setStatusBarTextColor(String value) {
        if(PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,13664,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.setStatusBarTextColor(value);
        }
    }

    @JavascriptInterface
    public void setTitleShowMaxHeight(String titleShowMaxHeight) {
        if(PatchProxy.proxy(new Object[]{titleShowMaxHeight},this,changeQuickRedirect,false,13666
                ,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.setTitleShowMaxHeight(titleShowMaxHeight);
        }
    }

    @JavascriptInterface
    public void setTitleShowMinHeight(String titleShowMinHeight) {
        if(PatchProxy.proxy(new Object[]{titleShowMinHeight},this,changeQuickRedirect,false,13665
                ,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.setTitleShowMinHeight(titleShowMinHeight);
        }
    }

    @JavascriptInterface
    public void showAccountUpdateDialog() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,13661,new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.showAccountUpdateDialog();
        }
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        // void.class and Void.TYPE are the same Class object, so this call describes the same
        // return type as the other void methods.
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,13662,new Class[]{},
                void.class).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.showLoadingDialog();
        }
    }

    @JavascriptInterface
    public String signKey(String[] key) {
        // The result object is kept because, unlike in the void methods, a supported answer
        // carries the value to return.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,13653,new Class[]
                {String[].class},String.class);
        if(result.isSupported) {
            // The patched value is cast to String; any other type raises ClassCastException.
            return (String) result.result;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            return delegate.signKey(key);
        }

        // With no delegate, script receives null, so callers in the page must handle a missing
        // result.
        return null;
    }

    @JavascriptInterface
    public void singleReport(String code, String message, String labelId, String extraParams) {
        // Four arguments in parameter order, each matched by one String.class entry.
        if(PatchProxy.proxy(new Object[]{code,message,labelId,extraParams},this
                ,changeQuickRedirect,false,13670,new Class[]{String.class,String.class,String.class
                ,String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.singleReport(code, message, labelId, extraParams);
        }
    }

    @JavascriptInterface
    public void toast(String params) {
        if(PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,13656,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.toast(params);
        }
    }

    @JavascriptInterface
    public void traceReport(String type, String first, String traceParam) {
        if(PatchProxy.proxy(new Object[]{type,first,traceParam},this,changeQuickRedirect,false,13669
                ,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.traceReport(type, first, traceParam);
        }
    }

    @JavascriptInterface
    public void updateRiskGrade(String grade) {
        if(PatchProxy.proxy(new Object[]{grade},this,changeQuickRedirect,false,13658,new Class[]
                {String.class},Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.updateRiskGrade(grade);
        }
    }

    @JavascriptInterface
    public void updateUserInfo() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,13657,new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.updateUserInfo();
        }
    }

    @JavascriptInterface
    public void finish() {
        // This no-argument finish is a separate overload from finish(String). It has its own patch
        // number and forwards to the delegate's no-argument finish.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13655, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        ObjectJsInterface delegate = this.delegate;
        if(delegate != null) {
            delegate.finish();
        }
    }
}
