/*
 * Open base class whose only member is an empty companion object.
 */
package app.pay.patch

open class PatchHost {
    companion object
}
