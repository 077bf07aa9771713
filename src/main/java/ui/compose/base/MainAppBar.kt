package ui.compose.base

import Cd.n_2
import D0.m_2
import I0.x_2
import I0.z_2
import K.p1_2
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.typography.AppColors
import k0.p5_2
import o0.f0_2
import r1.U_2
import x1.j_2

// Provided as true to the app bar's navigation icon.
val localBarVisible = o0.M_2.j { false }

@Composable
fun MainAppBar(
    modifier: m_2 = m_2,
    title: String,
    showDivider: Boolean = true,
    navigationIcon: @Composable () -> Unit = {},
    actions: n_2 = {},
) {
    Column(
        modifier = p1_2.h(modifier),
    ) {
        k0.n_2.k(
            {
                titleLargeText(
                    text = title,
                    color = AppColors.colorSchemeProvider.current.textColor,
                    textAlign = j_2.b.a(),
                    maxLines = 2,
                )
            },
            m_2,
            {
                // Only the navigation icon sees localBarVisible as true; everything else keeps the
                // default false.
                o0.M_2.c(localBarVisible.d(true)) {
                    navigationIcon()
                }
            },
            actions,
            colors = p5_2.a.a(
                AppColors.colorSchemeProvider.current.surfaceColor,
                K0.M_2.b.e(),
                K0.M_2.b.e(),
                AppColors.colorSchemeProvider.current.textColor,
                K0.M_2.b.e(),
            ),
        )
        // MainAppBar lets callers hide the divider, while TextInputAppBar always draws one.
        if (showDivider) {
            AppDivider()
        }
    }
}

@Composable
fun TextInputAppBar(
    modifier: m_2 = m_2,
    placeholderText: String,
    textFieldValue: U_2,
    onTextFieldValueChange: (U_2) -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: n_2 = {},
) {
    // remember keeps one requester across recompositions, so the field stays linked to the same
    // requester.
    val focusRequester = remember {
        x_2()
    }
    Column(
        modifier = p1_2.h(modifier),
    ) {
        k0.n_2.k(
            {
                SimpleTextField(
                    modifier = z_2.a(m_2, focusRequester),
                    value = textFieldValue,
                    onValueChange = onTextFieldValueChange,
                    placeholder = placeholderText,
                )
                // Requests focus for the text field that focusRequester is attached to above.
                f0_2.f(Unit) {
                    focusRequester.g()
                }
            },
            m_2,
            navigationIcon,
            actions,
            colors = p5_2.a.a(
                AppColors.colorSchemeProvider.current.surfaceColor,
                K0.M_2.b.e(),
                K0.M_2.b.e(),
                AppColors.colorSchemeProvider.current.textColor,
                K0.M_2.b.e(),
            ),
        )
        AppDivider()

    }
}
