package galvezo.util;

import app.event.DeviceIdProvider;

import galvezo.core.PointManager;

/**
 * Device identifiers of the points SDK, read from the provider that the host app registers
 * (GalveZo.registerIdentifierCallback); "" while none is registered or it gives null.
 */
public class DeviceUtils2 {

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Read on every call, so an identifier provider registered later takes effect at once.
     */
    private static DeviceIdProvider provider() {
        return PointManager.getInstance().getConfigCallback();
    }

    public static String getImei() {
        DeviceIdProvider provider = provider();
        return provider == null ? "" : orEmpty(provider.getImei());
    }

    public static String getOaid() {
        DeviceIdProvider provider = provider();
        return provider == null ? "" : orEmpty(provider.getOaid());
    }

    public static String getVaid() {
        DeviceIdProvider provider = provider();
        return provider == null ? "" : orEmpty(provider.getVaid());
    }

    public static String getEmmcId() {
        DeviceIdProvider provider = provider();
        // The eMMC id comes from the provider's getUdid.
        return provider == null ? "" : orEmpty(provider.getUdid());
    }
}
