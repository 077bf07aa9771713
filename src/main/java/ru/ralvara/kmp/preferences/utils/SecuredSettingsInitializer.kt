/*
 * Passes the application context to setAppContext when AndroidX App Startup runs, with no
 * initializers required first.
 */
package ru.ralvara.kmp.preferences.utils

import android.content.Context
import androidx.startup.Initializer
import app.platform.setAppContext

class SecuredSettingsInitializer : Initializer<Context> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }

    override fun create(context: Context): Context {
        val applicationContext = context.applicationContext
        setAppContext(applicationContext)
        return applicationContext
    }
}
