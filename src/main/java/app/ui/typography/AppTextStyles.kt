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
        letterSpacing = TextUnit(0.03f, TextUnitType.Unspecified),
    )

    val titleLarge = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.03f, TextUnitType.Unspecified), lineHeight = 24.sp,
    )

    val bodyLarge = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.02f, TextUnitType.Unspecified),
    )

    // bodyLarge with the letter spacing reset to zero
    val bodyLargeEmphasis = bodyLarge.copy(letterSpacing = TextUnit(0f, TextUnitType.Unspecified))

    val bodyMedium = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.02f, TextUnitType.Unspecified),
    )

    val bodySmall = TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.025f, TextUnitType.Unspecified), lineHeight = 20.sp,
    )

    val labelMedium = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.05f, TextUnitType.Unspecified),
    )

    val captionText = TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif,
        letterSpacing = TextUnit(0.03f, TextUnitType.Unspecified),
    )
}
