/*
 * Forwards each price range to the receiver callback from a suspend call.
 */
package app.ui.filters

import ru.ralvara.core.domain.FilterPriceRange

data class PriceRangeConverter(val receiver: (FilterPriceRange) -> Unit) {

    suspend fun convertRange(range: FilterPriceRange) =
        receiver(range)
}
