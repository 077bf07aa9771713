package debugmenu.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Three-way switch for a feature flag: forced on, server value (null) or forced off.
 */
@Composable
fun KameleoonDebugSelector(
    modifier: Modifier = Modifier,
    label: String,
    featureKey: String,
    value: Boolean?,
    onValueChange: (Boolean?) -> Unit = {}
) {
    Column(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
        )
        Text(
            text = featureKey,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
        )

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Each option maps to one value of Boolean?, so exactly one of the three buttons is
            // selected at any time. weight(1f) on each gives them equal thirds of the row.
            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "on",
                selected = value == true,
                onClick = { onValueChange(true) },
            )

            // Null means no override and is shown as the server value. Clicking an already
            // selected option calls onValueChange again with the same value.
            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "server",
                selected = value == null,
                onClick = { onValueChange(null) },
            )

            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "off",
                selected = value == false,
                onClick = { onValueChange(false) },
            )
        }
    }
}
