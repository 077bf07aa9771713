package app.compose.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The shared padding around app bar icon buttons
object LayoutDefaults {
    fun value(): Dp = 4.dp
}
