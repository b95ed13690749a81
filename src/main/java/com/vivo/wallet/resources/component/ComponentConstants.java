/*
 * Declares an empty final class that holds no constants.
 */
package com.vivo.wallet.resources.component;

public final class ComponentConstants {
}
