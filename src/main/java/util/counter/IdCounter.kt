/*
 * Every getCounter call returns the same file-level AtomicInteger, which starts at zero.
 */
@file:JvmName("IdCounter")

package util.counter

import java.util.concurrent.atomic.AtomicInteger

private val counter = AtomicInteger(0);

fun getCounter(): AtomicInteger {
    return counter
}
