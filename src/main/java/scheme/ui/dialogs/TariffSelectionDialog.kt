/*
 * Shows a bottom dialog with a title over a lazily built list of the tariffs in a TariffGroup.
 * Each row shows the tariff name, its price formatted by DateTimeFormats.formatPrice, and an arrow
 * button. Pressing that button hands the row's TariffDTO to onSelect. Nothing here closes the
 * dialog on selection, so closing depends on onDismiss or on what the caller does inside onSelect.
 */
package scheme.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.DateTimeFormats
import app.rating.BottomDialog
import app.sales.TariffGroup
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import ru.ralvara.kmp.domain.bratatec.TariffDTO
import ui.compose.base.RalvaraButton
import ui.compose.base.RalvaraDivider as ralvaraDivider

@Composable
fun TariffSelectionDialog(
    title: String,
    tariffGroup: TariffGroup,
    onSelect: (TariffDTO) -> Unit,
    onDismiss: () -> Unit,
) {
    // The rounded background is drawn on the inner Column, so the 16dp corners frame both the
    // title and the list.
    BottomDialog(onDismiss = onDismiss) {
        Column(
            modifier =
                Modifier.background(
                    color = AppColors.colorSchemeProvider.current.backgroundColor,
                    shape = RoundedCornerShape(16.dp),
                ),
        ) {
            Text(
                text = title,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                color = AppColors.colorSchemeProvider.current.textColor,
                style = AppTextStyles.titleMedium,
            )

            // The bottom padding keeps 16dp of the background below the last row.
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
            ) {
                // Rows follow the order of tariffGroup.tariffs. If that list is empty, only the
                // title is drawn.
                items(tariffGroup.tariffs) { tariff ->
                    TariffSelectionItem(tariff, onSelect)
                }
            }
        }
    }
}

/**
 * Draws one tariff row. Only the trailing button reacts to taps, and the name and price text are
 * not clickable.
 */
@Composable
private fun TariffSelectionItem(
    dto: TariffDTO,
    onSelect: (TariffDTO) -> Unit,
) {
    val price = DateTimeFormats.formatPrice(dto.price)

    // The Box lets the divider sit over the bottom edge of the row instead of adding height below
    // it.
    Box {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the button leaves free, so a long
            // name stays beside the button instead of pushing it out.
            Column(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    text = dto.name,
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp),
                    color = AppColors.colorSchemeProvider.current.textColor,
                    lineHeight = 16.sp,
                    style = AppTextStyles.titleLarge,
                )
                Text(
                    text = price,
                    modifier = Modifier.padding(start = 16.dp, bottom = 12.dp),
                    color = AppColors.colorSchemeProvider.current.textColor,
                    lineHeight = 24.sp,
                    style = AppTextStyles.captionText,
                )
            }

            // The lambda captures this row's dto, so each button reports its own tariff to
            // onSelect.
            RalvaraButton(modifier = Modifier.padding(16.dp), onClick = { onSelect(dto) }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                )
            }
        }

        // The divider starts 16dp in, in line with the text, and is pinned to the bottom of the
        // Box.
        ralvaraDivider(
            Modifier
                .padding(start = 16.dp)
                .align(Alignment.BottomCenter),
        )
    }
}
