/*
 * Event carrying one Uri. Two instances are equal exactly when their Uris are equal, and the hash
 * code is the Uri's hash.
 */
package dcep.event

import android.net.Uri

class RedirectEvent(private val uri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectEvent) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "DcepResultRedirectEvent(uri=$uri)"
    }
}
