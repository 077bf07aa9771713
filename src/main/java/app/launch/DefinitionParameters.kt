/*
 * Hands out stored argument values by requested type, either positionally through a cursor that
 * advances only on a match, or by scanning for the first instance; preferFirst chooses the
 * strategy.
 */
package app.launch

import reflection.KClassRef

open class DefinitionParameters(
    private val _values: List<Any?> = arrayListOf(),
    val preferFirst: Boolean? = null,
) {
    private var index: Int = 0

    val values: List<Any?>
        get() = _values

    fun findFirst(clazz: KClassRef<*>): Any? = values.firstOrNull {
        clazz.isInstance(it)
    }

    fun takeNext(clazz: KClassRef<*>): Any? = values[index].takeIf {
        clazz.isInstance(it)
    }?.also {
        advance()
    }

    /**
     * A null preferFirst tries the cursor and then scans, true uses only the cursor, and false
     * only scans. With values ["a", 1], an Int request at cursor 0 misses at the cursor, and the
     * scan returns 1.
     */
    open fun <T : Any> resolve(clazz: KClassRef<T>): T? {
        if (values.isEmpty()) {
            return null
        }

        return when (preferFirst) {
            null -> takeNext(clazz) ?: findFirst(clazz)
            true -> takeNext(clazz)
            else -> findFirst(clazz)
        } as? T
    }

    fun advance() {
        // The cursor stops at the last index, so later takes keep reading the final value.
        if (index < values.lastIndex) {
            index++
        }
    }

    fun isEmpty(): Boolean {
        return values.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DefinitionParameters) {
            return false
        }
        return values == other.values && preferFirst == other.preferFirst
    }

    override fun hashCode(): Int = values.hashCode() * 31 + (preferFirst?.hashCode() ?: 0)

    override fun toString(): String = "DefinitionParameters${_values.toList()}"
}
