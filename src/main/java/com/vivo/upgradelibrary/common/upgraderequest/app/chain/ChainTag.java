/*
 * Empty interface declaring no methods or constants.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

public interface ChainTag {
}
