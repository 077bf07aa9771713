package app.auth2

/** The Koin binding of AuthSocialsCache, which declares no members of its own. */
interface AuthSocialsRepository
