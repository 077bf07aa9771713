package app.form

import app.reflect.MutableProperty

/**
 * A [PropertyAccess] backed by a [MutableProperty].
 */
class PropertyBinding(
    private val property: MutableProperty,
    override val name: String = property.name,
) : PropertyAccess {

    @Suppress("UNCHECKED_CAST")
    override fun get(entity: Any): Any? {
        return property.get(entity)
    }

    /**
     * Sets [defaultValue] if the property is unset. Returns the current value only when it
     * differs from [defaultValue], otherwise null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getOrSet(entity: Any, defaultValue: Any): Any? {
        val oldValue = this.get(entity)

        // Null counts as unset: the default is written and null is returned.
        if (oldValue == null) {
            property.set(entity, defaultValue)
            return null
        }

        // A value equal to the default is not reported.
        if (oldValue == defaultValue) {
            return null
        }

        // A set value that differs from the default is returned and left unchanged.
        return oldValue
    }
}
