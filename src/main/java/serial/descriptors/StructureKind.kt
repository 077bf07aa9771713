/*
 * Structural kinds; each object prints its own name, so LIST prints as LIST.
 */
package serial.descriptors

public sealed class StructureKind : SerialKindBase() {

    public object CLASS : StructureKind()

    public object LIST : StructureKind()

    public object MAP : StructureKind()

    public object OBJECT : StructureKind()
}
