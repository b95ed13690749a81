package com.vivo.upgradelibrary.common.upgrademode;

import java.util.HashMap;

/**
 * Maps each upgrade level to the class that carries it out, as initialize registered them.
 */
public final class UpgradeFactory {
    /**
     * Volatile, so a thread that reads the reference sees the factory with its map already set.
     */
    public static volatile UpgradeFactory instance;
    public final HashMap upgradeClasses;

    public UpgradeFactory(HashMap upgradeClasses) {
        this.upgradeClasses = upgradeClasses;
    }
}
