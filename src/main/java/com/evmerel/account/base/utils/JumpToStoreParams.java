package com.evmerel.account.base.utils;

import java.io.Serializable;

/**
 * Extra of a password check that asks the account app to offer its app store page.
 */
public class JumpToStoreParams implements Serializable {
}
