/*
 * Resolves each request by building a fresh instance, with nothing cached.
 */
package app.di8

import definitions.BeanDefinition

class FactoryInstanceFactory(beanDefinition: BeanDefinition) : InstanceFactory(beanDefinition) {

    override fun resolveInstance(context: InstanceContext): Any = createInstance(context)
}
