/*
 * Immutable wrapper that exposes a single Int through getValue.
 */
package app.redpacket.placeholder

class IntHolder(private val value: Int){
    fun getValue(): Int {
        return value
    }
}
