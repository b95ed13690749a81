/*
 * Holds one shared, mutable static Integer constant for the module bridge package.
 */
package com.vivo.upgradelibrary.common.modulebridge;

public abstract class BridgeConstants {
    public static Integer code = 33554946;
}
