/*
 * Serializable holder for a single nullable image URL that has no default value.
 */
package event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.event.Cashback")
class Cashback(
    val imageUrl: String?,
)
