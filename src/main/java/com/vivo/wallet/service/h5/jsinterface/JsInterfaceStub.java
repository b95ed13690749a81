/*
 * Declares an empty final class with no fields or methods.
 */
package com.vivo.wallet.service.h5.jsinterface;

public final class JsInterfaceStub {
}
