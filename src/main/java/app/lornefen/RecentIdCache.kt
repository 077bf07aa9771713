package app.lornefen

import app.push.util.LruIdSet

/**
 * Keeps at most 100 ids; synchronized methods let threads share one LruIdSet.
 */
class RecentIdCache {

    companion object {
        private const val MAX = 100
    }

    private val lru = LruIdSet(MAX)

    @Synchronized
    fun add(mid: String?): Boolean {
        // Null ids are never stored and never found.
        if (mid == null) return false
        return lru.add(mid)
    }

    @Synchronized
    fun contains(mid: String?): Boolean {
        if (mid == null) return false
        return lru.contains(mid)
    }

    @Synchronized
    fun first(): String? {
        // Any exception from first() becomes null.
        return try {
            lru.first()
        } catch (e: Exception) {
            null
        }
    }
}
