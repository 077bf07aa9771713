/*
 * Serializable wrapper holding an optional category, which defaults to null when not given.
 */
package event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.event.ActivityBody")
class ActivityBody(
    /** default: null */
    val category: CategoryBody? = null,
)
