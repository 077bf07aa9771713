package ui.compose.base

import androidx.compose.ui.unit.dp

// The switch's footprint; the same two sizes as the decompiled AppDimens.java
object SwitchDimens {
    val smallSize = 32.dp
    val largeSize = 52.dp
}
