package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Spacing of an icon button inside an app bar's actions. */
fun Modifier.appBarIcon(): Modifier = padding(horizontal = 4.dp)
