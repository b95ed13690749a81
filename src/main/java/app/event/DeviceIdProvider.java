/*
 * Supplies device and application identifier strings, with one getter for each of the five
 * identifiers.
 */
package app.event;

public interface DeviceIdProvider {

    String getOaid();

    String getVaid();

    String getUdid();

    String getImei();

    String getAppId();
}
