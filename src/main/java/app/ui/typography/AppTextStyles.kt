package app.ui.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

// The app's text styles (the ones its screens use)
object AppTextStyles {
    val titleMedium = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.03f, TextUnitType.Em),
    )

    val titleLarge = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.03f, TextUnitType.Em), lineHeight = 24.sp,
    )

    val bodyLarge = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.02f, TextUnitType.Em),
    )

    // bodyLarge with the letter spacing reset to zero
    val bodyLargeEmphasis = bodyLarge.copy(letterSpacing = TextUnit(0f, TextUnitType.Em))

    val bodyMedium = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.02f, TextUnitType.Em),
    )

    val bodySmall = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.025f, TextUnitType.Em), lineHeight = 20.sp,
    )

    val labelMedium = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.05f, TextUnitType.Em),
    )

    val captionText = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.03f, TextUnitType.Em),
    )
}
