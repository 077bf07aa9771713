/*
 * Base for instance factories. createInstance runs the bean definition's builder, and subclasses
 * decide through resolveInstance whether results are reused.
 */
package app.di8

import app.launch.DeepLinkComponents
import definitions.BeanDefinition
import org.koin.core.error.InstanceCreationException
import platform.ModuleSeed

abstract class InstanceFactory(val beanDefinition: BeanDefinition) {

    open fun createInstance(context: InstanceContext): Any {
        context.logger.debug("| (+) '$beanDefinition'")
        try {
            // When the caller gives no parameters, a new set from DeepLinkComponents.create is
            // used.
            val parameters = context.parameters ?: DeepLinkComponents.create()
            return beanDefinition.definition(context.scope, parameters)
        } catch (e: Exception) {
            val message = ModuleSeed.shared.describe(e)
            context.logger.error("* Instance creation error : could not create instance for '$beanDefinition': $message")
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    abstract fun resolveInstance(context: InstanceContext): Any

    companion object
}
