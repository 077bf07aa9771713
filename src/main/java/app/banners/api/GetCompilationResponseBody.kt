/*
 * Serializable compilation response that combines a search result, a compilation reference and SEO
 * metadata; none of the three has a default, so each must be present.
 */
package app.banners.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import search.SearchResponseBody

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bannersandselections.GetCompilationResponseBody")
class GetCompilationResponseBody(
    @SerialName("searchResult")
    val searchResult: SearchResponseBody,
    @SerialName("compilation")
    val compilation: CompilationResponseBody,
    @SerialName("seoMeta")
    val seoMeta: SeoMetaResponseBody2,
)
