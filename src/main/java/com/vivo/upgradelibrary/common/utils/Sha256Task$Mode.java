/*
 * Three modes a digest task can run in: get, get hash, or check.
 */
package com.vivo.upgradelibrary.common.utils;

/**
 * 获取校验任务模式
 */
public enum Sha256Task$Mode {
    GET_MD5,
    GET_MD5_HASH,
    CHECK_MD5
}
