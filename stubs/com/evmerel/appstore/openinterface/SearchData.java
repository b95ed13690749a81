/*
 * Stand-in for SearchData of the app store's service interface (a parcelable of the app store
 * app, which is not on this machine): a search in the app store.
 */
package com.evmerel.appstore.openinterface;

public class SearchData {
}
