/*
 * ShimmerCard passes the caller's modifier, a value built from 4 and the scheme's skeletonColor to
 * N_2.c, with empty content.
 */
package ui.compose.base

import D0.m_2
import R.g_2
import androidx.compose.runtime.Composable
import app.ui.typography.AppColors
import bc.j_2
import k0.J_2
import k0.N_2
import z1.i_2

@Composable
fun ShimmerCard(modifier: m_2) {
    N_2.c(
        j_2.a(modifier),
        g_2.c(i_2.l(4)),
        J_2.a.b(AppColors.colorSchemeProvider.current.skeletonColor),
    ) {}
}
