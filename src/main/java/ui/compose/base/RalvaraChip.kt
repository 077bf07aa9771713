/*
 * Wraps Material 3 InputChip with app-specific defaults: a rounded 8 dp shape and container and
 * label colors from the app color scheme. An outer Box fixes the height at 32 dp and centers the
 * chip. The caller's modifier goes to that Box, not to the chip itself.
 */
package ui.compose.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SelectableChipElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors

@Composable
fun SecondaryChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    colors: SelectableChipColors = InputChipDefaults.inputChipColors(
        containerColor = LocalAppColors.current.infoLight,
        selectedContainerColor = LocalAppColors.current.chipSelectedBackground,
        labelColor = LocalAppColors.current.white,
        selectedLabelColor = LocalAppColors.current.chipSelectedText,
    ),
    elevation: SelectableChipElevation? = InputChipDefaults.inputChipElevation(),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Size and layout modifiers from callers apply here, so they size the 32 dp-high box and not
    // the chip.
    Box(
        modifier = modifier.height(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // The positional arguments follow InputChip's parameter order. The chip gets a bare
        // Modifier, and the avatar slot gets null, so no avatar is shown. If the order changes,
        // values may bind to the wrong parameters.
        InputChip(
            selected, onClick, label, Modifier, enabled,
            leadingIcon, null, trailingIcon, shape, colors,
            elevation, border, interactionSource = interactionSource
        )
    }
}
