/*
 * Final class whose body declares no fields or methods.
 */
package com.vivo.wallet.base.account;

public final class AccountUtil {

}
