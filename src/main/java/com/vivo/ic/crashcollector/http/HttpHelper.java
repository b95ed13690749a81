package com.vivo.ic.crashcollector.http;

/**
 * Has no members. It only serves as a type name.
 */
public abstract class HttpHelper {
}
