/*
 * Renders the title, the key below it, and a row of three radio options whose selection comes from
 * the nullable value. No state is held here: a click only reports true, null or false through
 * onValueChanged, and the caller must store that result and pass it back as value before the
 * selection moves.
 */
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
 * Three-way switch for a remote config key: forced on, server value (null) or forced off.
 */
@Composable
fun RemoteConfigDebugSelector(
    modifier: Modifier = Modifier,
    title: String,
    key: String,
    value: Boolean?,
    onValueChanged: (Boolean?) -> Unit = {}
) {
    Column(modifier = modifier) {
        // The 8.dp top padding sits above the title only, not between the title and the key.
        Text(
            text = title,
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

        // Each option takes weight 1f, so the three split the row width equally.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "on",
                selected = value == true,
                onClick = { onValueChanged(true) },
            )

            // Only a null value selects this option, and clicking it reports null again even when
            // it is already selected.
            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "server",
                selected = value == null,
                onClick = { onValueChanged(null) },
            )

            SelectableOption(
                modifier = Modifier.weight(1f),
                label = "off",
                selected = value == false,
                onClick = { onValueChanged(false) },
            )
        }
    }
}
