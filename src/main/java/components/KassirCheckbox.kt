package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

private const val LINK = "link"

/** text with each of links (its first occurrence) drawn in color and marked as a link. */
fun annotatedTextWithLinks(text: String, links: List<String>, color: Color): AnnotatedString =
    buildAnnotatedString {
        append(text)
        links.forEach {
            val start = text.indexOf(it)
            if (start >= 0) {
                addStyle(SpanStyle(color = color), start, start + it.length)
                addStringAnnotation(LINK, it, start, start + it.length)
            }
        }
    }

/** A checkbox beside its text; a tap on a link of the text calls onLinkClick, elsewhere toggles the box. */
@Composable
fun KassirCheckbox(
    colors: CheckboxColors,
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onLinkClick: () -> Unit,
) = Row(modifier, verticalAlignment = Alignment.CenterVertically) {
    Checkbox(isChecked, onCheckedChange, colors = colors)
    ClickableText(text) { offset ->
        if (text.getStringAnnotations(LINK, offset, offset).isNotEmpty()) onLinkClick() else onCheckedChange(!isChecked)
    }
}
