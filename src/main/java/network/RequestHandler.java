/*
 * Common contract for the network back ends: each operation takes a parameter map and an
 * APICallback, and a false return lets ChainedHandler try its other delegate.
 */
package network;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.util.Map;

public interface RequestHandler {
    void configure(Context context, Map<String, Object> map);

    boolean initDevice(Map<String, Object> map, APICallback<Map<String, Object>> apiCallback);

    boolean uploadDeviceInfo(Map<String, Object> map, APICallback<Map<String, Object>> apiCallback);

    boolean uploadFile(Map<String, Object> map, APICallback<Map<String, Object>> apiCallback);

    boolean verifyDevice(Map<String, Object> map, APICallback<Map<String, Object>> apiCallback);
}
