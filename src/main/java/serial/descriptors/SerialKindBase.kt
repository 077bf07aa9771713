/*
 * Sealed kinds of serial types; each prints as its simple class name, which also gives its hash.
 */
package serial.descriptors

public sealed class SerialKindBase {

    public object EnumKind : SerialKindBase()

    public object ContextualKind : SerialKindBase()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String {
        return this::class.simpleName!!
    }
}
