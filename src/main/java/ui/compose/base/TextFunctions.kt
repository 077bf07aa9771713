package ui.compose.base

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

// Text in one of the theme's type styles
object TextFunctions {
    @Composable
    fun bodyLargeText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
        minLines: Int = 1,
    ) = styledText(text, MaterialTheme.typography.bodyLarge, modifier, color, maxLines, overflow, textAlign, fontWeight, minLines)

    @Composable
    fun bodyMediumText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
    ) = styledText(text, MaterialTheme.typography.bodyMedium, modifier, color, maxLines, overflow, textAlign, fontWeight)

    @Composable
    fun bodySmallText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
    ) = styledText(text, MaterialTheme.typography.bodySmall, modifier, color, maxLines, overflow, textAlign, fontWeight, fontSize = fontSize)

    @Composable
    fun labelLargeText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
    ) = styledText(text, MaterialTheme.typography.labelLarge, modifier, color, maxLines, overflow, textAlign, fontWeight)

    @Composable
    fun labelSmallText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        styledText(text, MaterialTheme.typography.labelSmall, modifier, color, Int.MAX_VALUE, TextOverflow.Clip, null, null)

    @Composable
    fun titleLargeText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
    ) = styledText(text, MaterialTheme.typography.titleLarge, modifier, color, maxLines, overflow, textAlign, fontWeight, fontSize = fontSize)

    @Composable
    fun titleMediumText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
        minLines: Int = 1,
    ) = styledText(text, MaterialTheme.typography.titleMedium, modifier, color, maxLines, overflow, textAlign, fontWeight, minLines)

    @Composable
    fun titleSmallText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        textAlign: TextAlign? = null,
        fontWeight: FontWeight? = null,
    ) = styledText(text, MaterialTheme.typography.titleSmall, modifier, color, maxLines, overflow, textAlign, fontWeight)

    @Composable
    fun annotatedBodyMediumText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
    ) = Text(text, modifier, color, style = MaterialTheme.typography.bodyMedium)

    @Composable
    private fun styledText(
        text: String,
        style: TextStyle,
        modifier: Modifier,
        color: Color,
        maxLines: Int,
        overflow: TextOverflow,
        textAlign: TextAlign?,
        fontWeight: FontWeight?,
        minLines: Int = 1,
        fontSize: TextUnit = TextUnit.Unspecified,
    ) = Text(
        text = text,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        minLines = minLines,
        overflow = overflow,
        textAlign = textAlign,
        fontWeight = fontWeight,
        fontSize = fontSize,
        style = style,
    )
}
