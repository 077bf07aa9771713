/*
 * Gson-mapped profile request in which every field has a default, so a call with no arguments is
 * valid. A null profile, session id, email or name is left out of the JSON under Gson's default
 * settings.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

public class SiteProfileRequest(
        @SerializedName("siteId")
        val siteId: String = "1523",
        @SerializedName("profile")
        val profile: UserProfile? = null,
        @SerializedName("site-session-id")
        val siteSessionId: String? = null,
) {
        public class UserProfile(
                @SerializedName("email")
                val email: String? = null,
                @SerializedName("name")
                val name: String? = null
        )
}
