/*
 * Keeps one instance per factory. It is created lazily on the first resolution, inside a lock held
 * on the factory, and the same instance is returned on every later call.
 */
package app.di8

import definitions.BeanDefinition
import platform.ModuleSeed

class SingleInstanceFactory(beanDefinition: BeanDefinition) : InstanceFactory(beanDefinition) {
    private var instance: Any? = null

    override fun createInstance(context: InstanceContext): Any {
        // A stored instance is returned when present, so a repeated call never builds a second
        // one.
        return instance ?: super.createInstance(context)
    }

    override fun resolveInstance(context: InstanceContext): Any {
        ModuleSeed.shared.runLocked(this) {
            if (!hasInstance(context)) {
                instance = createInstance(context)
            }
        }
        return getInstance()
    }

    fun getInstance(): Any {
        return instance ?: error("Single instance created couldn't return value")
    }

    fun hasInstance(context: InstanceContext): Boolean {
        return instance != null
    }
}
