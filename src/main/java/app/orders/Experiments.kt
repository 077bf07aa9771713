package app.orders

/** Kameleoon A/B experiment "new order history": its key and the variants stored in KameleoonPrefs. */
object Experiments {
    fun orderHistoryKey() = "new_order_history"

    object Key {
        fun key() = orderHistoryKey()
    }

    enum class Variant(val value: String) {
        DEFAULT("default"), OLD("old"), NEW("new");

        companion object {
            fun fromKey(key: String) = entries.firstOrNull { it.value == key } ?: DEFAULT
        }
    }
}
