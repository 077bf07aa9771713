/*
 * Builds UserProperty pairs, each giving a fixed property name to the caller's string value.
 * Because the object is internal, only code in the same module can call it. Values pass through
 * unchanged, so inputs such as the GMS and push_notification flags must already be text when they
 * are given.
 */
package analytics2

internal object UserPropertyFactory {
    fun deviceUuid(uuid: String) = UserProperty(eventName = "device_uuid", eventValue = uuid)

    fun domain(domain: String) = UserProperty(eventName = "Domain", eventValue = domain)

    fun authUser(value: String) = UserProperty(eventName = "auth_user", eventValue = value)

    fun deviceFontSize(fontSize: String) = UserProperty(eventName = "device_font_size", eventValue = fontSize)

    fun theme(propertyTheme: String) = UserProperty(eventName = "Theme", eventValue = propertyTheme)

    fun gms(isGooglePlayServicesAvailable: String) =
        UserProperty(
            eventName = "GMS",
            eventValue = isGooglePlayServicesAvailable,
        )

    fun pushNotification(areNotificationsEnabled: String) =
        UserProperty(
            eventName = "push_notification",
            eventValue = areNotificationsEnabled,
        )

    fun eventsShowMode(mode: String) = UserProperty(eventName = "events_show_mode", eventValue = mode)

    fun userAgent(userAgent: String) = UserProperty(eventName = "user_agent", eventValue = userAgent)
}
