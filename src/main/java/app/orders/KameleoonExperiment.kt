package app.orders

/** A/B-эксперимент Kameleoon «новая ячейка события»: ключ и варианты, хранимые в KameleoonPrefs. */
object KameleoonExperiment {
    const val key = "new_event_cell"

    fun key() = key

    fun experimentKey() = key

    object Key {
        fun key() = KameleoonExperiment.key
    }

    enum class ExperimentVariant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        fun value() = value

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
