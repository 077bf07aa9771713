package textstyle

import androidx.compose.ui.text.TextStyle

/** Стиль текста Compose. */
typealias TextStyleFactory = TextStyle

/** Пустой стиль, [TextStyle.Default]. */
fun TextStyle.Companion.default() = TextStyle.Default
