/*
 * Stand-in for the passport SDK's provider class, whose presence tells the account SDK that the
 * passport SDK is in the app (AccountDataConfig.isAccountProviderInstalled).
 */
package com.evmerel.account.base.passport.provider;

public class AccountPassportProvider {
}
