package app.session2

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "site-session-id". The value starts null and nothing here assigns it.
 */
class SiteSessionHolder {
    @SerializedName("site-session-id")
    val siteSessionId: String? = null
}
