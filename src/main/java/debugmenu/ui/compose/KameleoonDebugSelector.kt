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
    name: String,
    key: String,
    checked: Boolean?,
    onCheckedChange: (Boolean?) -> Unit = {}
) {
    Column(modifier = modifier) {
        Text(
            text = name,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
        )
        Text(
            text = key,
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
                selected = checked == true,
                onClick = { onCheckedChange(true) },
            )

            // Null means no override and is shown as the server value. Clicking an already
            // selected option calls onCheckedChange again with the same value.
            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "server",
                selected = checked == null,
                onClick = { onCheckedChange(null) },
            )

            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "off",
                selected = checked == false,
                onClick = { onCheckedChange(false) },
            )
        }
    }
}
