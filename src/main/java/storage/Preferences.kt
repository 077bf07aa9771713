package storage

import android.content.SharedPreferences

/** The app's plain preferences file, as AppPreferencesImpl reads and writes it. */
open class Preferences(prefs: SharedPreferences) : SharedPreferences by prefs
