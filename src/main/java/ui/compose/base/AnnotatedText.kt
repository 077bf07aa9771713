package ui.compose.base

import K0.M_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.res.ExternalUrls
import app.ui.typography.AppColors
import m1.e_2
import m1.l1_2
import m1.q_2
import m1.r_2
import m1.y1_2
import q1.t_2
import util.UrlLauncher
import x1.k_2
import z1.w_2

@Composable
fun annotatedText(
    fullText: String,
    annotatedTextList: List<String>,
    color: M_2 = AppColors.colorSchemeProvider.current.textColor,
    style: t_2? = null,
    fontWeight: k_2 = k_2.b.c(),
    letterSpacing: w_2 = w_2.b.a(),
): e_2 {
    // Each entry gets a span over its first occurrence in fullText only; e.g. fullText "Read the
    // terms", entry "terms" gives start 9, end 14.
    return e_2.b_2().apply {
        fullText.let { ft ->
            j(ft)
            annotatedTextList.forEach {
                val start = ft.indexOf(it)
                val end = start + it.length
                f(
                    l1_2(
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
    }.s()
}

@Composable
fun multiLinkText(
    fullText: String,
    annotatedTextList: List<Pair<String, String>>,
    color: M_2 = AppColors.colorSchemeProvider.current.textColor,
    style: t_2? = null,
    fontWeight: k_2 = k_2.b.c(),
    letterSpacing: w_2 = w_2.b.a(),
    function: ((String) -> Unit)? = null,
): e_2 {
    val context = LocalContext.current
    return e_2.b_2().apply {
        fullText.let { text ->
            j(text)
            // Each pair is (visible text, URL); the first occurrence of pair.first becomes the
            // clickable range.
            annotatedTextList.forEach { pair ->
                val start = text.indexOf(pair.first)
                val end = pair.first.length + start
                b(
                    q_2.a_2(
                        pair.first,
                        y1_2(
                            l1_2(
                                color = color,
                                fontSize = letterSpacing,
                                fontWeight = style,
                                textDecoration = fontWeight,
                            ),
                        ),
                        remember(function, pair, context) {
                            r_2 {
                                // The callback gets the URL before it is opened, and the URL is
                                // opened even when no callback is given.
                                function?.invoke(pair.second)
                                UrlLauncher.openUrl(context, ExternalUrls.DEFAULT, pair.second)
                            }
                        },
                    ),
                    start,
                    end,
                )
            }
        }
    }.s()
}
