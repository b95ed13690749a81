/*
 * Declares an empty final class with no members.
 */
package com.vivo.pay.util;

public final class Placeholder {}
