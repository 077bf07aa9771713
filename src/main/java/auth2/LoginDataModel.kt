/*
 * Pairs a subscriber ID with its type, and equality compares both fields.
 */
package auth2

data class LoginDataModel(
    val subscriberId: String?,
    val subscriberIdType: SubscriberIdType?
)
