package org.apache.weex.ui.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Weex engine's component base (the engine is not served): a native view that a
 * page places, made on first use from the page's context, with the events the page listens to.
 * Events fired go to the page's script, which does not run here.
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private final Set<String> events = new HashSet<>();
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data;
    }

    protected abstract T initComponentHostView(@NonNull Context context);

    public Context getContext() {
        return instance == null ? null : instance.Oooo0oO();
    }

    public T getHostView() {
        if (hostView == null && getContext() != null) {
            hostView = initComponentHostView(getContext());
        }
        return hostView;
    }

    public Set<String> getEvents() {
        return events;
    }

    public void fireEvent(String type, Map<String, Object> params) {
    }

    public void setVisibility(String visibility) {
        T view = getHostView();
        if (view != null) {
            view.setVisibility("hidden".equals(visibility) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only the listened-event set is cleared here. Weex's own destroy also releases the
     * component's host view.
     */
    public void destroy() {
        events.clear();
    }
}
