/*
 * Receives Weex user-tracking commits and only logs them: first the event id and type, then the
 * performance data. Commits without a WXPerformance are dropped, and the extra map is never read.
 */
package app.calbeno.weex;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.Serializable;
import java.util.Map;

import org.apache.weex.adapter.IWXUserTrackAdapter;
import org.apache.weex.common.WXPerformance;

public class VmixUserTrackAdapter implements IWXUserTrackAdapter {
    private static final String TAG = "VmixUserTrackAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void commit(Context context, String eventId, String type, WXPerformance wxPerformance, Map<String, Serializable> map) {
        if (!PatchProxy.proxy(new Object[]{context, eventId, type, wxPerformance, map}, this, changeQuickRedirect, false, 13950, new Class[]{Context.class, String.class, String.class, WXPerformance.class, Map.class}, Void.TYPE).isSupported && wxPerformance != null) {
            LogUtils2.i(TAG, "eventId:" + eventId + ", type:" + type);
            LogUtils2.i(TAG, "wxPerformance getPerfData:" + wxPerformance.getPerfData());
        }
    }
}
