/*
 * Clears stored preferences and then starts Koin with the app modules and whatever ModuleLoader
 * supplies. Call start() only once, because startKoin throws if a Koin context is already running.
 */
package app.di10

import app.platform.PreferencesCleaner
import di.apiModule
import modules.ModuleLoader
import org.koin.core.context.startKoin

object KoinBootstrap {
    fun start() {
        PreferencesCleaner.clearPreferences()
        startKoin {
            modules(
               singletonModule,
               apiModule,
               factoryModule,
               viewModelsModule,
               uiBindingsModule,
               workSchedulersModule,
               ModuleLoader.loadModules()
            )
        }
    }
}
