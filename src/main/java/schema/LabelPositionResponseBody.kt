package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Положение тектовой подписи
 *
 * @property x Горизонталь
 * @property y Вертикаль
 * @property rotation Поворот угол
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.LabelPositionResponseBody")
class LabelPositionResponseBody constructor(
    val x: Float,
    val y: Float,
    val rotation: Float
)
