package com.vivo.warnsdk.constants;

/** Constants of the warn SDK's tasks. */
public final class WarnSdkConstant {

    private WarnSdkConstant() {
    }

    /**
     * Keep "/dev/ashmem" before "/dev/": since the first match wins, ashmem descriptors would
     * otherwise be counted as plain /dev/ ones.
     */
    public static final class FD {
        /** Link-target prefixes that open file descriptors are counted under; the first match wins. */
        public static final String[] FD_TYPES = {
                "socket:", "pipe:", "anon_inode:", "/dev/ashmem", "/dev/", "/data/", "/system/", "/proc/", "/storage/"
        };

        private FD() {
        }
    }
}
