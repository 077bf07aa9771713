package common

/** A story's marketing kind, under the name the backend sends in `marketing_type`. */
enum class MarketingType(val value: String) {
    STANDARD("standard"),
    LOYALTY("loyalty"),
    REFERRAL("referral");

    companion object {
        /** An unknown or empty name counts as STANDARD. */
        fun from(value: String): MarketingType = entries.firstOrNull { it.value == value } ?: STANDARD
    }
}
