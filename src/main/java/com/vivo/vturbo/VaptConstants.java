/*
 * Holds integer codes grouped by prefix: init action codes, type codes, one config code and
 * service types. Only the service type codes are public; the rest are package-private.
 * SERVICE_TYPE_CPU_EXTRA_DATA is 1 << 1, which is 2.
 */
package com.vivo.vturbo;

public class VaptConstants {
    static final int VAPT_ACTION_INIT_CODE_SIMPLE = 1;
    static final int VAPT_ACTION_INIT_CODE_DEFAULT = 2;

    static final int TYPE_VAPT_IS_SUPPORT_FOR_APP = 111;
    static final int TYPE_VAPT_SHARE_MEMORY_PFD = 120;
    static final int TYPE_VAPT_SHARE_MEMORY_CONFIG = 121;

    static final int VAPT_CONFIG_CPU_GPU_DATA_UPDATE_GAP = 130;

    public static final int SERVICE_TYPE_CPU_GPU_BASE_DATA = 1;
    public static final int SERVICE_TYPE_CPU_EXTRA_DATA = 1 << 1;
    public static final int SERVICE_TYPE_THREAD_DATA = 5;
    public static final int SERVICE_TYPE_BATTERY_DATA = 7;
    public static final int SERVICE_TYPE_THERMAL_DATA = 8;
}
