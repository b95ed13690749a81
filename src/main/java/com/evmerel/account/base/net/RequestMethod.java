package com.evmerel.account.base.net;

/**
 * HttpRequestManager sends GET as GET and everything else as POST.
 */
public enum RequestMethod {
    GET, POST
}
