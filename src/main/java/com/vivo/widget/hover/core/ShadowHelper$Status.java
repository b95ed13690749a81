/*
 * Standalone enum repeating MultiShadowHelper.Status's three constants.
 */
package com.vivo.widget.hover.core;

public enum ShadowHelper$Status {
    TARGET, REGION, NONE
}
