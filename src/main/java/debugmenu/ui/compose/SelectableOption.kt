/*
 * Stacks a centered radio button above its label, leaving selection and click handling to the
 * caller.
 */
package debugmenu.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SelectableOption(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean?,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RadioButton(
            selected = selected == true,
            onClick = onClick
        )
        Text(text = label)
    }
}
