package app.di10

import org.koin.core.qualifier.named

/** Tells apart the two ApiClient singletons of singletonModule. */
object QualifierNames {
    /** The client with token refresh. */
    fun primary() = named("primary")

    /** The client without token refresh, for sign-in. */
    fun secondary() = named("secondary")
}
