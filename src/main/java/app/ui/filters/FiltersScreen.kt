package app.ui.filters

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.ralvara.R
import ru.ralvara.core.domain.FilterPriceRange
import ru.ralvara.core.domain.FilterPriceType
import ru.ralvara.ui.v2.fragments.FiltersComposeFragment.NavAction
import search.filter.FilterViewModel
import search.filter.FilterViewModel.Wish
import selection.SelectionItem
import ui.base.sendState
import ui.compose.base.PriceRangeSlider
import ui.compose.base.TextFunctions

@Composable
fun FiltersScreen(viewModel: FilterViewModel, emitNavAction: (NavAction) -> Unit) {
    val state by viewModel.state.collectAsState()
    FiltersScreen(state = state, onWish = { viewModel.sendState(it) }, onAction = emitNavAction)
}

/** Categories, date, venues, price and the two flags of the filter; the button applies it. */
@Composable
fun FiltersScreen(state: FilterViewModel.State, onWish: (Wish) -> Unit, onAction: (NavAction) -> Unit) {
    val filter = state.filter
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onAction(NavAction.Back) }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            TextFunctions.titleLargeText(stringResource(R.string.filter))
        }
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Section(R.string.filters_categories) { onAction(NavAction.OpenCategories) }
            // Choosing a chip selects it alone; choosing the selected one clears the choice.
            Chips(state.isCategoriesLoading, state.categories) { onWish(Wish.SelectCategories(it)) }
            Section(R.string.events_date) { onAction(NavAction.OpenDate) }
            val date = filter.date
            if (date != null) DateFilterText(date).Content()
            else TextFunctions.bodyMediumText(stringResource(R.string.filter_date_any))
            Section(R.string.filters_venues) { onAction(NavAction.OpenVenues) }
            Chips(state.isVenuesLoading, state.venues) { onWish(Wish.SelectVenues(it)) }
            PriceRangeSlider(
                value = filter.price ?: FilterPriceRange(FilterPriceType.Zero, FilterPriceType.Infinity),
                onValueChange = { onWish(Wish.SetPriceRange(it)) },
            )
            Flag(R.string.filter_item_discount_title, filter.hasDiscount == true) { onWish(Wish.SetHasDiscount(it)) }
            Flag(R.string.filter_item_pushkin_title, filter.isPushkin == true) { onWish(Wish.SetPushkin(it)) }
        }
        Button(onClick = { onAction(NavAction.ApplyFilters) }, Modifier.fillMaxWidth().padding(16.dp)) {
            // -1 means the count is unknown.
            Text(
                if (state.eventsCount < 0) stringResource(R.string.filters_apply)
                else stringResource(R.string.filters_show_events, state.eventsCount)
            )
        }
    }
}

@Composable
private fun Section(title: Int, onAll: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextFunctions.bodyLargeText(stringResource(title), Modifier.weight(1f))
        TextButton(onClick = onAll) { Text(stringResource(R.string.filters_show_all)) }
    }
}

@Composable
private fun Chips(loading: Boolean, items: List<SelectionItem>, onSelect: (List<SelectionItem>) -> Unit) {
    if (loading) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = FiltersComposableSingletons.lambda)
        return
    }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items.forEach { item ->
            FilterChip(
                selected = item.isSelected,
                onClick = { onSelect(items.map { it.copy(isSelected = it.key == item.key && !item.isSelected) }) },
                label = { Text(item.title) },
            )
        }
    }
}

@Composable
private fun Flag(title: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().clickable { onChange(!checked) }, verticalAlignment = Alignment.CenterVertically) {
        TextFunctions.bodyMediumText(stringResource(title), Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
