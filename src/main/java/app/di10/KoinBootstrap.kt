package app.di10

import app.platform.PreferencesCleaner
import app.checkout3.apiModule
import modules.ModuleLoader
import org.koin.core.context.startKoin

/**
 * Koin allows a single global start, so calling this twice fails.
 */
fun startKoin() {
    PreferencesCleaner.clearPreferences()
    startKoin {
        modules(
           singletonModule,
           apiModule,
           factoryModule,
           ModuleLoader.loadModules()
        )
    }
}
