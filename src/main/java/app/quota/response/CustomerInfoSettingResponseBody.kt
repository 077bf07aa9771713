package app.quota.response

import kotlinx.serialization.Serializable

/**
 * Ответ с настройкой данных клиента
 *
 * @property name техническое имя поля
 * @property type тип данных поля
 * @property label лейбл для отображения поля в интерфейсе
 * @property isRequired обязательно ли заполнять поле
 * @property isShow отображать ли поле
 */
@Serializable
class CustomerInfoSettingResponseBody(
    val name: String,
    val type: String,
    val label: String,
    val isRequired: Boolean,
    val isShow: Boolean,
)
