package schema

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Объекты плана уровня.
 *
 * @property entities Объекты плана уровня
 * @property seatQuota Количество мест по событиям
 * @property entranceQuota Количество входов по событиям
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.schema.DataResponseBody")
class DataResponseBody constructor(
    val entities: List<EntityResponseBody>,
    @Serializable(with = LenientJsonSerializer::class)
    val seatQuota: Map<String, Int>,
    @Serializable(with = LenientJsonSerializer::class)
    val entranceQuota: Map<String, Int>
)
