package auth2

/** How the push server knows a subscriber; value is what is stored and sent. */
enum class SubscriberIdType {
    EMAIL,
    UNKNOWN_USER_TYPE;

    val value: String get() = name

    /** The kinds the app logs a subscriber in by. */
    enum class Kind { EMAIL }

    companion object {
        fun fromValue(value: String): SubscriberIdType = entries.firstOrNull { it.value == value } ?: UNKNOWN_USER_TYPE
    }
}
