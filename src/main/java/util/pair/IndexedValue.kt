/*
 * Pairs an index with a value of type T, both read through getters.
 */
package util.pair

class IndexedValue<T>(
    private var index: Int,
    private var value: T,
) {
    fun getValue(): T {
        return value
    }

    fun getIndex(): Int {
        return index
    }

    companion object
}
