package com.evmerel.account.base.constant;

import java.util.Collections;
import java.util.List;

/**
 * Packages that run before the user first unlocks a file-encrypted device and so must wait for
 * the unlock before reading the account. This app is not one of them.
 */
public class AccountConstants {
    /**
     * The list is empty and immutable: no package waits for the unlock, and add throws.
     */
    public static final List<String> allowedPackages = Collections.emptyList();
}
