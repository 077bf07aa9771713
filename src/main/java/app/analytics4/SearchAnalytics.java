/*
 * Builds search analytics events through INSTANCE. addSearchQuery and searchResult flatten a
 * FilterDTO and a SelectedCategory into one parameter map. Each field is read through a null-safe
 * chain, so a missing filter, or any missing step inside it, gives null or false instead of an
 * exception. searchResult$default uses a bit mask to replace omitted searchResult arguments with
 * null, then delegates. The other methods build parameterless events, some with an empty map and
 * the filter-tap ones through the name-only EventParams constructor.
 */
package app.analytics4;

import java.time.LocalDate;

import analytics2.EventParams;

import app.format.DateTimeFormats;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import ru.ralvara.core.domain.FilterDTO;
import ru.ralvara.core.domain.FilterPriceRange;
import ru.ralvara.core.domain.FilterPriceType;
import ru.ralvara.core.domain.FilterPriceTypeKt;
import ru.ralvara.core.domain.search.FilterDatesDTO;
import ru.ralvara.core.domain.search.SelectedCategory;
import ru.ralvara.core.domain.search.VenueFilterDTO;

public final class SearchAnalytics {
    public static final SearchAnalytics INSTANCE = new SearchAnalytics();

    /**
     * Maps the current filter state into add_search_query. category_id and category_name come from
     * selectedCategory. subcategory_id and subcategory_name come from the filter's own category,
     * and only when that category reports isSubcategory; a top-level filter category gives null
     * for both. For example, if the filter holds a subcategory and selectedCategory is null,
     * category_id is null but subcategory_id is filled.
     */
    public final EventParams addSearchQuery(FilterDTO filterDTO, SelectedCategory selectedCategory) {
        // Each local below is assigned inside a condition of the map expression, so each value is
        // checked for null before the next call in its chain uses it.
        FilterDatesDTO date;
        LocalDate fromDate;
        FilterDatesDTO date2;
        LocalDate toDate;
        FilterPriceRange price;
        FilterPriceType to;
        SelectedCategory category3;
        SelectedCategory category4;
        SelectedCategory category5;
        SelectedCategory category6;
        VenueFilterDTO venue2;
        VenueFilterDTO venue3;
        Boolean hasDiscount;
        Boolean isPushkin;
        // A date is formatted with the shared dot date pattern only when both the range and that
        // end of it are present. venue_id and venue_name pass through String.valueOf and so are
        // always strings. has_discount and pushkin fall back to false when the filter or its flag
        // is null. The resulting map keeps the key order written here.
        return new EventParams("add_search_query", MapsKt.mapOf(TuplesKt.to("date_from", (filterDTO == null || (date = filterDTO.getDate()) == null || (fromDate = date.getFromDate()) == null) ? null : fromDate.format(DateTimeFormats.INSTANCE.getDotDateRoot())), TuplesKt.to("date_to", (filterDTO == null || (date2 = filterDTO.getDate()) == null || (toDate = date2.getToDate()) == null) ? null : toDate.format(DateTimeFormats.INSTANCE.getDotDateRoot())), TuplesKt.to("category_id", selectedCategory != null ? Integer.valueOf(selectedCategory.getId()) : null), TuplesKt.to("category_name", selectedCategory != null ? selectedCategory.getName() : null), TuplesKt.to("price_limit", (filterDTO == null || (price = filterDTO.getPrice()) == null || (to = price.getTo()) == null) ? null : FilterPriceTypeKt.numberValueOrNull(to)), TuplesKt.to("subcategory_id", (filterDTO == null || (category5 = filterDTO.getCategory()) == null || !category5.isSubcategory() || (category6 = filterDTO.getCategory()) == null) ? null : category6.getId()), TuplesKt.to("subcategory_name", (filterDTO == null || (category3 = filterDTO.getCategory()) == null || !category3.isSubcategory() || (category4 = filterDTO.getCategory()) == null) ? null : category4.getName()), TuplesKt.to("venue_id", String.valueOf((filterDTO == null || (venue3 = filterDTO.getVenue()) == null) ? null : venue3.getId())), TuplesKt.to("venue_name", String.valueOf((filterDTO == null || (venue2 = filterDTO.getVenue()) == null) ? null : venue2.getName())), TuplesKt.to("has_discount", Boolean.valueOf((filterDTO == null || (hasDiscount = filterDTO.getHasDiscount()) == null) ? false : hasDiscount.booleanValue())), TuplesKt.to("pushkin", Boolean.valueOf((filterDTO == null || (isPushkin = filterDTO.isPushkin()) == null) ? false : isPushkin.booleanValue())), TuplesKt.to("query", filterDTO != null ? filterDTO.getKeyword() : null)));
    }

    public final EventParams deleteSearchQuery() {
        return new EventParams("delete_search_query", MapsKt.emptyMap());
    }

    public final EventParams openSearch() {
        return new EventParams("open_search", MapsKt.emptyMap());
    }

    public final EventParams saveSearch() {
        return new EventParams("save_search", MapsKt.emptyMap());
    }

    /**
     * query comes from the argument here, not from the filter keyword, and selectionId and count
     * are sent unchanged as selection_id and count.
     */
    public final EventParams searchResult(Integer selectionId, String query, Integer count, FilterDTO filterDTO, SelectedCategory selectedCategory) {
        FilterDatesDTO date;
        LocalDate fromDate;
        FilterDatesDTO date2;
        LocalDate toDate;
        FilterPriceRange price;
        FilterPriceType to;
        SelectedCategory category3;
        SelectedCategory category4;
        SelectedCategory category5;
        SelectedCategory category6;
        VenueFilterDTO venue2;
        VenueFilterDTO venue3;
        Boolean hasDiscount;
        // Flattens the filter the same way as addSearchQuery, except for pushkin. Here pushkin is
        // the filter's Boolean as returned, so a missing filter or flag gives null, while
        // has_discount still falls back to false.
        return new EventParams("search_result", MapsKt.mapOf(TuplesKt.to("selection_id", selectionId), TuplesKt.to("query", query), TuplesKt.to("count", count), TuplesKt.to("date_from", (filterDTO == null || (date = filterDTO.getDate()) == null || (fromDate = date.getFromDate()) == null) ? null : fromDate.format(DateTimeFormats.INSTANCE.getDotDateRoot())), TuplesKt.to("date_to", (filterDTO == null || (date2 = filterDTO.getDate()) == null || (toDate = date2.getToDate()) == null) ? null : toDate.format(DateTimeFormats.INSTANCE.getDotDateRoot())), TuplesKt.to("category_id", selectedCategory != null ? Integer.valueOf(selectedCategory.getId()) : null), TuplesKt.to("category_name", selectedCategory != null ? selectedCategory.getName() : null), TuplesKt.to("price_limit", (filterDTO == null || (price = filterDTO.getPrice()) == null || (to = price.getTo()) == null) ? null : FilterPriceTypeKt.numberValueOrNull(to)), TuplesKt.to("subcategory_id", (filterDTO == null || (category5 = filterDTO.getCategory()) == null || !category5.isSubcategory() || (category6 = filterDTO.getCategory()) == null) ? null : category6.getId()), TuplesKt.to("subcategory_name", (filterDTO == null || (category3 = filterDTO.getCategory()) == null || !category3.isSubcategory() || (category4 = filterDTO.getCategory()) == null) ? null : category4.getName()), TuplesKt.to("venue_id", String.valueOf((filterDTO == null || (venue3 = filterDTO.getVenue()) == null) ? null : venue3.getId())), TuplesKt.to("venue_name", String.valueOf((filterDTO == null || (venue2 = filterDTO.getVenue()) == null) ? null : venue2.getName())), TuplesKt.to("has_discount", Boolean.valueOf((filterDTO == null || (hasDiscount = filterDTO.getHasDiscount()) == null) ? false : hasDiscount.booleanValue())), TuplesKt.to("pushkin", filterDTO != null ? filterDTO.isPushkin() : null)));
    }

    /**
     * The tap_filter methods build their events with the name-only EventParams constructor rather
     * than an explicit empty map.
     */
    public final EventParams showFiltersOnboarding() {
        return new EventParams("show_filters_onboarding");
    }

    public final EventParams tapFilterCategory() {
        return new EventParams("tap_filter_category");
    }

    public final EventParams tapFilterDates() {
        return new EventParams("tap_filter_dates");
    }

    public final EventParams tapFilterDiscount() {
        return new EventParams("tap_filter_discount");
    }

    public final EventParams tapFilterPrice() {
        return new EventParams("tap_filter_price");
    }

    public final EventParams tapFilterPushkin() {
        return new EventParams("tap_filter_pushkin");
    }

    public final EventParams tapFilterVenue() {
        return new EventParams("tap_filter_venue");
    }

    /**
     * Kotlin default-argument bridge: each set bit in mask replaces one argument with null, from
     * bit 0 for selectionId through bit 4 for selectedCategory. For example, mask = 24 (8 + 16)
     * drops filterDTO and selectedCategory.
     */
    public static EventParams searchResult$default(SearchAnalytics searchAnalytics, Integer selectionId, String query, Integer count, FilterDTO filterDTO, SelectedCategory selectedCategory, int mask, Object obj) {
        // Each bit is checked on its own, so any combination of the five applies; bits above 16
        // have no effect.
        if ((mask & 1) != 0) {
            selectionId = null;
        }
        if ((mask & 2) != 0) {
            query = null;
        }
        if ((mask & 4) != 0) {
            count = null;
        }
        if ((mask & 8) != 0) {
            filterDTO = null;
        }
        if ((mask & 16) != 0) {
            selectedCategory = null;
        }
        // With mask 0, every argument passes through unchanged; with mask 31, all five are null.
        // Either way the call goes to the instance method on searchAnalytics.
        return searchAnalytics.searchResult(selectionId, query, count, filterDTO, selectedCategory);
    }
}
