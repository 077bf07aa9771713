/*
 * Shows a bottom dialog where the user picks one of the linked events by its date.
 * DateSelectionDialog measures the space it has, then hands half of that width, the event list,
 * the current selection and the callback to DateSelectionListContent, which draws one
 * RadioButtonSelection row per event. A row reports a tap only through onSelect. Nothing here
 * stores the choice or closes the dialog, so the caller must update selectedId and call onDismiss
 * itself.
 */
package scheme.ui.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rating.BottomDialog
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import app.ui.typography.invoke

@Composable
fun DateSelectionDialog(
    linkedEvents: List<EventIxbeRiaBucketEventDTO>,
    selectedId: Int,
    onSelect: (id: Int, date: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // BoxWithConstraints exposes the incoming maxWidth. For example, 400.dp available gives the
    // list a 200.dp cap.
    BoxWithConstraints {
        // The list is limited to half of the available size.
        val maxDialogWidth = maxWidth / 2
        BottomDialog(
            onDismiss = onDismiss,
            content = {
                DateSelectionListContent(
                    width = maxDialogWidth,
                    linkedEvents = linkedEvents,
                    selectedId = selectedId,
                    onSelect = onSelect,
                ).renderContent()
            },
        )
    }
}

@Composable
fun RadioButtonSelection(
    text: String,
    selected: Boolean,
    id: Int,
    onSelect: (id: Int, value: String) -> Unit,
) {
    // Row and radio share this action, so onSelect gets the id and the shown label text, not a raw
    // date value.
    val onRowClick = {
        onSelect(id, text)
    }

    Row(
        modifier =
            Modifier
                .clickable(onClick = onRowClick)
                .padding(vertical = 0.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = text,
            color = AppColors.colorSchemeProvider.current.secondaryText(),
            style = AppTextStyles.labelMedium,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(horizontal = 0.dp, vertical = 12.dp),
        )
        // The RadioButton handles its own clicks, so it gets the same action; tapping the circle
        // selects just as tapping the row does.
        val onRadioClick =
            {
                onSelect(id, text)
            }

        // Checked state comes only from the selected parameter, so the mark moves only when the
        // caller recomposes with a new selectedId.
        RadioButton(
            selected = selected,
            onClick = onRadioClick,
        )
    }
}
