/*
 * Holds two name-keyed tables for a Weex page: native handlers that bridge calls can run, and JS
 * callbacks the page has registered. WalletJsbModule finds the registry as the page's user data,
 * adds callbacks through addCallback and looks up handlers through getHandler. addHandler fills
 * the handler table from native code. The page reference is stored and returned as given.
 */
package com.vivo.wallet.service.h5.weex;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashMap;

import app.calbeno.page.VmixWeexPage;

import org.apache.weex.bridge.JSCallback;

public class WeexJsbRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The native side of a bridge call; it receives the raw data string from the page and the
     * callback to answer through.
     */
    public interface JsbHandler {
        /**
         * native回调
         */
        void invoke(String data, JSCallback callback);
    }

    private VmixWeexPage weexInstance;

    /**
     * Storing a second entry under the same name replaces the first, and looking up an unknown
     * name returns null.
     */
    private HashMap<String, JsbHandler> handlers = new HashMap<>();
    private HashMap<String, JSCallback> callbacks = new HashMap<>();

    public void addHandler(String funName, JsbHandler handler){
        if (PatchProxy.proxy(new Object[]{funName, handler}, this, changeQuickRedirect, false, 13958,
                new Class[]{String.class, JsbHandler.class}, void.class).isSupported) {
            return;
        }
        handlers.put(funName, handler);
    }

    public void addCallback(String funName, JSCallback callback){
        if (PatchProxy.proxy(new Object[]{funName, callback}, this, changeQuickRedirect, false, 13960,
                new Class[]{String.class, JSCallback.class}, void.class).isSupported) {
            return;
        }
        callbacks.put(funName, callback);
    }

    public JsbHandler getHandler(String funName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{funName}, this, changeQuickRedirect, false, 13957,
                new Class[]{String.class}, JsbHandler.class);
        // As in the other lookup, a supported proxy result is returned in place of the map lookup.
        if (result.isSupported) {
            return (JsbHandler) result.result;
        }
        return handlers.get(funName);
    }

    public JSCallback getCallback(String funName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{funName}, this, changeQuickRedirect, false, 13959,
                new Class[]{String.class}, JSCallback.class);
        if (result.isSupported) {
            return (JSCallback) result.result;
        }
        return callbacks.get(funName);
    }

    public void setWeexInstance(VmixWeexPage weexInstance){
        this.weexInstance = weexInstance;
    }

    public VmixWeexPage getWeexInstance(){
        return weexInstance;
    }
}
