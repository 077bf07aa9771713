/*
 * Builds a small outlined button with a plus icon for placement inside a FlowRow. The FlowRowScope
 * is stored at construction, so invoke can use alignment that is only available within a row.
 */
package app.cart.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.OutlinedButton as RalvaraOutlinedButton

class CertificateButtonContent(
    private val rowScope: FlowRowScope,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // align with a vertical alignment exists only on the row scope, so the modifier is built
        // inside with(rowScope). This centres the 36 dp button in its line, below 12 dp of top
        // padding.
        val modifier =
            with(rowScope) {
                Modifier
                    .padding(top = 12.dp)
                    .size(36.dp)
                    .align(Alignment.CenterVertically)
            }

        RalvaraOutlinedButton(
            modifier = modifier,
            onClick = { onClick() },
            shape = RoundedCornerShape(8.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 9.dp),
        ) {
            // A null contentDescription gives the icon no spoken label.
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
    }
}
