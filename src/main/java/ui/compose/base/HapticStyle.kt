package ui.compose.base

// The look of an icon button (its background and icon colours); the default style is the only one
sealed class HapticStyle {
    object IconButtonTypeDefault : HapticStyle()
}
