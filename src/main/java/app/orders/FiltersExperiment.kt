package app.orders

/** Kameleoon A/B experiment "new filters screen": its key and the variants stored in KameleoonPrefs. */
object FiltersExperiment {
    const val key = "new_filters"

    enum class Variant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
