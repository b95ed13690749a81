/*
 * Holds one application id, stored as the string form of 2116.
 */
package com.evmerel.account.base.constant;

/**
 * APPID定义文件
 */
public class AppIdConstants {
    public static final String appId = String.valueOf(2116);
}
