package repository

/** The Koin binding of HttpPrefsRepository, which declares no members of its own. */
interface HttpPrefsApi
