/*
 * Supplies loading placeholders for an adapterDelegates list: a composable row of two equal-width
 * EventLoadingView skeletons, and two delegates that each inflate a bare ComposeView and set its
 * content on bind.
 */
package app.event.ui

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.ComposeView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.event.ui.EventLoadingView as EventLoadingItemView

@Composable
public fun TwoEventLoadingItemView(modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        // weight(1f) on both halves splits the width left after the 12.dp spacer equally between
        // them.
        EventLoadingItemView(Modifier.weight(1.0f))
        Spacer(Modifier.width(12.dp))
        EventLoadingItemView(Modifier.weight(1.0f))
    }
}

/**
 * Handles RandomIdItem entries; each bind sets the ComposeView content again to the two-skeleton
 * row.
 */
public fun loadingItemAdapterDelegate(): AdapterDelegate<List<Any>> = adapterDelegate<RandomIdItem, Any>(
    0,
    layoutInflater = { parent, _ -> ComposeView(parent.context) }
) {
    val view = itemView.rootView as ComposeView
    bind {
        view.setContent { TwoEventLoadingItemView() }
    }
}

public fun emptyItemAdapterDelegate(): AdapterDelegate<List<Any>> = adapterDelegate<Any, Any>(
    0,
    // Делегат не сопоставляется ни с одним элементом списка.
    on = { _, _, _ -> false },
    layoutInflater = { parent, _ -> ComposeView(parent.context) }
) {
    val view = itemView.rootView as ComposeView
    bind {
        view.setContent { EventLoadingItemView() }
    }
}
