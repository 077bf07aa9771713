/*
 * Provides two Material3 top bars that share one layout: a full-width Column holding a TopAppBar
 * colored from the current scheme, with a divider below it. MainAppBar shows a centered title of
 * up to two lines and can hide the divider. TextInputAppBar puts a text field in the title slot,
 * focuses it when it first appears and always draws the divider. The caller's modifier goes to the
 * Column, not to the bar.
 */
package ui.compose.base

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import app.ui.typography.AppColors
import ui.compose.base.TextFunctions.titleLargeText

// Provided as true to the app bar's navigation icon.
val localBarVisible = compositionLocalOf { false }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainAppBar(
    modifier: Modifier = Modifier,
    title: String,
    showDivider: Boolean = true,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Arguments are positional (title, modifier, navigation icon, actions); the colors use
        // surfaceColor for the container and textColor for the title, and the other three slots
        // are left Unspecified.
        TopAppBar(
            {
                titleLargeText(
                    text = title,
                    color = AppColors.colorSchemeProvider.current.textColor,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
            },
            Modifier,
            {
                // Only this bar provides true; TextInputAppBar passes its icon without the
                // provider, so an icon there reads the default false.
                CompositionLocalProvider(localBarVisible provides true) {
                    navigationIcon()
                }
            },
            actions,
            colors = TopAppBarDefaults.topAppBarColors(
                AppColors.colorSchemeProvider.current.surfaceColor,
                Color.Unspecified,
                Color.Unspecified,
                AppColors.colorSchemeProvider.current.textColor,
                Color.Unspecified,
            ),
        )
        if (showDivider) {
            RalvaraDivider()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextInputAppBar(
    modifier: Modifier = Modifier,
    placeholderText: String,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Remembered so that the same requester stays attached to the field across recompositions; a
    // new instance on each pass would not be the one that requestFocus targets.
    val focusRequester = remember {
        FocusRequester()
    }
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        TopAppBar(
            {
                SimpleTextField(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = textFieldValue,
                    onValueChange = onTextFieldValueChange,
                    placeholder = placeholderText,
                )
                // Keyed on Unit, so focus is requested once when the title slot enters
                // composition, not on every keystroke, and the effect runs after the
                // focusRequester modifier is attached.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            },
            Modifier,
            navigationIcon,
            actions,
            colors = TopAppBarDefaults.topAppBarColors(
                AppColors.colorSchemeProvider.current.surfaceColor,
                Color.Unspecified,
                Color.Unspecified,
                AppColors.colorSchemeProvider.current.textColor,
                Color.Unspecified,
            ),
        )
        RalvaraDivider()

    }
}
