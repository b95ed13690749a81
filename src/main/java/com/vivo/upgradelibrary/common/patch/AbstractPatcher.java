/*
 * Empty base class for patch engines; it adds nothing to Patcher.
 */
package com.vivo.upgradelibrary.common.patch;

public abstract class AbstractPatcher implements Patcher {
}
