package app.storage

import android.content.ClipboardManager
import app.buildinfo.BadgeStyle
import app.buildinfo.PlainItemStateTwo
import app.di5.CoreComponent
import app.di5.ZeroDateSelectionState
import app.di9.AppComponent
import app.flags.PlaybackControl
import app.modules.CacheModule
import app.modules.ContextModule
import app.modules.SessionModule
import app.modules.StorageModule
import app.modules.SystemModule
import app.network.NetworkModule
import app.platform.AppInfo
import app.ralvara.settings.SessionStorage
import preferences.AppPreferences

/** The stored settings, the servers and the device parts the debug menu reads, taken from the app graph. */
interface StorageComponent : CacheModule, StorageModule, SessionModule, SystemModule, ZeroDateSelectionState,
    ContextModule, BadgeStyle, PlainItemStateTwo {

    companion object {
        val holder = StorageComponentHolder
    }

    object StorageComponentHolder : StorageComponent {
        fun dependencies(): StorageComponent = this

        override fun getAppPreferences(): AppPreferences = AppComponent.holder.component.getAppPreferences()
        override fun getSessionStorage(): SessionStorage = AppComponent.holder.component.getDeviceInfo()
        override fun getClipboardManager(): ClipboardManager = AppComponent.holder.component.getClipboardManager()
        override fun getPlaybackControl(): PlaybackControl = CoreComponent.holder.component.getPlaybackControl()
        override fun getDebugBaseUrl(): String = NetworkModule.getDebugApiUrl()
        override fun getReleaseBaseUrl(): String = NetworkModule.getReleaseApiUrl()
        override fun getDebugHeaderWidgetKey(): String = NetworkModule.getDebugHeaderWidgetKey()
        override fun getReleaseWidgetKey(): String = NetworkModule.getReleaseWidgetKey()
        override fun getVersionName(): String = AppInfo.appVersion
    }
}
