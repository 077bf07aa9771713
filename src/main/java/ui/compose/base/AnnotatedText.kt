/*
 * Builds AnnotatedStrings that restyle chosen substrings of a full text: annotatedText only paints
 * them, while multiLinkText also turns each one into a clickable link. Both append the whole text
 * first and then find each fragment by its first occurrence, so every range indexes into that
 * appended text. The `style` value becomes the span's font weight, `fontWeight` its text
 * decoration and `letterSpacing` its font size.
 */
package ui.compose.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import app.res.ExternalUrls
import app.ui.typography.AppColors
import browser.UrlLauncher

@Composable
fun annotatedText(
    fullText: String,
    annotatedTextList: List<String>,
    color: Color = AppColors.colorSchemeProvider.current.textColor,
    style: FontWeight? = null,
    fontWeight: TextDecoration = TextDecoration.Underline,
    letterSpacing: TextUnit = TextUnit.Unspecified,
): AnnotatedString {
    return AnnotatedString.Builder().apply {
        fullText.let { ft ->
            append(ft)
            annotatedTextList.forEach {
                // Only the first match is styled, and each fragment is expected to occur in
                // fullText; for example "Read the terms" with "terms" gives start 9 and end 14,
                // end exclusive.
                val start = ft.indexOf(it)
                val end = start + it.length
                addStyle(
                    SpanStyle(
                        color = color,
                        fontSize = letterSpacing,
                        fontWeight = style,
                        textDecoration = fontWeight,
                    ),
                    start,
                    end,
                )
            }
        }
    }.toAnnotatedString()
}

@Composable
fun multiLinkText(
    fullText: String,
    annotatedTextList: List<Pair<String, String>>,
    color: Color = AppColors.colorSchemeProvider.current.textColor,
    style: FontWeight? = null,
    fontWeight: TextDecoration = TextDecoration.Underline,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    function: ((String) -> Unit)? = null,
): AnnotatedString {
    val context = LocalContext.current
    return AnnotatedString.Builder().apply {
        fullText.let { text ->
            append(text)
            // Each pair is (visible fragment, value): the fragment sets the range and tags the
            // link, while the value goes to the callback and to the URL launcher.
            annotatedTextList.forEach { pair ->
                val start = text.indexOf(pair.first)
                val end = pair.first.length + start
                addLink(
                    LinkAnnotation.Clickable(
                        pair.first,
                        TextLinkStyles(
                            SpanStyle(
                                color = color,
                                fontSize = letterSpacing,
                                fontWeight = style,
                                textDecoration = fontWeight,
                            ),
                        ),
                        remember(function, pair, context) {
                            // remember is keyed on function, pair and context, so the same
                            // listener is kept across recompositions until one of those changes.
                            LinkInteractionListener {
                                // The optional callback runs before the URL is opened, and both
                                // receive pair.second.
                                function?.invoke(pair.second)
                                UrlLauncher.open(context, ExternalUrls.DEFAULT, pair.second)
                            }
                        },
                    ),
                    start,
                    end,
                )
            }
        }
    }.toAnnotatedString()
}
