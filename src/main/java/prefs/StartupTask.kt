package prefs

/** Work the app runs once it has started. */
interface StartupTask {
    fun onStartupWork()
}
