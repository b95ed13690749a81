/*
 * Holds a process-wide, reassignable IP list string decoded from Base64 at class load.
 */
package com.vivo.upgradelibrary.normal.util;

import android.util.Base64;

public abstract class HttpDnsIpHolder {

    public static String dnsIpList = new String(Base64.decode("WzExMi4xMjYuODMuMTgyLDEyMy41Ni4xNDUuMTUwXQ==", Base64.DEFAULT));
}
