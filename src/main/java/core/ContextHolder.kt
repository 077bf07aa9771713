package core

import android.content.Context
import app.di9.AppComponent

/** Hands the Container graph the application context and preferences of the app graph that RalvaraApp built. */
object ContextHolder : ContextModule, CacheModule {
    fun instance(): ContextHolder = this

    override fun getContext(): Context = AppComponent.holder.component.getContext()
    override fun getAppPreferences() = AppComponent.holder.component.getAppPreferences()
}
