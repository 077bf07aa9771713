/*
 * Turns an HTML string into a Compose AnnotatedString. HtmlCompat parses the HTML into Android
 * spans, and each supported span is then copied onto the plain text as a SpanStyle or a link
 * annotation. A second helper removes whitespace from a TextFieldValue.
 */
package app.compose.utils

import android.graphics.Typeface.BOLD
import android.graphics.Typeface.BOLD_ITALIC
import android.graphics.Typeface.ITALIC
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat
import app.format.removeWhitespace
import app.ui.typography.AppColors

@Composable
fun getHyperText(
    html: String,
    openLink: (String) -> Unit
): AnnotatedString {
    // The colour is read outside remember because a composition local can be read only in
    // composition. Because remember is keyed only on html, the cached string keeps this colour
    // until html changes.
    val linkColor = AppColors.current.link
    return remember(html) {
        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Span offsets from getSpans index into this plain text, so appending it unchanged keeps
        // start and end valid for addStyle and addLink.
        val annotatedString = spanned.toString()
        AnnotatedString.Builder().apply {
            append(annotatedString)
            // Querying with Any returns every span. Span types not matched below are skipped, and
            // a StyleSpan whose style is not bold, italic or bold-italic adds nothing.
            val spans = spanned.getSpans(0, spanned.length, Any::class.java)
            spans.forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                when (span) {
                    is StyleSpan -> when (span.style) {
                        BOLD -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold),
                            start,
                            end,
                        )
                        ITALIC -> addStyle(
                            SpanStyle(fontStyle = FontStyle.Italic),
                            start,
                            end,
                        )
                        BOLD_ITALIC -> addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start,
                            end,
                        )
                    }

                    is UnderlineSpan -> addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        start,
                        end,
                    )

                    is ForegroundColorSpan -> addStyle(
                        SpanStyle(color = Color(span.foregroundColor)),
                        start,
                        end,
                    )

                    is URLSpan -> {
                        val url = span.url
                        addStyle(
                            SpanStyle(
                                color = linkColor,
                                fontWeight = FontWeight.SemiBold,
                            ),
                            start,
                            end,
                        )
                        // The listener passes the URL to openLink when the link is tapped, while
                        // the style above gives the link its visible colour and weight.
                        addLink(
                            LinkAnnotation.Url(url, linkInteractionListener = {
                                openLink(url)
                            }),
                            start,
                            end,
                        )
                    }
                }
            }
        }.toAnnotatedString()
    }
}

/**
 * Only the text is replaced with the result of removeWhitespace; copy keeps the other fields of
 * the receiver.
 */
fun TextFieldValue.stripWhitespace() =
	copy(text = text.removeWhitespace())
