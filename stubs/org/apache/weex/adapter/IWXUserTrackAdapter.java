package org.apache.weex.adapter;

import android.content.Context;

import org.apache.weex.common.WXPerformance;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the Weex engine's event tracking adapter (the engine is not served).
 */
public interface IWXUserTrackAdapter {
    void commit(Context context, String eventId, String type, WXPerformance performance, Map<String, Serializable> params);
}
