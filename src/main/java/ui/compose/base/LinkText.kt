package ui.compose.base

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString

/** text with each key of links (its first occurrence) drawn in color as a link that opens the key's URL. */
fun annotatedText(text: String, links: Map<String, String>, color: Color): AnnotatedString =
    buildAnnotatedString {
        append(text)
        links.forEach { (label, url) ->
            val start = text.indexOf(label)
            if (start >= 0) addLink(LinkAnnotation.Url(url, TextLinkStyles(SpanStyle(color = color))), start, start + label.length)
        }
    }
