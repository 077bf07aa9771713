package app.quota.response

import kotlinx.serialization.Serializable

/**
 * Модель ответа с настройками и свойствами заказа - Мета-информация заказа
 *
 * @property sectors информация о секторах
 * @property isJsonSchemeAvailable признак наличия JSON-схемы
 * @property settings настройки
 * @property supplementaryServices дополнительные услуги
 * @property tariffGroups группы тарифов
 * @property quotas квоты
 */
@Serializable
internal class BrataTecResponseBody(
    val sectors: List<SectorResponseBody>,
    val isJsonSchemeAvailable: Boolean?,
    val settings: BrataTecSettingsResponseBody,
    val supplementaryServices: List<BackofficeSupplementaryServiceResponseBody>,
    val tariffGroups: List<TariffGroupResponseBody>,
    val quotas: List<QuotaResponseBody>
)
