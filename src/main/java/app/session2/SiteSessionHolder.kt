package app.session2

import Za.c_2

/**
 * The c_2 key is "site-session-id". The value starts null and nothing here assigns it.
 */
class SiteSessionHolder {
    @c_2("site-session-id")
    val siteSessionId: String? = null
}
