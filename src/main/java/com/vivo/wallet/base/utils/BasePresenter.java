/*
 * Declares a final class with no members, so it carries no behaviour or state of its own.
 */
package com.vivo.wallet.base.utils;

public final class BasePresenter {
}
