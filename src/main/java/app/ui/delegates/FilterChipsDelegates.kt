/*
 * Builds the adapter delegates for a search-results feed, most of which turn a SearchFilterItem's
 * filter into a horizontal row of Material chips. createActiveFiltersDelegate shows only the
 * filters that are set, as plain chips that cannot be clicked. createFilterSummaryDelegate shows
 * every filter category, with its "any" text when unset, as clickable chips that are filled when
 * active and outlined when not. Both go through createFilterChip, take their text from
 * formatPriceFilter and formatDateFilter, and clear and rebuild the chip group on every bind.
 * createSelectionsDelegate nests a second adapter that uses createActiveFiltersDelegate, and the
 * remaining delegates only adjust item height in landscape or forward a click.
 */
package app.ui.delegates

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding3.ChipFilterBinding
import app.ui.binding3.RecyclerPairBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui2.isFilterWithinCurrentYear
import app.ui2.isSameMonthFilter
import app.ui2.isSingleDayFilter
import diff.ItemDiffCallback
import app.ui2.dpToPx as dpFloatToPx
import app.ui2.dpToPx
import app.ui2.formatFilterDates
import app.ui2.resolveThemeAttribute as getColorFromAttr
import app.ui2.getWindowWidth
import app.ui2.setDebouncedClickListener as onDebouncedClick
import filters.FilterChipDto
import filters.FilterResultCard
import app.format.DateTimeFormats
import app.format.lazyNone
import app.format.resolve
import app.feed.items.ButtonItem
import app.feed.items.ErrorItem
import app.feed.items.FilterListItem
import app.feed.items.FooterItem
import app.feed.items.LoadingItem3 as LoadingItem
import app.feed.items.SearchFilterItem
import app.feed.items.SpacerItem
import res.R
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.FilterPriceType
import ru.ralvara.core.domain.numberValueOrNull
import ru.ralvara.core.domain.search.FilterDatesDTO
import app.ralvara.settings.SessionStorage
import app.viewbinding.bindView as bindingOf

/**
 * In landscape the SpacerItem view's height becomes WRAP_CONTENT. This runs in the delegate's
 * setup block, not in bind, so it reflects the orientation when the view holder is created. In
 * portrait the height from the layout is kept.
 */
fun createOptionChipDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegate<SpacerItem, Any>(SpacerItem.viewType) {
        val resources = context.resources
        val config = resources.configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val view = itemView
            // The params are assigned back through the setter so the view picks up the new height
            // and is laid out again.
            val lp = view.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = lp
        }
    }

/**
 * Every chip is passed isEnabled = false and no handlers, so createFilterChip takes its
 * display-only branch: primary background, no stroke, not clickable. Chips are added in a fixed
 * order: query, price, category, venue, date, discount, Pushkin card, passport.
 */
fun createActiveFiltersDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<SearchFilterItem, Any, ChipFilterBinding>(
        { layoutInflater, parent -> ChipFilterBinding.inflate(layoutInflater, parent, false) },
    ) {
        // compute maxWidth once per viewHolder
        val padding = 32.dpToPx()
        // The width is the window width minus 32dp of padding. For example, on a 1080px-wide
        // window where 32dp is 96px, each chip is capped at 984px and longer text is ellipsized at
        // the end.
        val maxWidth = lazyNone { getWindowWidth(context) - padding }

        // touch handling to disallow parent interception
        binding.scrollView.setOnTouchListener { _, _ ->
            binding.scrollView.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false lets the scroll view handle the touch itself, while the disallow
            // request stops its parent from intercepting horizontal drags.
            false
        }

        // View holders are recycled, so old chips must be removed before the new item's chips are
        // added, or chips from earlier items would pile up.
        bind { _ ->
            binding.chips.removeAllViews()
            // query
            if (item.query.isNotEmpty()) {
                // The query chip appears only for a non-empty query. It is laid out like the
                // filter chips but has its own QUERY type.
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = item.query,
                        filterResult = FilterResultCard.QUERY,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }
            val filter = item.filter

            // price
            if (filter.price?.from != null || filter.price?.to != null) {
                val priceText = formatPriceFilter(binding.chips.context, filter.price)
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = priceText,
                        filterResult = FilterResultCard.PRICE,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }

            // category
            if (filter.category != null) {
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = filter.category.name.resolve(binding.chips.context),
                        filterResult = FilterResultCard.CATEGORY,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }

            // venue
            if (filter.venue != null) {
                // A venue with a null name still gets a chip, with empty text.
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = filter.venue?.name ?: "",
                        filterResult = FilterResultCard.VENUE,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }

            // date
            if (filter.date != null) {
                val dateText = formatDateFilter(binding.chips.context, requireNotNull(filter.date))
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = dateText,
                        filterResult = FilterResultCard.DATE,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }

            // discount
            if (filter.hasDiscount == true && filter.discountEnabled) {
                // The discount chip needs both hasDiscount == true and the discountEnabled flag,
                // so a selected discount stays hidden while the flag is off.
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = binding.chips.context.getString(R.string.filter_item_discount_title),
                        filterResult = FilterResultCard.DISCOUNT,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }

            // pushkin
            if (filter.isPushkin == true) {
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = binding.chips.context.getString(R.string.filter_item_pushkin_title),
                        filterResult = FilterResultCard.PUSHKIN_CARD,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }

            // need passport
            if (filter.needPersonalData != null) {
                // The passport chip is shown whenever needPersonalData is non-null, whatever its
                // value.
                binding.chips.addView(
                    createFilterChip(
                        context = binding.chips.context,
                        text = binding.chips.context.getString(R.string.filter_item_passport_title),
                        filterResult = FilterResultCard.NO_PASSPORT,
                        isEnabled = false,
                        maxWidth = maxWidth.value,
                    ),
                )
            }
        }
    }

/**
 * The checks run in order and the first match wins, so a range that passes both the current-year
 * check and the single-day check gets the within-year text. Only ranges that match none of the
 * three fall through to formatFilterDates.
 */
fun formatDateFilter(context: Context, date: FilterDatesDTO): String {
    return when {
        isFilterWithinCurrentYear(date) -> context.getString(R.string.filter_date_within_year)
        isSingleDayFilter(date) -> context.getString(R.string.within_one_day)
        isSameMonthFilter(date) -> context.getString(R.string.filter_item_date_title)
        else -> formatFilterDates(date)
    }
}

/**
 * Each bound is first turned into its numeric string by numberValueOrNull. A lower bound of "0"
 * counts as no lower bound. For example, 500–2000 gives the two-sided format, 0–2000 gives the "up
 * to" format, 500 with no upper bound gives the "from" format, and 0 with no upper bound, both
 * null, or a null range gives "any price".
 */
fun formatPriceFilter(context: Context, price: FilterPriceRange?): String {
    val upText = price?.to?.numberValueOrNull()
    val downText = price?.from?.numberValueOrNull()
    return when {
        // The lower bound is compared to "0" as a string, so only that exact text is treated as
        // zero. Values are re-read from price and formatted as whole numbers through
        // DateTimeFormats.integerFormat.
        downText != null && upText != null && downText != "0" -> context.getString(
            R.string.format_price_double_filter,
            DateTimeFormats.integerFormat.format(price.from?.numberValueOrNull()?.toLong()),
            DateTimeFormats.integerFormat.format(price.to?.numberValueOrNull()?.toLong()),
        )
        // This branch covers both a missing lower bound and a lower bound of "0", because the
        // first branch already handled a real lower bound together with an upper one.
        upText != null -> context.getString(R.string.format_price_up_filter, DateTimeFormats.integerFormat.format(price.to?.numberValueOrNull()?.toLong()))
        downText != null && downText != "0" -> context.getString(R.string.format_price_down_filter, DateTimeFormats.integerFormat.format(price.from?.numberValueOrNull()?.toLong()))
        else -> context.getString(R.string.filter_price_any)
    }
}

/**
 * Binds a FilterListItem whose filterItems are shown in a nested list. The inner adapter is built
 * once per view holder, the first time it is bound, and knows only the SearchFilterItem delegate.
 */
fun createSelectionsDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegate<FilterListItem, Any>(FilterListItem.VIEW_TYPE) {
        val binding = bindingOf(RecyclerPairBinding::class, itemView)

        val adapter = lazy(LazyThreadSafetyMode.NONE) {
            val manager = AdapterDelegatesManager<List<Any>>()
            manager.addDelegate(SearchFilterItem.viewType, createActiveFiltersDelegate())
            // AsyncListDifferDelegationAdapter diffs each new items list against the previous one
            // using ItemDiffCallback, so assigning items on rebind dispatches only the changes.
            AsyncListDifferDelegationAdapter(ItemDiffCallback, manager)
        }

        bind { _ ->
            binding.firstList.adapter = adapter.value
            adapter.value.items = item.filterItems
            // An empty filterItems list hides the nested list entirely (GONE), so it takes no
            // space.
            binding.firstList.isGone = item.filterItems.isEmpty()
        }
    }

/**
 * Applies the same landscape-only WRAP_CONTENT height to FooterItem views at view-holder creation.
 */
fun createSectionDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegate<FooterItem, Any>(FooterItem.viewType) {
        val resources = context.resources
        val config = resources.configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val view = itemView
            val lp = view.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = lp
        }
    }

/**
 * Applies the same landscape-only WRAP_CONTENT height to LoadingItem views.
 */
fun createHeaderDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegate<LoadingItem, Any>(LoadingItem.VIEW_TYPE) {
        val resources = context.resources
        val config = resources.configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val view = itemView
            val lp = view.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = lp
        }
    }

/**
 * Applies the same landscape-only WRAP_CONTENT height to ButtonItem views.
 */
fun createFooterDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegate<ButtonItem, Any>(ButtonItem.VIEW_TYPE) {
        val resources = context.resources
        val config = resources.configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val view = itemView
            val lp = view.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = lp
        }
    }

/**
 * The whole ErrorItem view is clickable, and showAll runs through the debounced listener, so rapid
 * repeated taps do not fire it repeatedly.
 */
fun createShowAllDelegate(showAll: () -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegate<ErrorItem, Any>(ErrorItem.viewType) {
        val view = itemView
        view.onDebouncedClick { showAll() }
    }

// Helper to create a chip quickly
fun createFilterChip(
    context: Context,
    text: String,
    filterResult: FilterResultCard,
    isEnabled: Boolean = false,
    maxWidth: Int,
    onClick: ((FilterResultCard) -> Unit)? = null,
    onCloseClick: ((FilterResultCard) -> Unit)? = null,
): Chip {
    // Builds one chip in one of three styles. With no onCloseClick it is a display-only filled
    // chip. With onCloseClick and isEnabled it is a filled chip with a close icon. With
    // onCloseClick but not enabled it is an outlined transparent chip. The drawable comes from
    // DefaultSortChipStyle before the overrides below are applied.
    val chip = Chip(context)
    val cd = ChipDrawable.createFromAttributes(context, null, 0, R.style.DefaultSortChipStyle)
    chip.setChipDrawable(cd)
    chip.maxWidth = maxWidth
    chip.setSingleLine(true)
    chip.ellipsize = TextUtils.TruncateAt.END
    // The id is the enum ordinal, so each filter type has a distinct id inside one chip group, and
    // two chips of the same type would share an id.
    chip.id = filterResult.ordinal
    chip.text = text
    // The listener is always installed. It does nothing when onClick is null and otherwise reports
    // which filter type was tapped.
    chip.setOnClickListener { onClick?.invoke(filterResult) }

    if (onCloseClick != null) {
        if (isEnabled) {
            chip.chipStrokeWidth = 0f
            chip.chipBackgroundColor = ColorStateList.valueOf(context.getColorFromAttr(R.attr.sales))
            chip.isCloseIconVisible = true
            chip.closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_charm_cross_accent3)
            chip.closeIconTint = ColorStateList.valueOf(context.getColorFromAttr(R.attr.onPrimary))
            chip.setTextColor(context.getColorFromAttr(R.attr.onPrimary))
            chip.setOnCloseIconClickListener { onCloseClick.invoke(filterResult) }
        } else {
            // An inactive interactive chip is made fully transparent (background resource, tint
            // and color all cleared) and given a 1dp outline stroke, so only its border and text
            // show.
            chip.setChipBackgroundColorResource(android.R.color.transparent)
            chip.backgroundTintList = ColorStateList.valueOf(0)
            chip.chipStrokeWidth = 1f.dpFloatToPx()
            chip.chipStrokeColor = ColorStateList.valueOf(context.getColorFromAttr(R.attr.outline))
            chip.chipBackgroundColor = ColorStateList.valueOf(0)
            chip.setTextColor(context.getColorFromAttr(R.attr.onSurfaceVariant))
        }
    } else {
        chip.chipStrokeWidth = 0f
        chip.chipBackgroundColor = ColorStateList.valueOf(context.getColorFromAttr(R.attr.primary))
        chip.setTextColor(context.getColorFromAttr(R.attr.onSurfaceVariant))
        // This must come after setOnClickListener, because setting a click listener makes a view
        // clickable again.
        chip.isClickable = false
    }

    return chip
}

/**
 * Every filter category gets a chip here, showing its "any" text when unset. All chips receive
 * both handlers, so active ones render filled with a close icon and inactive ones outlined. The
 * order depends on newOrderEnabled, withOrderFeature and the current city, and callbackReady fires
 * after each rebuild.
 */
fun createFilterSummaryDelegate(
    withOrderFeature: Boolean = true,
    kmpPrefs: SessionStorage,
    onClickChipAction: (FilterResultCard) -> Unit,
    onCloseChipAction: (FilterResultCard) -> Unit,
    callbackReady: (() -> Unit)? = null,
): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<SearchFilterItem, Any, ChipFilterBinding>(
        { layoutInflater, parent -> ChipFilterBinding.inflate(layoutInflater, parent, false) },
    ) {
        val padding = 32.dpToPx()
        val maxWidth = lazyNone { getWindowWidth(context) - padding }

        binding.scrollView.setOnTouchListener { _, _ ->
            binding.scrollView.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        bind { _ ->
            binding.chips.removeAllViews()
            val filter = item.filter

            // compute string values
            val price = if (filter.price?.to is FilterPriceType.Infinity && filter.price.from is FilterPriceType.Zero) {
                getString(R.string.filter_price_any)
            } else formatPriceFilter(binding.chips.context, filter.price)

            // Unset date, category and venue fall back to their own "any" strings, so those chips
            // are always present.
            val date = if (filter.date != null) formatDateFilter(binding.chips.context, filter.date) else getString(R.string.filter_date_any)
            val category = if (filter.category != null) filter.category.name.resolve(binding.chips.context) else getString(R.string.filter_category_any)
            val venue = if (filter.venue != null) filter.venue.name else getString(R.string.filter_venue_any)

            val mskChipDto = FilterChipDto(
                type = FilterResultCard.DATE,
                text = date,
                isEnabled = filter.date != null,
            )
            // Price counts as active when the lower bound is set and is neither Zero nor
            // Number("0"), or when the upper bound is set and is not Infinity. For example, Zero
            // to Number("3000") is active, while Number("0") to Infinity is not.
            val priceChipDto = FilterChipDto(
                type = FilterResultCard.PRICE,
                text = price,
                isEnabled = (filter.price?.from != null && filter.price.from != FilterPriceType.Zero && filter.price.from != FilterPriceType.Number("0")) || (filter.price?.to != null && filter.price.to != FilterPriceType.Infinity),
            )
            val pushkinChipDto = FilterChipDto(
                type = FilterResultCard.PUSHKIN_CARD,
                text = binding.chips.context.getString(R.string.filter_item_pushkin_title),
                isEnabled = filter.isPushkin == true,
            )
            val needPasspDto = FilterChipDto(
                type = FilterResultCard.NO_PASSPORT,
                text = binding.chips.context.getString(R.string.filter_item_passport_title),
                isEnabled = filter.needPersonalData != null,
            )
            val categoryChipDto = FilterChipDto(
                type = FilterResultCard.CATEGORY,
                text = category,
                isEnabled = filter.category != null,
            )
            val venueChipDto = FilterChipDto(
                type = FilterResultCard.VENUE,
                text = venue ?: "",
                isEnabled = filter.venue != null,
            )

            // Active chips are moved to the front
            val chipItems = if (filter.newOrderEnabled) {
                // New order: price, category, date, venue, Pushkin card, with the discount chip
                // appended last when withOrderFeature is set.
                mutableListOf(priceChipDto, categoryChipDto, mskChipDto, venueChipDto, pushkinChipDto)
                    .apply {
                        if (withOrderFeature) {
                            // When hasDiscount is null the chip uses the delivery title instead of
                            // the discount title. It is active only when hasDiscount is true.
                            val discountTitle = if (filter.hasDiscount != null) binding.chips.context.getString(R.string.filter_item_discount_title) else binding.chips.context.getString(R.string.filter_item_delivery_title)
                            add(FilterChipDto(type = FilterResultCard.DISCOUNT, text = discountTitle, isEnabled = filter.hasDiscount == true))
                        }
                        // sortBy is stable and false sorts before true, so active chips move to
                        // the front and keep their relative order. For example, inactive price
                        // with active category and date gives category, date, price, and so on.
                        sortBy { !it.isEnabled }
                    }
            } else {
                // Legacy order: date, price, Pushkin card, category, venue. The discount chip is
                // inserted at index 2, giving date, price, discount, Pushkin card, and so on,
                // before sorting.
                mutableListOf(mskChipDto, priceChipDto, pushkinChipDto, categoryChipDto, venueChipDto)
                    .apply {
                        if (withOrderFeature) {
                            val discountTitle = if (filter.hasDiscount != null) binding.chips.context.getString(R.string.filter_item_discount_title) else binding.chips.context.getString(R.string.filter_item_delivery_title)
                            add(2, FilterChipDto(type = FilterResultCard.DISCOUNT, text = discountTitle, isEnabled = filter.hasDiscount == true))
                        }
                        sortBy { !it.isEnabled }
                    }
            }

            // The passport chip is only offered when the city domain contains "msk"
            val mskCity = kmpPrefs.currentCity()
            // With no current city or no domain the check is false and no passport chip is added.
            if (mskCity?.domain?.contains("msk") == true) {
                chipItems.add(needPasspDto)
                // The passport chip is appended last, so the list is sorted again to move it ahead
                // of the inactive chips when it is active.
                chipItems.sortBy { !it.isEnabled }
            }

            chipItems
                .map {
                    // Chips are created in the sorted order and added one by one, so their order
                    // in the group matches chipItems.
                    createFilterChip(binding.chips.context, it.text, it.type, it.isEnabled, maxWidth.value, onClickChipAction, onCloseChipAction)
                }
                .forEach { binding.chips.addView(it) }

            // Called on every bind, after all chips are in the group, so callers can act on the
            // finished row.
            callbackReady?.invoke()
        }
    }
