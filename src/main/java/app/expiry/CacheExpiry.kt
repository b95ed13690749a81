/*
 * Tracks expiry as a base timestamp in milliseconds plus a duration in seconds, both -1 until set.
 * isExpired depends only on those two values. getRemainingMillis also needs active set and paused
 * clear.
 */
package app.expiry

class CacheExpiry {
    private var deadline: Long = -1
    private var durationSeconds: Int = -1
    private var active = false
    private var paused = false

    /**
     * Returns -1 unless both values are positive; for example, deadline 1000 and 60 seconds give
     * 61000.
     */
    private fun computeDeadline(): Long {
        return if (deadline > 0 && durationSeconds > 0) {
            deadline + durationSeconds * 1000L
        } else {
            -1L
        }
    }

    fun isExpired(): Boolean {
        if (computeDeadline() > 0 && System.currentTimeMillis() > computeDeadline()) {
            return true
        } else {
            return false
        }
    }

    fun getRemainingMillis(): Long {
        if (!active || paused || computeDeadline() <= 0) return -1
        val remaining = computeDeadline() - System.currentTimeMillis()
        // A remaining time that has already elapsed, or is 30 minutes or more, returns -1, the
        // same as the inactive case.
        if (remaining <= 0 || remaining >= 30 * 60 * 1000L) return -1
        return remaining
    }

    fun setDeadline(deadline: Long) {
        this.deadline = deadline
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setDurationSeconds(durationSeconds: Int) {
        this.durationSeconds = durationSeconds
    }

    companion object
}
