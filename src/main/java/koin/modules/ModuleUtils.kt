/*
 * Flattens a module list and its nested includes into an ordered set, holding each module once in
 * depth-first visit order. Raises DefinitionOverrideException for a duplicate mapping.
 */
package koin.modules

import org.koin.core.instance.InstanceFactory
import org.koin.core.error.DefinitionOverrideException

fun flatten(modules: List<Module>): Set<Module> {
    val result = LinkedHashSet<Module>()
    // Reversing lets removeLast yield the first module first; for [A, B] the deque holds [B, A],
    // so A is visited first.
    val deque = ArrayDeque(modules.reversed())
    while (deque.isNotEmpty()) {
        val current = deque.removeLast()
        if (result.add(current)) {
            // depth-first walk over the included modules
            for (linked in current.includes) {
                if (linked !in result) {
                    // Includes are pushed in list order, so the last include of a module is
                    // visited first.
                    deque.add(linked)
                }
            }
        }
    }
    return result
}

fun throwDuplicateDefinition(factory: InstanceFactory<*>, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
