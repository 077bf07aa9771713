package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тектовая подпись
 *
 * @property visible Видимость
 * @property fontSize Размер шрифта
 * @property color Цвет шрифта
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.LabelResponseBody")
class LabelResponseBody constructor(
    val visible: Boolean,
    val fontSize: String,
    val color: String?
)
