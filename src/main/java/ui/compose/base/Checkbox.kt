/*
 * Builds labeled checkbox rows in two variants: one takes a plain string and the other an
 * AnnotatedString, and both share the same layout. Each row is a Material3 checkbox followed by a
 * vertically centered label in the theme's label color. The checked state is hoisted: the caller
 * passes checked and gets changes through onCheckedChange, so the box only moves when the caller
 * updates that value. Tapping the label does not toggle the box; it only runs the optional
 * onClick, with no ripple.
 */
package ui.compose.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import ui.compose.base.TextFunctions.annotatedBodyMediumText
import ui.compose.base.TextFunctions.bodyMediumText
import app.compose.utils.noRippleClickable
import app.ui.typography.AppColors.colorSchemeProvider as LocalThemeColors
import app.ui.typography.invoke

@Composable
fun checkbox(
    modifier: Modifier = Modifier,
    colors: CheckboxColors,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    text: String,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            colors = colors
        )
        bodyMediumText(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically).noRippleClickable { onClick?.invoke() },
            color = LocalThemeColors.current.labelColor()
        )
    }
}

@Composable
fun checkboxAnnotated(
    modifier: Modifier = Modifier,
    colors: CheckboxColors,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    text: AnnotatedString,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            colors = colors
        )
        // This label has the same ripple-free, null-tolerant click as in checkbox, but it renders
        // an AnnotatedString instead of a plain string.
        annotatedBodyMediumText(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically).noRippleClickable { onClick?.invoke() },
            color = LocalThemeColors.current.labelColor()
        )
    }
}
