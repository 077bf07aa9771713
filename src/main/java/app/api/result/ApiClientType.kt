package app.api.result

import io.ktor.client.HttpClient

/** The name Koin gives the two HTTP clients that createApiClient and createAuthApiClient build. */
typealias ApiClient = HttpClient
