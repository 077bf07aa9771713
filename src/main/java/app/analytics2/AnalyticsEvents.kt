/*
 * Builds EventParams values, each pairing a fixed event name with a map of parameters; these
 * functions only assemble the objects and send nothing themselves.
 */
package app.analytics2

import analytics2.EventParams

object AnalyticsEvents {

    fun typeAuthorizationSuccess(tissMode: String? = null, tissBehaviorType: String? = null) =
        EventParams(
            name = "type_authorization_success",
            params = if (tissMode == null) {
                // With no mode given, the behavior type goes under the tap_email key:
                // typeAuthorizationSuccess(null, "x") yields {tap_email=x}.
                mapOf("tap_email" to tissBehaviorType)
            } else {
                mapOf(tissMode to tissBehaviorType)
            }
        )

    fun authBlockedError() =
        EventParams(
            name = "auth_blocked_error",
            params = mapOf()
        )

    /** Успешная регистрация */
    fun registrationSuccess(email: String) =
        EventParams(
            name = "registration_success",
            params = mapOf("tap_email" to email)
        )

    /** Нажатие на пункт нижнего меню */
    fun menuClick(item: String) =
        EventParams(
            name = "menu_click",
            params = mapOf("menu_item" to item)
        )
}
