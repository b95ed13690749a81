package com.evmerel.account.base.net;

/**
 * RequestMethod maps onto this enum one to one.
 */
public enum HttpMethod {
    GET, POST
}
