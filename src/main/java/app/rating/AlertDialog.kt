/*
 * Builds a two-button dialog on Material3's BasicAlertDialog, which supplies no container of its
 * own, so the rounded surface is drawn here. AlertDialog stacks a padded title and description
 * above a button row aligned to the end. Both buttons are DialogButton instances. Each text colour
 * is read from LocalAppColors.current at composition, so the dialog follows the active app colour
 * scheme. No callback hides the dialog: it stays visible while the caller keeps AlertDialog in
 * composition.
 */
package app.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.typography.AppTextStyles
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors

/**
 * Wraps TextButton and forwards the click unchanged. The label is bold and uses the app text
 * colour instead of the button's default content colour.
 */
@Composable
fun DialogButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(
            text = text,
            color = LocalAppColors.current.textColor,
            fontWeight = FontWeight.Bold,
            style = AppTextStyles.bodyLarge,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDialog(
    title: String,
    description: String,
    leftButtonText: String,
    rightButtonText: String,
    onLeftButtonClick: () -> Unit,
    onRightButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Outside taps and back presses go only to onDismiss; the buttons never call it, so a caller
    // that wants a button to close the dialog must stop composing it inside that callback.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        // The 16dp rounded background is the dialog's only visible surface; without it the text
        // would sit on the bare scrim.
        Column(
            modifier = Modifier
                .background(LocalAppColors.current.surfaceColor, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The inner column is padded on the start, top and end sides only; spacing below the
            // description comes from the button row's own padding.
            Column(
                modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.textColor,
                    style = AppTextStyles.titleLarge
                )
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    color = LocalAppColors.current.textColor,
                    style = AppTextStyles.bodySmall,
                )
            }
            // The height is applied before the padding, so the 64dp row loses 8dp on each side and
            // leaves a 48dp-tall area for the buttons. align(End) pushes the row to the trailing
            // edge of the outer Column.
            Row(
                modifier = Modifier
                    .height(64.dp)
                    .align(Alignment.End)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The left button is placed first in the row; spacedBy puts 8dp between it and the
                // right button.
                DialogButton(
                    text = leftButtonText,
                    onClick = onLeftButtonClick
                )
                DialogButton(
                    text = rightButtonText,
                    onClick = onRightButtonClick
                )
            }
        }
    }
}
