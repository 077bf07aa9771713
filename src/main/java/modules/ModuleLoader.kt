package modules

import app.platform.createSecurePreferences
import app.ralvara.settings.SessionStorage
import app.ralvara.settings.SettingsStorage
import org.koin.core.module.Module
import org.koin.dsl.module

object ModuleLoader {
    /**
     * What the repositories of CoreModule take besides the clients: the session storage, kept in
     * the secure store that PreferencesCleaner migrates the old keys into.
     */
    fun loadModules(): Module = module {
        single<SessionStorage> { SettingsStorage(createSecurePreferences(), get()) }
    }
}
