package app.push.util

/** Holds at most maxSize ids; adding past the limit drops the eldest. */
class LruIdSet(private val maxSize: Int) {
    private val ids = LinkedHashSet<String>()

    /** False when the id is already held. */
    fun add(id: String): Boolean {
        if (!ids.add(id)) return false
        if (ids.size > maxSize) ids.remove(ids.first())
        return true
    }

    fun contains(id: String): Boolean = id in ids

    fun first(): String = ids.first()
}
