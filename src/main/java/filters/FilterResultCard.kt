package filters

/** A filter of the search results shown as a chip; the ordinal is the chip's view id. */
enum class FilterResultCard { QUERY, DATE, PRICE, DISCOUNT, PUSHKIN_CARD, CATEGORY, VENUE, NO_PASSPORT }

data class FilterChipDto(val type: FilterResultCard, val text: String, val isEnabled: Boolean)
