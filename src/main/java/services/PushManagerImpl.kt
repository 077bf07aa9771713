package services

import preferences.AppPreferences

/** Keeps the device's push switch in the app preferences. */
class PushManagerImpl(private val appPrefs: AppPreferences) : PushManager {
    override fun setEnabled(enabled: Boolean) = appPrefs.savePushEnabled(enabled)
}
