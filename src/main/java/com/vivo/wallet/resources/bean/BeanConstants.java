/*
 * Declares an empty final class that defines no constants or methods.
 */
package com.vivo.wallet.resources.bean;

public final class BeanConstants {
}
