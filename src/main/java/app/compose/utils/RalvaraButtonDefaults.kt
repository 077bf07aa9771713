package app.compose.utils

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import app.ui.typography.AppColors

/** Theme colours of the filled button; the source form of ButtonDefaults.java's buttonColors. */
object RalvaraButtonDefaults {
    @Composable
    fun buttonColors(): ButtonColors = with(AppColors.colorSchemeProvider.current) {
        ButtonDefaults.buttonColors(primary, textOnPrimary, secondary, textOnAccent)
    }
}
