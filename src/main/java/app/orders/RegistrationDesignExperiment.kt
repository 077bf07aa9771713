package app.orders

/** Kameleoon A/B experiment "new registration design": its key and the variants stored in KameleoonPrefs. */
object RegistrationDesignExperiment {
    const val key = "new_registration_design"

    fun featureName() = key

    object Key {
        fun key() = RegistrationDesignExperiment.key
    }

    enum class Variant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        fun value() = value

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
