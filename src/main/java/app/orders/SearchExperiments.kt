package app.orders

/** Kameleoon A/B experiment: the new order of the search filters. */
object FiltersExperiment {
    const val key = "new_filters_order"

    object Key {
        fun key() = FiltersExperiment.key
    }

    enum class Variant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}

/** Kameleoon A/B experiment: the new design of the search filter screen. */
object NewFiltersExperiment {
    const val key = "new_filters_design"

    object Key {
        fun key() = NewFiltersExperiment.key
    }

    enum class Variant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}

/** Kameleoon A/B experiment: the save-search button of the search results. */
object SaveButtonExperiment {
    const val key = "save_search_button"

    object Key {
        fun key() = SaveButtonExperiment.key
    }

    enum class Variant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }
}
