/*
 * Builds the dependency graph lazily: a ContextComponent made from ContextHolder.instance()
 * becomes the dependencies of AppComponent, and component returns that one graph.
 */
package app.di2

import core.ContextHolder

interface Container : AppDependencies {
    interface Dependencies : ContextProvider

    companion object {
        /**
         * With PUBLICATION, threads racing on first access may each build a graph, but every
         * caller receives the first stored result.
         */
        private val lazyComponent = lazy(LazyThreadSafetyMode.PUBLICATION, ::createComponent)

        val component: Container
            get() = lazyComponent.value

        fun createComponent(): Container {
            val dependencies = ContextComponent.builder()
                .setModule(ContextHolder.instance())
                .setDependencies(ContextHolder.instance())
                .build()
            return AppComponent.builder()
                .setDependencies(dependencies)
                .build()
        }
    }
}
