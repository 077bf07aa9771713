/*
 * Implements OrderApi around an HttpClient and SessionStorage; its body holds only an empty
 * companion.
 */
package app.orders2

import io.ktor.client.HttpClient
import app.ralvara.settings.SessionStorage

class OrderApiClient(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage
): OrderApi {

    companion object
}
