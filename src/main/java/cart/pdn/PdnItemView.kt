/*
 * Draws one PdnItem as a clickable row with a single-line name, a radio button and a bottom
 * divider. It also maps items to and from two DTO types. Tapping the row or the radio passes the
 * same item to onClick. The view never changes the selection itself, so the caller must supply a
 * new item with an updated selected flag.
 */
package cart.pdn

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.ralvara.core.domain.cart.PdnDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import app.ui.typography.AppColors.colorSchemeProvider
import ui.compose.base.RalvaraDivider as AppDivider

@Composable
fun PdnItemView(
    item: PdnItem,
    modifier: Modifier = Modifier,
    onClick: (PdnItem) -> Unit
) {
    // A Box is used so the divider can be aligned to the bottom edge, drawn over the Row.
    Box(
        modifier = modifier.clickable { onClick(item) },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width the radio button does not use, which keeps
            // the radio at the end. Longer names are cut to one line with an ellipsis.
            Text(
                modifier = Modifier.weight(1f),
                text = item.name,
                color = colorSchemeProvider.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )

            RadioButton(
                selected = item.selected,
                onClick = { onClick(item) }
            )
        }

        AppDivider(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp)
        )
    }
}

/**
 * The selected flag is dropped, so converting there and back loses the selection.
 */
fun PdnItem.toPdnDto(): PdnDTO = PdnDTO(
    id,
    hasSet,
    name
)

/**
 * hasSeries maps to hasSet. The selection is not read from the DTO; the caller passes it in.
 */
fun OrderRestrictionsPersonalDocumentDTO.toPdn(selected: Boolean): PdnItem = PdnItem(
    id = id,
    hasSet = hasSeries,
    name = name,
    selected = selected
)
