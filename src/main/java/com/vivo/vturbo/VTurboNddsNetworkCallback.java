package com.vivo.vturbo;

/**
 * What an app hands the system's acceleration service when it asks for the second cellular data
 * network; the service calls it back as that network comes and goes.
 */
public abstract class VTurboNddsNetworkCallback {
}
