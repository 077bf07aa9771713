/*
 * Holds the instance factories of a module in an insertion-ordered map, keyed by a string built
 * from the formatted class name, the qualifier value and the scope qualifier, joined by ':'.
 * register adds one entry under the definition's main class. registerAll adds one entry per
 * secondary type, so the same factory can sit under several keys. Equality and hashing use only
 * the module's key. includes names nested modules, which flatten in ModuleUtils walks.
 */
package koin.modules

import app.di8.InstanceFactory
import app.di8.SingleInstanceFactory
import app.reflect.TypeNameFormatter
import app.hashing.HashUtils
import app.hashing.ModuleSeed

class Module(val isEager: Boolean) {
    /**
     * This key alone decides equals and hashCode, so LinkedHashSet deduplication in flatten
     * depends on it.
     */
    val key = HashUtils.hash(ModuleSeed.seed)
    var factories = LinkedHashSet<SingleInstanceFactory<*>>()
    val factoriesByMapping = LinkedHashMap<String, InstanceFactory<*>>()
    val scopes = LinkedHashSet<Any>()
    val includes: MutableList<Module> = ArrayList()

    fun register(instanceFactory: InstanceFactory<*>) {
        val beanDefinition = instanceFactory.beanDefinition
        val clazz = beanDefinition.clazz
        val qualifier = beanDefinition.qualifier
        val scopeQualifier = beanDefinition.scopeQualifier
        // A null qualifier leaves the middle part empty, so the mapping holds two adjacent colons
        // before the scope qualifier.
        putMapping(
            "" + TypeNameFormatter.format(
                clazz
            ) + ':' + (qualifier?.value ?: "") + ':' + scopeQualifier, instanceFactory
        )
    }

    fun registerAll(instanceFactory: InstanceFactory<*>) {
        val beanDefinition = instanceFactory.beanDefinition
        // A definition with no secondary types adds no mappings here.
        for (`clazz` in beanDefinition.secondaryTypes) {
            val qualifier = beanDefinition.qualifier
            val scopeQualifier = beanDefinition.scopeQualifier
            putMapping(
                "" + TypeNameFormatter.format(
                    clazz
                ) + ':' + (qualifier?.value ?: "") + ':' + scopeQualifier, instanceFactory
            )
        }
    }

    fun addFactory(instanceFactory: SingleInstanceFactory<*>) {
        factories.add(instanceFactory)
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Module) return false
        return key == other.key
    }

    fun putMapping(mapping: String, factory: InstanceFactory<*>) {
        // put replaces any factory already stored under the same mapping, and no error is raised.
        factoriesByMapping.put(mapping, factory)
    }
}
