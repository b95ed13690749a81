package com.evmerel.appstore.sdk.install;

/**
 * Declares no members.
 */
public class InstallPlaceholder {
}
