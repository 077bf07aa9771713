/*
 * Converts filter state between a URL query string and FilterDTO, tests whether any criterion is
 * set, and maps FilterDTO to the shared-module filter. parseFilterUri reads parameters through
 * parseQueryParams, which decodes each pair and groups values under their key in order of
 * appearance. toQueryString writes the same keys back with Uri.Builder, so parsing its output
 * restores the filter. The three isAnyFilterApplied variants share one rule: a lower price bound
 * of Zero or Number("0") and an upper bound of Infinity count as unset.
 */
package ru.ralvara.core.domain

import android.net.Uri
import java.net.URLDecoder
import mapper.DatesMapper
import mapper.EventRouter
import mapper.VenueMapper
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import app.format.UiText

fun parseFilterUri(uriString: String): FilterDTO {
    // The leading "?" makes the whole input the query part, so a bare "filter[query]=x" string is
    // read as parameters.
    val uri = Uri.parse("?$uriString")
    val params = uri.parseQueryParams()

    // A date range needs both values of the repeated key. "filter[date][]=a&filter[date][]=b"
    // gives FilterDatesDTO(a, b), and a single value gives null.
    val date = params["filter[date][]"]?.getOrNull(0)?.let { from ->
        params["filter[date][]"]?.getOrNull(1)?.let { to ->
            FilterDatesDTO(from, to)
        }
    }
    // The category is two repeated values, the id and then a subcategory flag: "5", "1" gives id 5
    // as a subcategory. A non-numeric id throws NumberFormatException.
    val category = params["filter[category][]"]?.getOrNull(0)?.let { id ->
        params["filter[category][]"]?.getOrNull(1)?.let { isSubcategory ->
            SelectedCategory(id.toInt(), UiText.EMPTY, isSubcategory.toInt() == 1)
        }
    }
    val query = params["filter[query]"]?.firstOrNull().orEmpty()
    // An empty value such as "filter[priceMin]=" becomes null, so it sets no price bound.
    val priceMin = params["filter[priceMin]"]?.firstOrNull()?.takeIf(String::isNotEmpty)
    val priceMax = params["filter[priceMax]"]?.firstOrNull()?.takeIf(String::isNotEmpty)
    return FilterDTO(
        keyword = query,
        price = FilterPriceRange(
            from = priceMin?.let { FilterPriceType.parse(it, zeroIfBlank = true) },
            to = priceMax?.let { FilterPriceType.parse(it, zeroIfBlank = false) }
        ),
        date = date,
        hasDiscount = params["filter[has_discount]"]?.map { it.toInt() == 1 }?.firstOrNull(),
        isPushkin = params["filter[is_pushkin]"]?.map { it.toInt() == 1 }?.firstOrNull(),
        category = category,
        venue = params["filter[venue]"]?.firstOrNull()?.let { id ->
            VenueMapper.toVenueFilter(id.toInt())
        },
        sort = params["filter[sort]"]?.firstOrNull()?.toInt(),
        needPersonalData = params["filter[needPersonalData]"]?.firstOrNull()
    )
}

/**
 * Возвращает `true`, если в фильтре задан хотя бы один критерий; для `null` — `false`.
 */
fun isAnyFilterApplied(dto: FilterDTO?): Boolean = when {
    dto == null -> false
    dto.keyword.isNotEmpty() -> true
    // A lower bound of Zero or "0" excludes nothing, so it does not count as a criterion.
    dto.price?.from != null && dto.price.from != FilterPriceType.Zero && dto.price.from != FilterPriceType.Number("0") -> true
    // An upper bound of Infinity excludes nothing either.
    dto.price?.to != null && dto.price.to != FilterPriceType.Infinity -> true
    dto.date != null -> true
    dto.hasDiscount != null -> true
    dto.isPushkin != null -> true
    dto.category != null -> true
    dto.venue != null -> true
    dto.sort != null -> true
    dto.needPersonalData != null -> true
    dto.discountEnabled && dto.hasDiscount == true -> true
    else -> false
}

/**
 * Как [isAnyFilterApplied], но само наличие `hasDiscount` не учитывается
 * (учитывается только `discountEnabled && hasDiscount == true`).
 */
fun isAnyFilterAppliedIgnoringDiscount(dto: FilterDTO?): Boolean = when {
    dto == null -> false
    dto.keyword.isNotEmpty() -> true
    dto.price?.from != null && dto.price.from != FilterPriceType.Zero && dto.price.from != FilterPriceType.Number("0") -> true
    dto.price?.to != null && dto.price.to != FilterPriceType.Infinity -> true
    dto.date != null -> true
    dto.isPushkin != null -> true
    dto.category != null -> true
    dto.venue != null -> true
    dto.sort != null -> true
    dto.needPersonalData != null -> true
    dto.discountEnabled && dto.hasDiscount == true -> true
    else -> false
}

/**
 * Ключевое слово не участвует; любые другие критерии (цена, дата, категория и т.д.)
 * считаются активными.
 */
fun isAnyFilterAppliedIgnoringKeyword(dto: FilterDTO?): Boolean = when {
    dto == null -> false
    dto.price?.from != null && dto.price.from != FilterPriceType.Zero && dto.price.from != FilterPriceType.Number("0") -> true
    dto.price?.to != null && dto.price.to != FilterPriceType.Infinity -> true
    dto.date != null -> true
    dto.hasDiscount != null -> true
    dto.isPushkin != null -> true
    dto.category != null -> true
    dto.venue != null -> true
    dto.sort != null -> true
    dto.needPersonalData != null -> true
    dto.discountEnabled && dto.hasDiscount == true -> true
    else -> false
}

/**
 * Дефолтная сортировка выдачи: `sort = 0` когда пользователь не выбрал сортировку.
 */
fun FilterDTO.withDefaultSort(): FilterDTO = copy(sort = sort ?: 0)

/**
 * Pairs are split on "&" before decoding, so an encoded "%26" stays inside its value. A Uri with
 * no query gives an empty map.
 */
fun Uri.parseQueryParams(): Map<String, List<String>> {
    return encodedQuery?.split("&")
        ?.map { it.parseQueryParam() }
        ?.groupBy { it.first }
        ?.mapValues { entry -> entry.value.map { it.second } } // map list(key,value) to map(key, listOfValues)
        .orEmpty()
}

fun String.parseQueryParam(): Pair<String, String> {
    val eqIndex = indexOf("=")
    // Only an "=" after the first character splits the pair. "a=" gives ("a", ""), while "=x" and
    // "a" use the whole text as the name with an empty value.
    val name = if (eqIndex > 0) substring(0, eqIndex) else this
    val value = if (eqIndex > 0 && length > eqIndex + 1) substring(eqIndex + 1) else ""
    // URLDecoder also turns "+" into a space.
    return URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
}

/**
 * Missing booleans become false and a missing sort becomes 0. A price bound that is Zero or
 * Infinity becomes null through numberValueOrNull.
 */
fun FilterDTO.toSharedFilter(): ru.ralvara.kmp.domain.search.FilterDTO = ru.ralvara.kmp.domain.search.FilterDTO(
    keyword = keyword,
    priceMin = price?.from?.numberValueOrNull(),
    priceMax = price?.to?.numberValueOrNull(),
    dates = date?.let(DatesMapper::toKmp),
    hasDiscount = hasDiscount ?: false,
    isPushkin = isPushkin ?: false,
    category = category?.let(EventRouter::toKmpCategory),
    venueId = venue?.id,
    sort = sort ?: 0,
    needPersonalData = needPersonalData,
)

fun FilterDTO?.toQueryString(): String {
    val builder = Uri.Builder()
        .apply {
            // The keyword is written even when it is empty, which parses back as an empty query.
            this@toQueryString?.keyword?.also {
                appendQueryParameter("filter[query]", it)
            }
            this@toQueryString?.price?.from?.also {
                // A non-Number lower bound is written as an empty value, which parseFilterUri
                // reads back as null.
                appendQueryParameter("filter[priceMin]", it.numberValueOrNull().orEmpty())
            }
            this@toQueryString?.price?.to?.also {
                appendQueryParameter("filter[priceMax]", it.numberValueOrNull())
            }
            // The from value must be written before the to value, because parseFilterUri takes
            // them by index 0 and 1.
            this@toQueryString?.date?.also { date ->
                date.from?.also { appendQueryParameter("filter[date][]", it) }
                date.to?.also { appendQueryParameter("filter[date][]", it) }
            }
            this@toQueryString?.hasDiscount?.also {
                appendQueryParameter("filter[has_discount]", if (it) "1" else "0")
            }
            this@toQueryString?.isPushkin?.also {
                appendQueryParameter("filter[is_pushkin]", if (it) "1" else "0")
            }
            this@toQueryString?.category?.also {
                // The id is written before the flag, in the order parseFilterUri reads them.
                appendQueryParameter("filter[category][]", it.id.toString())
                appendQueryParameter("filter[category][]", if (it.isSubcategory) "1" else "0")
            }
            this@toQueryString?.venue?.also {
                appendQueryParameter("filter[venue]", it.id.toString())
            }
            this@toQueryString?.sort?.also {
                appendQueryParameter("filter[sort]", it.toString())
            }
            this@toQueryString?.needPersonalData?.also {
                appendQueryParameter("filter[needPersonalData]", it)
            }
        }

    // With only a query set, the builder renders "?a=b". Removing the prefix returns the form
    // parseFilterUri takes, and a null receiver gives an empty string.
    return builder.toString().removePrefix("?")
}
