package com.vivo.upgradelibrary;

/**
 * The process-wide helper, made when this class is first loaded.
 */
public abstract class UpgrageModleHelperHolder {
    /**
     * Built once, and thread-safely, when the JVM initialises this class.
     */
    public static final UpgrageModleHelper instance = new UpgrageModleHelper(0);
}
