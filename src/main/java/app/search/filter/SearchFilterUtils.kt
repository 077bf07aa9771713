/*
 * Treats a filter as empty only when no criterion is set, so a keyword made only of spaces still
 * counts as set.
 */
package app.search.filter

import ru.ralvara.kmp.domain.search.FilterDTO

fun FilterDTO.isEmpty() = category == null && dates == null && venueId == null && priceMax == null &&
        priceMin == null && !hasDiscount && !isPushkin && needPersonalData == null &&
        sort == null && keyword.isEmpty()
