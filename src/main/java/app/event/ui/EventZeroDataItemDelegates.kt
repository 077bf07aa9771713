/*
 * Shows an EventZeroDataItem as a Compose card inside a RecyclerView built with adapter delegates.
 * The delegate creates a bare ComposeView for each row. On every bind it resets that view's
 * content to EventZeroDataItemView, wrapped in AppTheme and with the item's width fixed to
 * EventCardDimens.width. The card draws the item's icon, its title text and a retry button.
 * Pressing the button runs the onRetryClick passed to the delegate, so the caller decides what
 * retrying does.
 */
package app.event.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.utils.EventCardDimens
import app.ui.typography.AppColors
import app.ui.typography.AppTheme
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import androidx.compose.material3.OutlinedButton as AppOutlinedButton
import app.event.ui.SelectionEventCardSlots as EventCardBackground
import ui.compose.base.TextFunctions.bodyMediumText
import app.ui.typography.invoke
object EventZeroDataItemDelegates {

    /**
     * The returned delegate only handles list entries that are EventZeroDataItem. Every row it
     * binds shares the one onRetryClick lambda.
     */
    fun newEventZeroDataItemAdapterDelegate(
        onRetryClick: () -> Unit
    ): AdapterDelegate<List<Any>> {
        // The custom layoutInflater builds the row view in code, so no XML layout is inflated and
        // the layout id of 0 is never used to inflate one.
        return adapterDelegate<EventZeroDataItem, Any>(
            layout = 0,
            layoutInflater = { parent, _ -> ComposeView(parent.context) }
        ) {
            // The item view is the ComposeView made by layoutInflater. It is cast once per view
            // holder so bind can reuse it.
            val view = itemView.rootView as ComposeView
            bind {
                // Each bind calls setContent again, swapping in the content for the newly bound
                // item on the recycled view.
                view.setContent {
                    AppTheme {
                        EventZeroDataItemView(
                            item,
                            Modifier.width(EventCardDimens.width),
                            onRetryClick
                        )
                    }
                }
            }
        }
    }

    /**
     * Apart from drawing, the only action is the button, which calls onRetryClick. The title
     * string resource is read twice: once as the image's content description and once as the
     * visible text.
     */
    @Composable
    fun EventZeroDataItemView(
        eventZeroDataItem: EventZeroDataItem,
        modifier: Modifier = Modifier,
        onRetryClick: () -> Unit
    ) {
        // Clipping before background keeps the card colour inside the 12.dp rounded corners. The
        // caller's modifier is applied first, so a width passed in, as from the delegate, bounds
        // the card.
        val cardModifier: Modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.colorSchemeProvider.current.cardBackground())
        Box(modifier = cardModifier, contentAlignment = Alignment.Center) {
            // Drawn first inside the Box, so it sits under the Column's content.
            EventCardBackground()
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The item's icon and title must be valid drawable and string resource ids, since
                // painterResource and stringResource load them by id.
                Image(
                    painter = painterResource(id = eventZeroDataItem.icon),
                    contentDescription = stringResource(id = eventZeroDataItem.title),
                    modifier = Modifier.size(80.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
                bodyMediumText(
                    text = stringResource(id = eventZeroDataItem.title),
                    color = AppColors.colorSchemeProvider.current.textPrimary(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The button fills the padded column width, which is the card width minus 16.dp on
                // each side.
                AppOutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onRetryClick,
                ) {
                    Text(text = stringResource(id = R.string.retry))
                }
            }
        }
    }

}
