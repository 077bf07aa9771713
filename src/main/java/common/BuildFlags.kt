package common

import apiresult.ApiUrls

/** Build-time switches the repositories read. */
object BuildFlags {
    /** True while the saved base-URL setting (the debug menu's server choice) points the app away from the release host. */
    fun isDevServer(): Boolean = !ApiUrls.prefs?.getBaseUrl().isNullOrBlank()
}
