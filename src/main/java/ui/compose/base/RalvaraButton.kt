package ui.compose.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.compose.base.TextFunctions.labelLargeText

// A filled button; while loading it shows a spinner in place of its content and ignores clicks
@Composable
fun RalvaraButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    Button(onClick = { if (!loading) onClick() }, modifier = modifier, enabled = enabled, colors = colors) {
        if (loading) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp) else content()
    }
}

// A filled button with an icon before its text
@Composable
fun RalvaraButtonWithIconStart(
    modifier: Modifier,
    onClick: () -> Unit,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    icon: Int,
    text: String,
    iconTint: Color,
    textColor: Color,
) = RalvaraButton(onClick, modifier, colors = colors) {
    Icon(painterResource(icon), contentDescription = null, tint = iconTint)
    labelLargeText(text, Modifier.padding(start = 8.dp), color = textColor)
}
