package com.evmerel.account.base.manageroversea;

import com.evmerel.account.base.manager.AccountChangeAidlManager;

/**
 * The account change listeners of overseas phones; the account app tells them through the same
 * session as in China.
 */
public class OverseaAccountChangeManager extends AccountChangeAidlManager {
}
