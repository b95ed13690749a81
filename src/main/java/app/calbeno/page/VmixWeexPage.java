/*
 * Weex page that fetches its bundle through VmixPageCache and renders it once loaded. loadPage
 * passes a RenderCallback to the cache. That callback's onComplete posts a ResultRunnable to the
 * main thread, which either reports failure to the listener or builds init params and renders. The
 * listener is captured when registered through o0000o0 and cleared in OooOo. Heights passed to
 * o000O0oo are clamped to maxHeight.
 */
package app.calbeno.page;

import android.content.Context;

import app.weex.WeexListenerAdapter;

import com.vivo.vmix.bean.VmixPageInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.OooO0O0_2;
import org.apache.weex.OooOOO_2;
import org.apache.weex.common.WXErrorCode;
import org.apache.weex.common.WXRenderStrategy;

import thread.ThreadHelper;

public class VmixWeexPage extends OooOOO_2{

    public static boolean enableCache = true;
    /**
     * Static, so it is shared by every page; it is applied in both constructors and again in
     * o00000O.
     */
    public static int defaultWidth = 1080;
    WeexListenerAdapter listener;
    private float maxHeight = Float.MAX_VALUE;
    String h5Url;
    private Object userData;
    private boolean scrollable;

    /**
     * Carries the page, caller params, page info and strategy from loadPage until the load
     * finishes.
     */
    public static class RenderCallback extends RenderCallbackBase{

        final WXRenderStrategy strategy;
        final Map params;
        final VmixWeexPage page;
        final VmixPageInfo info;

        RenderCallback(VmixWeexPage weexPage, Map map, VmixPageInfo vmixPageInfo, WXRenderStrategy renderStrategy){
            page = weexPage;
            params = map;
            info = vmixPageInfo;
            strategy = renderStrategy;
        }
        @Override
        public void onComplete(boolean result, WXErrorCode errorCode, String data) {
            // Hops to the main thread via ThreadHelper so the listener and rendering run there,
            // whichever thread completed the load.
            ThreadHelper.getInstance().postToMain(new ResultRunnable(this,result,errorCode,data));
        }

        static class ResultRunnable implements Runnable{

            final RenderCallback renderCallback;

            final boolean success;

            final WXErrorCode code;

            final String message;

            ResultRunnable(RenderCallback callback,boolean result,WXErrorCode errorCode,String data){
                renderCallback = callback;
                success = result;
                code = errorCode;
                message = data;
            }

            @Override
            public void run() {
                // On failure the listener gets the error message with data appended directly, with
                // no separator. Nothing is rendered.
                if (!success){
                    if (renderCallback.page.listener != null){
                        renderCallback.page.listener.onException(renderCallback.page,code.getErrorCode(),code.getErrorMsg()+message);
                    }
                    return;
                }
                // Copies into a new map so the caller's params are not mutated.
                Map josonInit = new HashMap();
                if (null != renderCallback.params && !renderCallback.params.isEmpty()) {
                    josonInit.putAll(renderCallback.params);
                }
                // Put after putAll, so a caller-supplied "bundleUrl" key is overwritten with the
                // page info's URL.
                josonInit.put("bundleUrl", renderCallback.info.getUrl());
                // Set before rendering so getH5Url already returns it during render callbacks.
                renderCallback.page.h5Url=renderCallback.info.getH5Url();
                renderCallback.page.o000O0(renderCallback.info.getUrl());
                renderCallback.page.o000(renderCallback.info.getName(),message,josonInit,renderCallback.info.getJsonInitData(),renderCallback.strategy);

            }
        }

        @Override
        void onProgress(int downloadPercent, String data) {
            // Forwards the load-source code described in RenderCallbackBase unchanged.
            if (page.listener != null){
                page.listener.onStatusChanged(downloadPercent,data);
            }
        }
    }

    public VmixWeexPage(Context context) {
        super(context);
        o000OO00(defaultWidth);
    }

    @Override
    public void o000O0oo(float v) {
        // With maxHeight 800, a request of 1200 becomes 800, while 600 passes through.
        super.o000O0oo(Math.min(v, this.maxHeight));
    }

    public VmixWeexPage() {
        o000OO00(defaultWidth);
    }

    /**
     * before this page released
     */
    @Override
    public synchronized void OooOo() {
        // Cleared after super runs. A ResultRunnable arriving later sees null and skips its
        // listener call.
        super.OooOo();
        listener = null;
    }

    @Override
    protected OooOOO_2 o00000O() {
        OooOOO_2 page = super.o00000O();
        o000OO00(defaultWidth);
        return page;
    }

    @Override
    public void o0000o0(OooO0O0_2 renderListener) {
        // Only WeexListenerAdapter instances are kept for exception and progress reports; any
        // listener is still passed to super.
        if (renderListener instanceof WeexListenerAdapter) {
            listener = (WeexListenerAdapter) renderListener;
        }
        super.o0000o0(renderListener);
    }


    public void loadPage(VmixPageInfo pageInfo, Map<String, Object> pageParams, WXRenderStrategy renderStrategy){
        // If Oooo0oO returns null, an init-failure is reported and nothing is requested from the
        // cache.
        if (null == Oooo0oO()) {
            if (null != listener) {
                listener.onException(this, WXErrorCode.WX_JS_FRAMEWORK_INIT_FAILED_PARAMS_NULL.getErrorCode(), WXErrorCode.WX_JS_FRAMEWORK_INIT_FAILED_PARAMS_NULL + " context is null");
            }
            return;
        }
        VmixPageCache.getInstance().loadPage(Oooo0oO(), pageInfo, new RenderCallback(this,pageParams,pageInfo,renderStrategy));
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }



    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        // When the value from OoooO00 exceeds the new limit, it is clamped at once rather than
        // waiting for the next o000O0oo call.
        if (OoooO00() > maxHeight){
            o000O0oo(maxHeight);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

}
