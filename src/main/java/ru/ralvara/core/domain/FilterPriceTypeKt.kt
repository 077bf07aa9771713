/*
 * Helpers that read the numeric text of a price filter and test whether displayed price text
 * matches it.
 */
@file:JvmName("FilterPriceTypeKt")

package ru.ralvara.core.domain

fun FilterPriceType.numberValueOrNull(): String? {
    return if (this is FilterPriceType.Number) {
        value
    } else {
        null
    }
}

fun FilterPriceType.matchesPriceText(newFilter: String): Boolean {
    return when (this) {
        is FilterPriceType.Number -> value == newFilter.replace("\u00A0", "")
        FilterPriceType.Zero -> newFilter.contains("0")
        is FilterPriceType.Infinity -> newFilter.contains("∞")
    }
}
