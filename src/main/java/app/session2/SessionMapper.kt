/*
 * Builds a SessionKey from the holder's site session id, which may be null.
 */
package app.session2

import session.SessionKey

fun SiteSessionHolder.toSessionKey(): SessionKey {
    return SessionKey(siteSessionId)
}
