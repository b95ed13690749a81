/*
 * Represents an outcome as either a success carrying data or a failure carrying a throwable that
 * may be null.
 */
package app.pay.result

/**
 * 一个轻量的数据结果类型。
 * - Success: 携带任意数据 T
 * - Failure: 携带异常信息
 */
sealed class Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>()
    /**
     * Because Result2 is declared out T, extending Result2<Nothing> lets one Failure stand in for
     * a result of any type.
     */
    data class Failure(val throwable: Throwable?) : Result2<Nothing>()

    override fun toString(): String = when (this) {
        is Success -> "Success=[data=$data]"
        is Failure -> "Failure[throwable=$throwable]"
    }
}
