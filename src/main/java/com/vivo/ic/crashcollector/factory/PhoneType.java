package com.vivo.ic.crashcollector.factory;

/**
 * The kind of system the recovery dialog is styled for.
 */
public enum PhoneType {
    /**
     * OTHER covers any system that is neither VOS nor FOS.
     */
    VOS, FOS, OTHER
}
