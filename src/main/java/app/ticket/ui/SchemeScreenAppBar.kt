/*
 * Builds the screen's top bar: a centered one-line title, an optional date line under it, and a
 * back button that calls navigationAction. Colors come from the current AppColors scheme. The
 * bar's z-index puts it above sibling content in the same parent.
 */
package app.ticket.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import ui.compose.base.BackIconButton as IconButton
import app.ui.typography.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchemeScreenAppBar(title: String, date: String, navigationAction: () -> Unit) {
    val colors = AppColors.colorSchemeProvider.current

    // zIndex(1f) draws the bar over siblings in the same parent that keep the default z-index of
    // zero.
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f),
        title = {
            Column {
                // Long titles are cut to one line with an ellipsis. The date below has no line
                // limit and may wrap.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )

                // isNotBlank drops the second line when the date is empty or only whitespace, so
                // the bar then shows just the title.
                if (date.isNotBlank()) {
                    Text(
                        text = date,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.labelText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = navigationAction
            )
        },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.surface,
            scrolledContainerColor = Color.Transparent,
            navigationIconContentColor = Color.Transparent,
            titleContentColor = colors.textPrimary,
            actionIconContentColor = Color.Transparent,
        ),
    )
}
