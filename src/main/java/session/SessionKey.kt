package session

/** The Obtetec site session id that the setup-api answer carries (SessionMapper). */
class SessionKey(val key: String?)
