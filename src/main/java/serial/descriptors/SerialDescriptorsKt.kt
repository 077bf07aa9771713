/*
 * Builds serial descriptors. Both builder functions run the caller's lambda on a fresh
 * ClassSerialDescriptorBuilder, then wrap it in SerialDescriptorImpl with the element count taken
 * from the builder's collected element descriptors. Blank names are rejected by every function.
 */
package serial.descriptors

import primitives.PrimitiveDescriptors

public fun buildClassSerialDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    val sdBuilder = ClassSerialDescriptorBuilder(serialName)
    sdBuilder.builderAction()
    // The size is read after builderAction has run, so it counts every element the lambda added.
    return SerialDescriptorImpl(serialName, StructureKind.CLASS, sdBuilder.elementDescriptors.size, typeParameters.toList(), sdBuilder)
}

public fun buildSerialDescriptor(
    serialName: String,
    kind: SerialKindBase,
    vararg typeParameters: SerialDescriptor,
    builder: ClassSerialDescriptorBuilder.() -> Unit = {}
): SerialDescriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // CLASS descriptors must come from buildClassSerialDescriptor; other kinds, such as LIST or
    // MAP, pass this check.
    require(kind !is StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val sdBuilder = ClassSerialDescriptorBuilder(serialName)
    sdBuilder.builder()
    return SerialDescriptorImpl(serialName, kind, sdBuilder.elementDescriptors.size, typeParameters.toList(), sdBuilder)
}

public fun PrimitiveSerialDescriptor(serialName: String, kind: PrimitiveKind): SerialDescriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    return PrimitiveDescriptors.primitiveDescriptor(serialName, kind)
}
