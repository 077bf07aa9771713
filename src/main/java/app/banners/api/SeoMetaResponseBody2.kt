package app.banners.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** h1 has no default, so a body without it fails to decode. */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bannersandselections.SeoMetaResponseBody")
class SeoMetaResponseBody2(
    val h1: String
)
