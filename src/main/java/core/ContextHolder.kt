package core

import android.content.Context
import app.di9.AppComponent

/** Hands the Container graph the application context of the app graph that RalvaraApp built. */
object ContextHolder : ContextModule, CacheModule {
    fun instance(): ContextHolder = this

    override fun getContext(): Context = AppComponent.holder.component.getContext()
}
