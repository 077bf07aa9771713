package app.mapper

import app.format.DateTimeFormats
import ru.ralvara.core.domain.event.PriceDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO

/** Цены в рублях; одна цена или диапазон «мин – макс». */
object PriceFormatter {
    val instance: PriceFormatter get() = this

    fun format(price: Double?): String = DateTimeFormats.formatPrice(price)

    fun formatPrice(price: Double?): String = format(price)

    fun format(price: PriceDTO): String =
        if (price.min == price.max) format(price.min) else "${format(price.min)} – ${format(price.max)}"

    fun toPrice(priceRange: PriceRangeDTO) = PriceDTO(priceRange.min, priceRange.max)
}
