/*
 * Adds a class to the current entry's bound types, then records the entry in the registry under a
 * key built from the class name, scope and factories.
 */
package app.dsl

import app.di.ZeroDateSelectionState
import app.reflect.KClassRef
import app.reflect.TypeNameFormatter

fun ZeroDateSelectionState.registerClass(
    clazz: KClassRef
): ZeroDateSelectionState {
    entry.descriptor.addFactory(
        entry.descriptor.boundTypes + clazz
    )
    val scope = entry.descriptor.scopes
    val factories = entry.descriptor.factories
    // With no scope the middle part stays empty, so the key reads name::factories.
    val normalizedIdentifier = "${TypeNameFormatter.fullName(clazz)}" +
            ":${scope?.value ?: ""}" +
            ":$factories"
    registry.putMapping(normalizedIdentifier, entry)
    return this
}
