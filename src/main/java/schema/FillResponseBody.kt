package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Заливка
 *
 * @property color Цвет заливки
 * @property opacity Прозрачность заливки
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.FillResponseBody")
class FillResponseBody constructor(
    val color: String?,
    val opacity: Float?
)
