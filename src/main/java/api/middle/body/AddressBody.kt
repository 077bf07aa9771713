package api.middle.body

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property lng Долгота
 * @property lat Широта
 * @property addressString Полный адрес текстом
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.common.AddressBody")
class AddressBody(
    val lng: Double?,
    val lat: Double?,
    val addressString: String?,
)
