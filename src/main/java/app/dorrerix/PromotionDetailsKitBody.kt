package app.dorrerix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import search.SearchResponseBody

/**
 * Both dorrerix and searchResult are non-null, so each must be present.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.dorrerix.PromotionDetailsKitBody")
class PromotionDetailsKitBody(
    val dorrerix: DorrerixBody,
    val searchResult: SearchResponseBody
)
