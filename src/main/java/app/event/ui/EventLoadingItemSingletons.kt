package app.event.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.utils.EventCardDimens

/** The composable lambdas the event loading views pass on, each built once. */
internal object EventLoadingItemSingletons {
    // The skeleton card is a plain block in the skeleton colour: its body is empty.
    private val cardContent: @Composable ColumnScope.() -> Unit = {}

    private val itemWrapper: @Composable () -> Unit = { EventLoadingView(Modifier.width(EventCardDimens.width)) }

    fun getEventLoadingCardContent() = cardContent

    fun getEventLoadingCardBody() = cardContent

    fun getEventLoadingItemWrapper() = itemWrapper
}
