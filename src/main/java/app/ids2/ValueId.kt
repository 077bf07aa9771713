/*
 * Wraps a string as an identifier whose equality, hash and text form all come from that string
 * alone.
 */
package app.ids2

class ValueId(override val value: String) : Identifier {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ValueId -> false
        value != other.value -> false
        else -> true
    }

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
