// Stand-in for multiplatform-settings-no-arg's SettingsInitializer (com.russhwolf): the registry serves 1.2.0 only as KMP roots without Android classes.
package com.russhwolf.settings

import android.content.Context

class SettingsInitializer {
    /** Keeps the application context for the settings that are made without arguments. */
    fun create(context: Context) {
        appContext = context.applicationContext
    }

    companion object {
        var appContext: Context? = null
    }
}
