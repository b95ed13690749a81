/*
 * Declares an empty public class with only its implicit default constructor.
 */
package com.evmerel.appstore.sdk.download;

public class DownloadServerHelper {
}
