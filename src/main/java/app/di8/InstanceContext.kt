/*
 * Holds what one resolution needs: logger, scope, target class, optional qualifier and parameters,
 * plus a debug name built from the type and the qualifier.
 */
package app.di8

import app.ids2.Identifier
import app.launch.DefinitionParameters
import logging.Logger
import naming.TypeNameFormatter
import reflection.KClassRef
import scoping.FactoryScope

class InstanceContext(
    val logger: Logger,
    val scope: FactoryScope,
    val clazz: KClassRef<*>,
    val qualifier: Identifier? = null,
    val parameters: DefinitionParameters? = null
) {
    val debugName: String = "t:'${TypeNameFormatter.format(clazz)}' - q:'$qualifier'"

    /**
     * Copies every field except the scope and registers the new scope before returning.
     */
    fun withScope(s: FactoryScope): InstanceContext {
        return InstanceContext(logger, s, clazz, qualifier, parameters).also {
            it.scope.register()
        }
    }
}
