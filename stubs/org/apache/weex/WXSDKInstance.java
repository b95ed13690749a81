package org.apache.weex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.apache.weex.common.WXErrorCode;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.render.WXAbstractRenderContainer;

import java.util.Map;

/**
 * Stand-in for the Weex engine's page instance (the engine is not served, and its renderer is not
 * rebuilt): it holds what the app reads of a page (context, bundle URL, instance id, viewport
 * width, font scale) under the names the app's code calls, and "renders" a page's bundle as one
 * empty root view in the page's container, telling the render listener as the engine would. No
 * script of the bundle runs.
 */
public class WXSDKInstance {
    private static int nextId = 1;

    private Context context;
    private String bundleUrl;
    private final String instanceId;
    private OooO0O0_2 renderListener;
    private WXAbstractRenderContainer container;
    private View rootView;
    private int viewportWidth;
    private float fontScale;
    private boolean renderFlag;

    public WXSDKInstance() {
        synchronized (WXSDKInstance.class) {
            instanceId = String.valueOf(nextId++);
        }
    }

    public WXSDKInstance(Context context) {
        this();
        this.context = context;
    }

    /** The page's context. */
    public Context Oooo0oO() {
        return context;
    }

    /** The URL of the page's bundle. */
    public String Oooo0() {
        return bundleUrl;
    }

    /** Sets the URL of the page's bundle. */
    public void o000O0(String url) {
        this.bundleUrl = url;
    }

    /** The page's instance id. */
    public String OoooOO0() {
        return instanceId;
    }

    /** Sets the page's viewport width. */
    public void o000OO00(int width) {
        this.viewportWidth = width;
    }

    /** Sets the page's font scale. */
    public void o000O0oo(float scale) {
        this.fontScale = scale;
    }

    /** The page's font scale. */
    public float OoooO00() {
        return fontScale;
    }

    /** Sets the listener told of the page's view, render result and errors. */
    public void o0000o0(OooO0O0_2 listener) {
        this.renderListener = listener;
    }

    /** A new instance on the same context, for a page nested in this one. */
    protected OooOOO_2 o00000O() {
        return new OooOOO_2(context);
    }

    public void setContainer(WXAbstractRenderContainer container) {
        this.container = container;
    }

    public void setRenderFlag(boolean renderFlag) {
        this.renderFlag = renderFlag;
    }

    /**
     * Renders the bundle (its script text): an empty bundle is an error; otherwise the page's root
     * view is made (in the container, when one is set) and the listener hears of it and of the
     * render's success with the viewport's size.
     */
    public void o000(String pageName, String template, Map<String, Object> options, String jsonInitData,
                     WXRenderStrategy strategy) {
        if (template == null || template.isEmpty()) {
            if (renderListener != null) {
                renderListener.onException(this, WXErrorCode.WX_ERR_JSBUNDLE_EMPTY.getErrorCode(),
                        WXErrorCode.WX_ERR_JSBUNDLE_EMPTY.getErrorMsg() + " " + pageName);
            }
            return;
        }
        if (rootView == null && context != null) {
            rootView = new FrameLayout(context);
            if (container != null) {
                container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
            }
        }
        // The listener hears of the view and the render's success at once, inside this call,
        // whereas Weex tells it later, after the bundle's script has run.
        if (renderListener != null) {
            renderListener.onViewCreated(this, rootView);
            renderListener.onRenderSuccess(this, viewportWidth,
                    container != null ? container.getHeight() : 0);
        }
    }

    /** Destroys the page: its root view leaves the container and the listener is dropped. */
    public synchronized void OooOo() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        renderListener = null;
    }

    // The page's script, which would hear of these, does not run here.
    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    /** Lays the root view out again at the container's new size. */
    public void updateViewport() {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    public void notifyLayoutChanged() {
        updateViewport();
    }
}
